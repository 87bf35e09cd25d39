/*
 * Drives the board of a freshly started game through its own input and checks what each button
 * does: new game with and without a game to lose, continue, settings, the share and rate intents,
 * and how a held button shrinks. Each test starts a new launcher with Games.toBoard. Games.run
 * lets the game's thread advance for a given number of real seconds between steps.
 */
package com.midenor.cube3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.midenor.cube3d.h.PuzzleCube;
import com.midenor.cube3d.screen.GameScreen;
import com.midenor.cube3d.screen.MenuScreen;
import com.midenor.cube3d.screen.OptionsPanel;
import com.midenor.cube3d.widgets.ScalingImageButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3, the board, and job 9, the pressed look of its buttons. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {
  @Test
  public void newGameWithoutASavedGameShowsTheShuffledCube() {
    CubeGame game = Games.toBoard();
    Games.newGame();
    // A fresh start has no saved game, so new game goes straight to play, and the cube it shows is
    // shuffled and therefore not solved.
    assertTrue(game.hasGameState());
    assertTrue(!game.getGameState().isSolved());
  }

  @Test
  public void newGameOverAnUnsolvedGameAsksFirst() {
    CubeGame game = Games.toBoard();
    Games.newGame();
    PuzzleCube first = game.getGameState();
    // Back on the play screen returns to the board and keeps the game in progress, so new game now
    // has an unsolved game to lose and asks first.
    Gdx.input.getInputProcessor().keyDown(Keys.BACK);
    Games.until(MenuScreen.class);
    // Gives the board's entry one second to finish before any of its buttons is touched.
    Games.run(1f);
    MenuScreen board = (MenuScreen) game.getScreen();

    Games.click(Games.button("button_restart"));
    // The confirm dialog sits on the board's own stage, so the board stays the current screen
    // while it asks.
    assertSame(board.stage, board.confirmDialog.getStage());
    Games.click(Games.labelled(board.confirmDialog, "No"));
    Games.run(0.5f);
    assertSame(board, game.getScreen());
    // Answering No keeps the board and the very same cube object.
    assertSame(first, game.getGameState());

    Games.click(Games.button("button_restart"));
    Games.click(Games.labelled(board.confirmDialog, "Yes"));
    // Answering Yes switches to play within the single frame that click runs, and the play screen
    // gets a new cube.
    assertTrue(game.getScreen() instanceof GameScreen);
    assertNotSame(first, game.getGameState());
  }

  @Test
  public void continueFadesTheBoardAndShowsTheSavedGame() {
    CubeGame game = Games.toBoard();
    Games.newGame();
    PuzzleCube saved = game.getGameState();
    Gdx.input.getInputProcessor().keyDown(Keys.BACK);
    Games.run(1f);

    Games.click(Games.button("button_continue"));
    Games.run(0.5f);
    MenuScreen board = (MenuScreen) game.getScreen();
    // Half a second after continue, the board's root alpha is below one: the board is fading out
    // before play shows.
    assertTrue(board.stage.getRoot().getColor().a < 1);
    Games.until(GameScreen.class);
    // Continue resumes the same cube object instead of building a new one.
    assertSame(saved, game.getGameState());
  }

  @Test
  public void settingsOpensTheOptions() {
    CubeGame game = Games.toBoard();
    Games.click(Games.button("button_settings"));
    assertTrue(game.getScreen() instanceof OptionsPanel);
  }

  @Test
  public void shareSendsTheStoreLinkAndRateOpensTheStore() {
    Games.toBoard();
    // get() returns the activity, and Robolectric records the activities it starts in order.
    AndroidLauncher launcher = Games.launcher.get();

    Games.click(Games.button("button_share"));
    // Share sends a chooser that wraps a plain send intent, with the store link as its text and
    // the subject taken from the app's strings.
    Intent chooser = shadowOf(launcher).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("http://play.google.com/store/apps/details?id=com.midenor.cube3d", send.getStringExtra(Intent.EXTRA_TEXT));
    assertEquals(launcher.getString(R.string.shareSubject), send.getStringExtra(Intent.EXTRA_SUBJECT));

    Games.click(Games.button("button_rate"));
    Intent rate = shadowOf(launcher).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, rate.getAction());
    assertEquals("market://details?id=com.midenor.cube3d", rate.getDataString());
    // No third activity was started: each button starts exactly one.
    assertNull(shadowOf(launcher).getNextStartedActivity());
  }

  @Test
  public void pressedButtonsShrinkAndComeBack() {
    Games.toBoard();
    ScalingImageButton settings = Games.button("button_settings");
    // A button held for 0.3 s should have shrunk to a scale of 0.92.
    press(settings, 0.92f);

    Games.click(settings);
    assertTrue(Games.game().getScreen() instanceof OptionsPanel);
    // The options panel's Back control, found by its label, shrinks the same way.
    press(Games.labelled(Games.stage().getRoot(), "Back"), 0.92f);
  }

  /** Holds the actor down, then slides off it and lets go, so no click happens. */
  private static void press(Actor button, float pressedScale) {
    // The actor's centre, in screen coordinates, is where the touch lands.
    Vector2 p = button.localToScreenCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2));
    InputProcessor input = Gdx.input.getInputProcessor();
    input.touchDown((int) p.x, (int) p.y, 0, 0);
    Games.run(0.3f);
    assertEquals(pressedScale, button.getScaleX(), 0.001f);
    // Dragging to y 0 moves the pointer off the actor, so the touchUp below triggers no click and
    // the screen stays as it was.
    input.touchDragged((int) p.x, 0, 0);
    Games.run(0.3f);
    input.touchUp((int) p.x, 0, 0, 0);
    // During the 0.3 s after the drag, the scale has returned to 1.
    assertEquals(1f, button.getScaleX(), 0.001f);
  }
}

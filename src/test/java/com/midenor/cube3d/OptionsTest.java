/*
 * Exercises the options panel from the board. choose opens the panel, touches controls by their
 * labels and leaves through Back. Each test then checks the setting's effect on the next game, on
 * sounds or on the timer. The controls toggle, so choose("Sound") turns sound off and
 * choose("Timer: Show") hides the timer.
 */
package com.midenor.cube3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.midenor.cube3d.h.CubePiece;
import com.midenor.cube3d.h.PuzzleCube;
import com.midenor.cube3d.screen.GameScreen;
import com.midenor.cube3d.screen.MenuScreen;
import com.midenor.cube3d.screen.OptionsPanel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5, the options panel. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
  /** Opens the options from the board, touches the controls labelled so, and goes back. */
  private static void choose(String... labels) {
    Games.click(Games.button("button_settings"));
    for (String label : labels) {
      Games.click(Games.labelled(Games.stage().getRoot(), label));
    }
    Games.click(Games.labelled(Games.stage().getRoot(), "Back"));
    // Gives the board one second to come back in before its buttons are touched.
    Games.run(1f);
  }

  @Test
  public void noAnimationTurnsTheNextGamesLayersAtOnce() {
    Games.toBoard();
    choose("NoAnimation");
    Games.newGame();
    PuzzleCube cube = Games.game().getGameState();
    CubePiece corner = null;
    for (CubePiece piece : cube.getPieces()) {
      // Keeps the piece at (1, 1, 1), a corner of the top layer.
      if (piece.position.epsilonEquals(1, 1, 1)) {
        corner = piece;
      }
    }
    float[] before = corner.transform.val.clone();

    // No frame runs: the top layer has turned all the way at once.
    Games.dragFront(-1, 1, 0, 1);
    assertFalse(cube.animating);
    // A quarter turn of the top layer about +y moves position (1, 1, 1) to (1, 1, -1).
    assertTrue(corner.position.epsilonEquals(1, 1, -1));
    // Removes the corner's starting transform and applies its new one. The corner point lands on
    // (1, 1, -1), so the drawn piece has turned fully and not only its logical position.
    assertTrue(new Vector3(1, 1, 1).mul(new Matrix4(before).inv()).mul(corner.transform).epsilonEquals(1, 1, -1, 0.001f));
  }

  @Test
  public void soundOffSilencesTheBoardsTransition() {
    Games.toBoard();
    Games.newGame();
    Gdx.input.getInputProcessor().keyDown(Keys.BACK);
    Games.run(1f);
    Games.click(Games.button("button_continue"));
    Games.until(GameScreen.class);
    // With sound on, continue plays one sound.
    assertEquals(1, Games.soundsPlayed());

    Gdx.input.getInputProcessor().keyDown(Keys.BACK);
    Games.run(1f);
    choose("Sound");
    Games.click(Games.button("button_continue"));
    Games.until(GameScreen.class);
    // The count is still 1, so with sound off continue plays nothing.
    assertEquals(1, Games.soundsPlayed());
  }

  @Test
  public void hiddenTimerIsHiddenOnThePlayScreen() {
    Games.toBoard();
    choose("Timer: Show");
    GameScreen play = Games.newGame();
    assertFalse(play.timerLabel.isVisible());
  }

  @Test
  public void backKeyAndBackButtonReturnToTheBoard() {
    CubeGame game = Games.toBoard();
    Games.click(Games.button("button_settings"));
    assertTrue(game.getScreen() instanceof OptionsPanel);
    Gdx.input.getInputProcessor().keyDown(Keys.BACK);
    // Back leaves the panel at once, without a frame.
    assertTrue(game.getScreen() instanceof MenuScreen);

    Games.run(1f);
    // With no labels, choose only opens the panel and leaves through its Back button.
    choose();
    assertTrue(game.getScreen() instanceof MenuScreen);
  }
}

/*
 * Plays the play screen through touch input and checks its rules. A drag across stickers turns
 * that layer and counts a move. Undo turns it back and ignores a touch begun during its animation.
 * Drags off the cube turn and zoom the view. Further tests cover the inspection countdown and
 * clock, the warning sound, scoring a solve, and an interstitial on every second return to the
 * board. Cube state is read directly from the game's PuzzleCube, while all input goes through
 * Games.
 */
package com.midenor.cube3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.midenor.cube3d.device.GlThread;
import com.midenor.cube3d.h.CubePiece;
import com.midenor.cube3d.h.PuzzleCube;
import com.midenor.cube3d.h.ScoreEntry;
import com.midenor.cube3d.j.CameraState;
import com.midenor.cube3d.screen.GameScreen;
import com.midenor.cube3d.screen.MenuScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4, the play screen, and the interstitial of job 8. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
  @Test
  public void dragAcrossTheCubeTurnsThatLayer() {
    Games.toBoard();
    GameScreen play = Games.newGame();
    PuzzleCube cube = Games.game().getGameState();
    Vector3[] before = positions(cube);
    // A new game has nothing to undo.
    assertTrue(play.undoButton.isDisabled());

    // Along the top row of the front face, from x -1 to x 0: the top layer turns about +y.
    Games.dragFront(-1, 1, 0, 1);
    assertEquals(1, cube.getMoves());
    assertEquals("1", play.moveLabel.getText().toString());
    assertFalse(play.undoButton.isDisabled());
    for (CubePiece piece : cube.getPieces()) {
      Vector3 was = before[piece.index];
      // A quarter turn of the top layer about +y sends (x, 1, z) to (z, 1, -x), so (-1, 1, 1) goes
      // to (1, 1, 1); pieces in other layers keep their place.
      Vector3 expected = was.y == 1 ? new Vector3(was.z, 1, -was.x) : was;
      assertTrue(expected.epsilonEquals(piece.position));
    }
  }

  @Test
  public void undoTurnsTheLastLayerBack() {
    Games.toBoard();
    GameScreen play = Games.newGame();
    PuzzleCube cube = Games.game().getGameState();
    Vector3[] before = positions(cube);
    Games.dragFront(-1, 1, 0, 1);
    // Gives the turn 0.6 s to play out before the next touches.
    Games.run(0.6f);

    // A tap on the cube that turns no layer, then a touch held through the undo's turn: that
    // touch came while turns were locked, so dragging it afterwards turns nothing.
    Vector2 sticker = Games.onScreen(cube, -1, 1, 1.5f);
    InputProcessor input = Gdx.input.getInputProcessor();
    input.touchDown((int) sticker.x, (int) sticker.y, 0, 0);
    input.touchUp((int) sticker.x, (int) sticker.y, 0, 0);

    Games.click(play.undoButton);
    // This touch begins while the undo's turn is still running.
    input.touchDown((int) sticker.x, (int) sticker.y, 0, 0);
    Games.run(0.6f);
    // Counts moves after the undo has run, so the drag below can be checked to add none.
    long moves = cube.getMoves();
    Vector2 next = Games.onScreen(cube, 0, 1, 1.5f);
    input.touchDragged((int) next.x, (int) next.y, 0);
    input.touchUp((int) next.x, (int) next.y, 0, 0);
    assertEquals(moves, cube.getMoves());
    for (CubePiece piece : cube.getPieces()) {
      // Every piece is back where the game started.
      assertEquals(before[piece.index], piece.position);
    }
    // Disabled again, since the only turn has been undone.
    assertTrue(play.undoButton.isDisabled());
  }

  @Test
  public void dragOffTheCubeTurnsTheViewAndPinchZooms() {
    Games.toBoard();
    Games.newGame();
    CameraState camera = Games.game().getGameState().getCamera();
    float angle = camera.angleX;
    float distance = camera.distance;
    InputProcessor input = Gdx.input.getInputProcessor();

    // Starts at (10, 150), a point off the cube, so the drag turns the view; moving right lowers
    // angleX.
    input.touchDown(10, 150, 0, 0);
    input.touchDragged(50, 150, 0);
    input.touchDragged(70, 150, 0);
    assertTrue(camera.angleX < angle);
    // A second pointer, 1, goes down while pointer 0 stays at (70, 150). Moving it from y 500 to y
    // 700 widens the span from about 350 to about 550 pixels and brings the camera closer.
    input.touchDown(40, 500, 1, 0);
    input.touchDragged(40, 700, 1);
    assertTrue(camera.distance < distance);
    // Neither gesture turned a layer.
    assertEquals(0, Games.game().getGameState().getMoves());
  }

  @Test
  public void inspectionCountsUpInRedAndTheFirstTurnStartsTheClock() {
    Games.toBoard();
    GameScreen play = Games.newGame();
    // Inspection starts at -15 s, shown with a minus sign and in red.
    assertEquals("-00:15", play.timerLabel.getText().toString());
    assertEquals(Color.RED, play.timerLabel.getColor());
    // It counts toward zero, so -00:15 becomes -00:14 within 3 s, still in red.
    GlThread.until(() -> play.timerLabel.getText().toString().equals("-00:14"), 3);
    assertEquals(Color.RED, play.timerLabel.getColor());

    Games.dragFront(-1, 1, 0, 1);
    // The first turn ends the inspection and resets the clock to 0, which is shown in white.
    assertEquals(0, Games.game().getGameState().getSeconds());
    assertEquals("00:00", play.timerLabel.getText().toString());
    assertEquals(Color.WHITE, play.timerLabel.getColor());
    // From there the clock counts up.
    GlThread.until(() -> play.timerLabel.getText().toString().equals("00:01"), 3);
  }

  @Test
  public void warningSoundPlaysAtExactlyMinusFiveWhenSoundIsOn() {
    Games.toBoard();
    GameScreen play = Games.newGame();
    PuzzleCube cube = Games.game().getGameState();
    int played = Games.soundsPlayed();
    // Calls the listener directly; -6 plays nothing.
    cube.listener.onTimeChanged(-6);
    assertEquals(played, Games.soundsPlayed());
    // Exactly -5 plays the warning once.
    cube.listener.onTimeChanged(-5);
    assertEquals(played + 1, Games.soundsPlayed());
    // With the sound preference false, the same call at -5 is silent, so the preference is checked
    // at each call.
    play.preferences.putBoolean("sound", false).flush();
    cube.listener.onTimeChanged(-5);
    assertEquals(played + 1, Games.soundsPlayed());
  }

  @Test
  public void solvingStopsTheClockAndRecordsTheScore() {
    // The autosave holds one move, so continue resumes with one move counted.
    CubeGame game = Games.withAutosaveOneTurnFromSolved();
    Games.click(Games.button("button_continue"));
    Games.until(GameScreen.class);
    PuzzleCube cube = game.getGameState();
    assertEquals(1, cube.getMoves());

    // Right after a tick, the top layer turns back, about -y.
    long before = cube.getSeconds();
    // The solve is timed to land just after a tick, so no tick falls between the solve and reading
    // its time.
    GlThread.until(() -> cube.getSeconds() != before, 3);
    Games.dragFront(0, 1, -1, 1);
    GlThread.until(cube::isSolved, 2);
    // The time at the solve; 1.5 s later it is unchanged, so the clock has stopped.
    long atSolve = cube.getSeconds();
    Games.run(1.5f);
    assertEquals(atSolve, cube.getSeconds());
    ScoreEntry[] scores = game.getHighScores().getAllScores();
    assertEquals(1, scores.length);
    assertEquals(atSolve, scores[0].seconds);
    // The saved move plus the one that solves it gives 2 moves.
    assertEquals(2, scores[0].moves);
  }

  @Test
  public void backKeyAndBoardButtonReturnToTheBoardWithAnInterstitialEverySecondPress() {
    // The counter is static and shared, so it is reset to give a known start.
    CubeGame.interstitialCounter = 0;
    int shown = InterstitialAd.shown;
    Games.toBoard();
    GameScreen play = Games.newGame();
    Games.click(Games.labelled(play.hudPanel, "Board"));
    assertTrue(Games.game().getScreen() instanceof MenuScreen);
    // The first return to the board shows no interstitial.
    assertEquals(shown, InterstitialAd.shown);

    Games.run(1f);
    Games.click(Games.button("button_continue"));
    Games.until(GameScreen.class);
    // Reads loaded before the second return, which shows an interstitial and loads the next one.
    int loaded = InterstitialAd.loaded;
    Games.click(Games.labelled(play.hudPanel, "Board"));
    assertTrue(Games.game().getScreen() instanceof MenuScreen);
    assertEquals(shown + 1, InterstitialAd.shown);
    assertEquals(loaded + 1, InterstitialAd.loaded);

    Games.run(1f);
    Games.click(Games.button("button_continue"));
    Games.until(GameScreen.class);
    // The third return, by the back key, shows no new interstitial: one shows on every second
    // return.
    Gdx.input.getInputProcessor().keyDown(Keys.BACK);
    assertTrue(Games.game().getScreen() instanceof MenuScreen);
    assertEquals(shown + 1, InterstitialAd.shown);
  }

  private static Vector3[] positions(PuzzleCube cube) {
    // Holds 26 pieces indexed by piece.index, copied so that later turns leave them unchanged.
    Vector3[] positions = new Vector3[26];
    for (CubePiece piece : cube.getPieces()) {
      positions[piece.index] = piece.position.cpy();
    }
    return positions;
  }
}

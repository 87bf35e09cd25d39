/*
 * Checks autosave across two launchers within one test. Pausing through GlThread.pause writes the
 * local autosave file, and a fresh toBoard reads it back when continue is pressed. A solved game
 * removes the file on pause, and an unreadable scores file does not stop the solve from being
 * scored.
 */
package com.midenor.cube3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.midenor.cube3d.device.GlThread;
import com.midenor.cube3d.h.CubePiece;
import com.midenor.cube3d.h.PuzzleCube;
import com.midenor.cube3d.screen.GameScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: save on pause, restore on the next start. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {
  @Test
  public void pausedUnsolvedGameComesBackWholeOnContinue() {
    CubeGame game = Games.toBoard();
    Games.newGame();
    Games.dragFront(-1, 1, 0, 1);
    Games.run(0.6f);
    // A second turn, of the x = 1 layer, so the restored game carries two moves.
    Games.dragFront(1, -1, 1, 0);
    // Waits until the clock has started counting, so the saved time is above zero.
    GlThread.until(() -> game.getGameState().getSeconds() > 0, 3);
    game.getGameState().getCamera().rotate(10, 5);
    // A score added directly, checked after the restart as the best time.
    game.getHighScores().addScore(42, 7, "then", null);
    GlThread.pause(Games.launcher);
    PuzzleCube saved = game.getGameState();
    assertTrue(Gdx.files.local("autosave").exists());

    // A new launcher, which reads the autosave when it starts.
    CubeGame next = Games.toBoard();
    Games.click(Games.button("button_continue"));
    Games.until(GameScreen.class);
    PuzzleCube restored = next.getGameState();
    assertEquals(2, restored.getMoves());
    assertEquals(saved.getSeconds(), restored.getSeconds());
    assertEquals(saved.getCamera().angleX, restored.getCamera().angleX, 0f);
    assertEquals(saved.getCamera().distance, restored.getCamera().distance, 0f);
    // All 26 pieces keep their exact position and transform.
    for (int i = 0; i < 26; i++) {
      CubePiece was = saved.getPieces()[i];
      CubePiece is = restored.getPieces()[i];
      assertEquals(was.position, is.position);
      assertArrayEquals(was.transform.val, is.transform.val, 0f);
    }
    assertEquals(42, next.getHighScores().getBestTime().seconds);
  }

  @Test
  public void solvedGameDeletesTheAutosaveAndIsScoredOverAnUnreadableScoresFile() {
    Games.withAutosaveOneTurnFromSolved();
    // The scores file holds only "{", which cannot be read as JSON.
    Gdx.files.local("scores").writeString("{", false);
    CubeGame game = Games.toBoard();
    Games.click(Games.button("button_continue"));
    Games.until(GameScreen.class);
    Games.dragFront(0, 1, -1, 1);
    GlThread.until(game.getGameState()::isSolved, 2);
    Games.run(0.5f);
    // The solve is still recorded, as the only score.
    assertEquals(1, game.getHighScores().getAllScores().length);

    GlThread.pause(Games.launcher);
    // Pausing after a solve leaves no autosave.
    assertFalse(Gdx.files.local("autosave").exists());
  }
}

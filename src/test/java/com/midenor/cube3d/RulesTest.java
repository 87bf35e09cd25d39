/*
 * Checks the game's rules on their own objects, with Gdx started before each test but no screen
 * driven. Covered are colour-buffer picking, the camera's zoom limits and JSON round trip, layer
 * turns and the solved check, undo, the intro, and the time text.
 */
package com.midenor.cube3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Json;
import com.midenor.cube3d.device.GlThread;
import com.midenor.cube3d.h.ColorBuffer;
import com.midenor.cube3d.h.PuzzleCube;
import com.midenor.cube3d.h.RotationStyle;
import com.midenor.cube3d.j.CameraState;
import com.midenor.cube3d.screen.GameScreen;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under the jobs: picking, the view, turns and the solved check, the time format. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
  @Before
  public void start() {
    GlThread.start();
  }

  @Test
  public void pickFindsThePieceAndFaceFirstHitAndNothingOnAMiss() {
    ColorBuffer buffer = new PuzzleCube().getColorBuffer();
    float[] position = new float[3];
    float[] normal = new float[3];
    // A ray along -z at x -1, y 1.2 first hits the piece at (-1, 1, 1) on its +z face, and pick
    // writes that position and normal.
    assertTrue(buffer.pick(new Ray(new Vector3(-1, 1.2f, 10), new Vector3(0, 0, -1)), position, normal));
    assertArrayEquals(new float[] {-1, 1, 1}, position, 0f);
    assertArrayEquals(new float[] {0, 0, 1}, normal, 0f);

    float[] missed = new float[3];
    // x 2 lies outside the cube, so pick returns false and leaves the array all zeros.
    assertFalse(buffer.pick(new Ray(new Vector3(2, 0, 10), new Vector3(0, 0, -1)), missed, normal));
    assertArrayEquals(new float[3], missed, 0f);
  }

  @Test
  public void pinchZoomKeepsToItsRangeAndSkipsAStepWithoutAPreviousSpan() {
    CameraState camera = new CameraState();
    // A third argument of 0 means there is no previous span, so the step is skipped and the
    // distance stays at 12.
    camera.pinchZoom(100, 0, 0, 0);
    assertEquals(12f, camera.distance, 0f);
    // A span growing from 10 to 1000 zooms in to the limit, 7; the next call, shrinking from 1000
    // to 10, zooms out to the other limit, 20.
    camera.pinchZoom(1000, 0, 10, 0);
    assertEquals(7f, camera.distance, 0f);
    camera.pinchZoom(10, 0, 1000, 0);
    assertEquals(20f, camera.distance, 0f);
  }

  @Test
  public void cameraComesBackFromJson() {
    CameraState camera = new CameraState();
    camera.rotate(30, -10);
    camera.pinchZoom(200, 0, 100, 0);
    Json json = new Json();
    // A round trip through libGDX Json keeps both angles and the distance.
    CameraState read = json.fromJson(CameraState.class, json.toJson(camera));
    assertEquals(camera.angleX, read.angleX, 0f);
    assertEquals(camera.angleY, read.angleY, 0f);
    assertEquals(camera.distance, read.distance, 0f);
  }

  @Test
  public void aLayerTurnedFourTimesIsSolvedAgainAndTurnsDuringAnAnimationAreDropped() {
    PuzzleCube cube = new PuzzleCube();
    cube.rotationStyle = RotationStyle.NoAnimation;
    assertTrue(cube.isSolved());
    // The first quarter turn unsolves the cube, and three more of the same layer solve it again.
    cube.turn(new Vector3(1, 0, 0), -1, 0.4f, true);
    assertFalse(cube.isSolved());
    for (int i = 0; i < 3; i++) {
      cube.turn(new Vector3(1, 0, 0), -1, 0.4f, true);
    }
    assertTrue(cube.isSolved());

    cube.animating = true;
    cube.turn(new Vector3(0, 1, 0), 1, 0.4f, true);
    // With animating set, both this turn and this undo are ignored, so the move count stays at 4
    // and the cube stays solved.
    cube.undo();
    assertEquals(4, cube.getMoves());
    assertTrue(cube.isSolved());

    // Turned whole about -x and then about y, with a layer turned and back: still solved.
    PuzzleCube whole = new PuzzleCube();
    whole.rotationStyle = RotationStyle.NoAnimation;
    // Turning all three layers turns the whole cube, and it still counts as solved, so isSolved
    // does not depend on the cube's orientation.
    for (int layer = -1; layer <= 1; layer++) {
      whole.turn(new Vector3(-1, 0, 0), layer, 0.4f, true);
    }
    for (int layer = -1; layer <= 1; layer++) {
      whole.turn(new Vector3(0, 1, 0), layer, 0.4f, true);
    }
    // Layer 1 turned about +x and then about -x cancel out.
    whole.turn(new Vector3(1, 0, 0), 1, 0.4f, true);
    whole.turn(new Vector3(-1, 0, 0), 1, 0.4f, true);
    assertTrue(whole.isSolved());
  }

  @Test
  public void undoWithoutHistoryDoesNothing() {
    PuzzleCube cube = new PuzzleCube();
    cube.rotationStyle = RotationStyle.NoAnimation;
    // false keeps this turn out of history, so undo has nothing to take back and the cube stays
    // turned.
    cube.turn(new Vector3(0, 0, 1), 0, 0.4f, false);
    cube.undo();
    assertTrue(cube.isHistoryEmpty());
    assertFalse(cube.isSolved());
  }

  @Test
  public void introSpreadsTheLayersThenTurnsTheViewToTheFront() {
    PuzzleCube cube = new PuzzleCube();
    cube.playIntro();
    // 110 updates of 0.1 s make 11 s, after which the intro has ended facing the front with both
    // angles at 0.
    for (int i = 0; i < 110; i++) {
      cube.update(0.1f);
    }
    assertEquals(0f, cube.getCamera().angleX, 0.001f);
    assertEquals(0f, cube.getCamera().angleY, 0.001f);
    // pieces[0]'s transform carries the point (-1, -1, -1) more than 10 units from the centre,
    // showing the layers are spread out.
    assertTrue(new Vector3(-1, -1, -1).mul(cube.getPieces()[0].transform).len() > 10);
  }

  @Test
  public void timeShowsMinutesAndSecondsWithASignDuringTheInspection() {
    // Negative seconds get a minus sign, and 65 s reads as 01:05.
    assertEquals("-00:15", GameScreen.formatTime(-15));
    assertEquals("00:00", GameScreen.formatTime(0));
    assertEquals("01:05", GameScreen.formatTime(65));
  }
}

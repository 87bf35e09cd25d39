/*
 * Shared by all the test classes. It starts a launcher on the GL thread and waits, through
 * GlThread.until with a limit in seconds, either on the current screen or on real time. It finds
 * board buttons by their skin style and other actors by their label text. It feeds touches and
 * drags straight into whatever input processor Gdx.input holds, so all input runs on the caller's
 * thread.
 */
package com.midenor.cube3d;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.midenor.cube3d.device.GlThread;
import com.midenor.cube3d.h.PuzzleCube;
import com.midenor.cube3d.h.RotationStyle;
import com.midenor.cube3d.screen.GameScreen;
import com.midenor.cube3d.screen.MenuScreen;
import com.midenor.cube3d.util.AppState;
import com.midenor.cube3d.widgets.ScalingImageButton;
import java.util.List;
import java.util.function.Predicate;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: starts the game from AndroidLauncher and plays it through its input. */
final class Games {
  /**
   * Only toBoard sets this, so it always refers to the last launcher that toBoard started;
   * GlThread.pause and the intent checks use it.
   */
  static ActivityController<AndroidLauncher> launcher;

  private Games() {
  }

  static CubeGame game() {
    return (CubeGame) Gdx.app.getApplicationListener();
  }

  /** Starts a launcher and runs it until the board shows with its buttons popped in. */
  static CubeGame toBoard() {
    launcher = GlThread.start();
    CubeGame game = game();
    // Allows up to 30 s for loading to end on the board.
    GlThread.until(() -> game.getScreen() instanceof MenuScreen, 30);
    run(1f);
    return game;
  }

  static void run(float seconds) {
    // Deadline in nanoseconds: run(0.5f) sets the end 500,000,000 ns from now.
    long end = System.nanoTime() + (long) (seconds * 1e9);
    // The limit is ten seconds beyond the wait itself, so the time condition ends the wait and the
    // limit does not.
    GlThread.until(() -> System.nanoTime() > end, seconds + 10);
  }

  static void until(Class<?> screen) {
    // isInstance also matches subclasses of the given screen class; the limit is ten seconds.
    GlThread.until(() -> screen.isInstance(game().getScreen()), 10);
  }

  /** The stage that takes the current screen's input. */
  static Stage stage() {
    InputProcessor input = Gdx.input.getInputProcessor();
    // With a multiplexer, the first Stage among its processors is returned. Otherwise the
    // processor itself is cast, so a processor that is not a Stage throws ClassCastException.
    if (input instanceof InputMultiplexer) {
      for (InputProcessor processor : ((InputMultiplexer) input).getProcessors()) {
        if (processor instanceof Stage) {
          return (Stage) processor;
        }
      }
    }
    return (Stage) input;
  }

  /** The board button of the given skin style. */
  static ScalingImageButton button(String style) {
    MenuScreen board = (MenuScreen) game().getScreen();
    // Buttons are matched by the identity of their style object against the skin's named style.
    // This only works while the board is the current screen and after AppState.instance.skin has
    // been set.
    ImageButtonStyle wanted = AppState.instance.skin.get(style, ImageButtonStyle.class);
    // find returns null when no button matches, and the cast passes that null on.
    return (ScalingImageButton) find(board.stage.getRoot(), a -> a instanceof ScalingImageButton
        && ((ScalingImageButton) a).getStyle() == wanted);
  }

  /** The actor showing the given text (a button's label, or a label) under the group. */
  static Actor labelled(Group group, String text) {
    Actor label = find(group, a -> a instanceof Label && ((Label) a).getText().toString().equals(text));
    // A label inside a button stands for that button, so a click reaches the button's listener; a
    // label that is not inside a button is returned unchanged.
    return label.getParent() instanceof Button ? label.getParent() : label;
  }

  /**
   * Searches depth first, in child order. A matching group is returned before its children are
   * searched, and the first match wins.
   */
  private static Actor find(Group group, Predicate<Actor> test) {
    for (Actor actor : group.getChildren()) {
      if (test.test(actor)) {
        return actor;
      }
      if (actor instanceof Group) {
        Actor found = find((Group) actor, test);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Touches the actor's centre and lets go, through the current input processor. */
  static void click(Actor actor) {
    Vector2 p = actor.localToScreenCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    InputProcessor input = Gdx.input.getInputProcessor();
    // Down and up at the same point with no frame in between, followed by one frame so the click's
    // effects run on the GL thread before the caller checks them.
    input.touchDown((int) p.x, (int) p.y, 0, 0);
    input.touchUp((int) p.x, (int) p.y, 0, 0);
    GlThread.frame();
  }

  /** Where the cube's camera shows a point of the cube, in screen coordinates (y down). */
  static Vector2 onScreen(PuzzleCube cube, float x, float y, float z) {
    // update comes first so that project uses the camera's current angles and distance.
    cube.getCamera().update();
    Vector3 v = cube.getCamera().camera.project(new Vector3(x, y, z));
    // project counts y up from the bottom, while touch input counts it down from the top, so y is
    // flipped against the screen height.
    return new Vector2(v.x, Gdx.graphics.getHeight() - v.y);
  }

  /** Drags a finger from one screen point to another. */
  static void drag(Vector2 from, Vector2 to) {
    InputProcessor input = Gdx.input.getInputProcessor();
    input.touchDown((int) from.x, (int) from.y, 0, 0);
    // The drag is a single move straight to the end point, with no frame between the three events.
    input.touchDragged((int) to.x, (int) to.y, 0);
    input.touchUp((int) to.x, (int) to.y, 0, 0);
  }

  /** Drags across the front (+z) face of the play screen's cube, between two stickers (x, y). */
  static void dragFront(float x1, float y1, float x2, float y2) {
    PuzzleCube cube = game().getGameState();
    // Both points lie at z 1.5, on the plane of the front face, so x and y select stickers on that
    // face.
    drag(onScreen(cube, x1, y1, 1.5f), onScreen(cube, x2, y2, 1.5f));
  }

  /** Presses new game on the board, which has no unsolved game, and waits for the play screen. */
  static GameScreen newGame() {
    // With an unsolved game, this button opens a confirm dialog instead, as BoardTest shows, so
    // the wait for the play screen would not be met.
    click(button("button_restart"));
    until(GameScreen.class);
    return (GameScreen) game().getScreen();
  }

  /** How many sounds the game has played (Android's SoundPool, as Robolectric records it). */
  static int soundsPlayed() {
    // Reads the private soundPool field of Gdx.audio, then the shadow's playedSounds list, both by
    // reflection.
    SoundPool pool = ReflectionHelpers.getField(Gdx.audio, "soundPool");
    List<?> played = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
    return played.size();
  }

  /**
   * Saves, as the game's autosave, a cube one turn from solved (its top layer turned about +y),
   * then starts a new launcher that reads it, up to the board.
   */
  static CubeGame withAutosaveOneTurnFromSolved() {
    // This first start only brings up Gdx so that Gdx.files and PuzzleCube can be used; its
    // controller is not kept.
    GlThread.start();
    PuzzleCube cube = new PuzzleCube();
    // With NoAnimation the turn completes at once, so the cube is written out already turned.
    cube.rotationStyle = RotationStyle.NoAnimation;
    // The final false keeps the turn out of the undo history, as RulesTest's undo check shows.
    cube.turn(new Vector3(0, 1, 0), 1, 0.4f, false);
    FileHandle autosave = Gdx.files.local("autosave");
    // Writes minimal JSON to the local autosave file, replacing any earlier one, before the next
    // start reads it.
    autosave.writeString(new Json(JsonWriter.OutputType.minimal).toJson(cube), false);
    return toBoard();
  }
}

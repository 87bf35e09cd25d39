// Device stand-in for the tests: Android's GL thread (GLSurfaceView's renderer thread), which never
// draws under Robolectric (no surface). It starts the surface, draws frames and takes a pause, as
// the device would.
package com.midenor.cube3d.device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.midenor.cube3d.AndroidLauncher;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public final class GlThread {
  private static final long FRAME_MILLIS = 20;
  /** AndroidGraphics.pause() gives the GL thread this long before it reports a deadlock. */
  private static final long PAUSE_LIMIT_MILLIS = 4000;

  private static final GL10 gl10 = StandInGl.gl10();
  private static AndroidGraphics graphics;
  /** AndroidGraphics.pause: set while the main thread waits for the GL thread to take a pause. */
  private static final Field pauseRequested;

  static {
    try {
      pauseRequested = AndroidGraphics.class.getDeclaredField("pause");
      pauseRequested.setAccessible(true);
    } catch (NoSuchFieldException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  private GlThread() {
  }

  /** Starts the activity, then the surface: this runs the game's create() and resize(480, 800). */
  public static ActivityController<AndroidLauncher> start() {
    ActivityController<AndroidLauncher> controller =
        Robolectric.buildActivity(AndroidLauncher.class).setup();
    graphics = (AndroidGraphics) controller.get().getGraphics();
    // GLSurfaceView starts Android's own GL thread; it never draws here (no surface) but would run
    // queued events, such as the frame that AndroidGraphics.pause() queues, at any time. Stop it,
    // so that frames come only from this class.
    Object androidGlThread = ReflectionHelpers.getField(graphics.getView(), "mGLThread");
    ReflectionHelpers.callInstanceMethod(androidGlThread, "requestExitAndWait");
    graphics.onSurfaceCreated(gl10, null);
    graphics.setGL20(StandInGl.gl20());
    // The size is fixed at 480 by 800, whatever screen Robolectric reports, where Android passes
    // the real surface size.
    graphics.onSurfaceChanged(gl10, 480, 800);
    return controller;
  }

  /** Runs what is due on the main looper, then draws one frame. */
  public static void frame() {
    shadowOf(Looper.getMainLooper()).idle();
    // Runs on the caller's thread, unlike Android, where onDrawFrame runs in the GL thread's own
    // loop.
    graphics.onDrawFrame(gl10);
  }

  /**
   * Draws frames about 20 ms apart in real time (libGDX, its Timer and the tweens read the real
   * clock) and moves Robolectric's clock on by as much, until done; fails after the given seconds.
   */
  public static void until(BooleanSupplier done, float seconds) {
    long deadline = System.nanoTime() + (long) (seconds * 1e9);
    while (!done.getAsBoolean()) {
      if (System.nanoTime() > deadline) {
        throw new AssertionError("not done after " + seconds + " s");
      }
      try {
        Thread.sleep(FRAME_MILLIS);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
      frame();
    }
  }

  /**
   * Pauses the activity as Android does. AndroidGraphics.pause() blocks the main thread until the
   * GL thread takes the pause in onDrawFrame, which runs the game's pause(); so while the main
   * thread pauses the activity, another thread plays the GL thread's part.
   */
  public static void pause(ActivityController<AndroidLauncher> controller) {
    AtomicBoolean mainDone = new AtomicBoolean();
    AtomicBoolean paused = new AtomicBoolean();
    AtomicReference<Throwable> failure = new AtomicReference<>();
    // Unlike Android's GL thread, this one draws exactly one frame, the one that takes the pause,
    // and then ends; until then it checks the flag every millisecond.
    Thread glThread = new Thread(() -> {
      try {
        while (!mainDone.get()) {
          if (pauseRequested.getBoolean(graphics)) {
            // The only onDrawFrame now: it takes the pause and runs the game's pause().
            graphics.onDrawFrame(gl10);
            paused.set(true);
            return;
          }
          Thread.sleep(1);
        }
      } catch (Throwable t) {
        failure.set(t);
      }
    }, "GLThread");
    long start = System.nanoTime();
    glThread.start();
    try {
      controller.pause();
    } finally {
      mainDone.set(true);
    }
    try {
      glThread.join();
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
    long millis = (System.nanoTime() - start) / 1_000_000;
    if (failure.get() != null) {
      throw new AssertionError("the game's pause() failed", failure.get());
    }
    if (!paused.get()) {
      throw new AssertionError("the game's pause() did not run");
    }
    if (millis >= PAUSE_LIMIT_MILLIS) {
      throw new AssertionError("pausing took " + millis + " ms");
    }
  }
}

/*
 * Checks a fresh start: the first screen, the scores object, the banner's unit id and one
 * interstitial load. It then checks that the banner stays hidden during loading, appears on the
 * board, and that the board's cube turns on its own.
 */
package com.midenor.cube3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.midenor.cube3d.device.GlThread;
import com.midenor.cube3d.screen.LoadingScreen;
import com.midenor.cube3d.screen.MenuScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 1, 2 and the banner of 8: start, loading, the board. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
  @Test
  public void startCreatesTheGameWithTheBannerFromStringsAndLoadsAnInterstitial() {
    // InterstitialAd.loaded is a static count shared across tests, so the test compares it against
    // its value just before this start.
    int loaded = InterstitialAd.loaded;
    AndroidLauncher launcher = GlThread.start().get();
    CubeGame game = Games.game();

    assertTrue(game.getScreen() instanceof LoadingScreen);
    assertNotNull(game.getHighScores());
    assertEquals(launcher.getString(R.string.banner_id), ReflectionHelpers.getField(launcher.bannerAd, "adUnitId"));
    assertEquals(loaded + 1, InterstitialAd.loaded);
  }

  @Test
  public void loadingEndsOnTheBoardWithTheBannerShownThereAndItsCubeTurning() {
    AndroidLauncher launcher = GlThread.start().get();
    CubeGame game = Games.game();
    GlThread.frame();
    GlThread.frame();
    // Two frames into loading, the banner is still gone.
    assertEquals(View.GONE, launcher.bannerAd.getVisibility());

    GlThread.until(() -> game.getScreen() instanceof MenuScreen, 30);
    assertNotNull(game.getAssets());
    GlThread.frame();
    GlThread.frame();
    assertEquals(View.VISIBLE, launcher.bannerAd.getVisibility());
    MenuScreen board = (MenuScreen) game.getScreen();
    float angle = board.cube.getCamera().angleX;
    // Waits up to 5 s for the board's cube to make a move by itself, then checks that the camera
    // angle has changed too.
    GlThread.until(() -> board.cube.getMoves() > 0, 5);
    assertTrue(board.cube.getCamera().angleX != angle);
  }
}

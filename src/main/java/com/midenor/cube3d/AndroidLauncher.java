/*
 * Android activity that hosts the libGDX game view and implements the platform hooks the game
 * calls. onCreate stacks the game view and a bottom-right banner ad in one RelativeLayout, then
 * loads the banner and the first interstitial with one shared AdRequest. Game code changes banner
 * visibility through a Handler, which applies it on the handler's thread. Interstitials are shown
 * on the UI thread. The reference is cleared once an ad is shown, and the next ad is loaded when
 * it is dismissed. Sharing and rating start Android intents.
 */
package com.midenor.cube3d;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AndroidLauncher extends AndroidApplication implements PlatformServices {

  /**
   * Both ad unit IDs are read from string resources just before use: the banner ID in onCreate,
   * the interstitial ID on each load.
   */
  private static String bannerAdUnitId;
  private static String interstitialAdUnitId;
  private Context context = this;
  protected AdView bannerAd;
  private AdRequest adRequest;
  /**
   * Set true when an interstitial loads and false when a load fails.
   */
  private boolean interstitialLoaded;
  private InterstitialAd interstitialAd;

  /**
   * The no-argument Handler binds to the looper of the thread that builds the activity, so
   * handleMessage runs on that thread. Message 0 hides the banner, 1 shows it, and any other value
   * is ignored.
   */
  @SuppressLint("HandlerLeak")
  protected Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          bannerAd.setVisibility(View.GONE);
          break;
        case 1:
          bannerAd.setVisibility(View.VISIBLE);
          break;
      }
    }
  };

  /**
   * Needs adRequest, which onCreate builds before its first call. On success the ad is kept for
   * showInterstitial, and on failure the reference is cleared, so nothing is shown until a later
   * load succeeds.
   */
  private void loadInterstitial() {
    interstitialAdUnitId = context.getResources().getString(R.string.interstitial_id);
    InterstitialAd.load(this, interstitialAdUnitId, adRequest, new
        InterstitialAdLoadCallback() {
          @Override
          public void onAdLoaded(InterstitialAd interstitial) {
            interstitialAd = interstitial;
            interstitialLoaded = true;
            Log.i("AndroidLauncher", "onAdLoaded");
          }

          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
            Log.i("AndroidLauncher", loadAdError.getMessage());
            interstitialAd = null;
            interstitialLoaded = false;
          }
        });
  }

  /**
   * Attached to each interstitial right before it is shown. A dismissal starts the next load. A
   * failed show leaves interstitialAd set, so the next showInterstitial call tries the same ad
   * again.
   */
  private final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
    @Override
    public void onAdDismissedFullScreenContent() {
      Log.d("AndroidLauncher", "The ad was dismissed.");
      loadInterstitial();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
      Log.d("AndroidLauncher", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
      // Don't forget to set the ad reference to null so you
      // don't show the ad a second time.
      interstitialAd = null;
      Log.d("AndroidLauncher", "The ad was shown.");
    }
  };

  @Override
  public void setBannerVisible(final boolean visible) {
    // For example, setBannerVisible(false) sends message 0, and the handler sets the banner GONE.
    // Callers need not be on the handler's thread.
    handler.sendEmptyMessage(visible?1:0);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    RelativeLayout layout = new RelativeLayout(this);
    // Compass, accelerometer and gyroscope are turned off, and a 24-bit depth buffer is requested.
    AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
    config.useCompass = false;
    config.useAccelerometer = false;
    config.useGyroscope = false;
    config.depth = 24;
    // The activity passes itself as PlatformServices, so CubeGame.platform refers back to this
    // launcher.
    View gameView = initializeForView(new CubeGame(this), config);
    layout.addView(gameView);

    bannerAd = new AdView(context);
    bannerAd.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        // Visibility is set to GONE and then back to its earlier value, so the net state is
        // unchanged. For example, a banner hidden through setBannerVisible(false) stays GONE after
        // it loads.
        int visibility = bannerAd.getVisibility();
        bannerAd.setVisibility(View.GONE);
        bannerAd.setVisibility(visibility);
        Log.i("AndroidLauncher", "Ad Loaded...");
      }
    });
    bannerAd.setAdSize(AdSize.BANNER);
    bannerAdUnitId = context.getResources().getString(R.string.banner_id);
    bannerAd.setAdUnitId(bannerAdUnitId);
    // This one request is reused by the banner load and by every interstitial load.
    adRequest = new AdRequest.Builder().build();
    RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    // The banner is added after the game view, so it sits over it in the bottom-right corner.
    adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    layout.addView(bannerAd, adParams);
    bannerAd.loadAd(adRequest);
    setContentView(layout);
    loadInterstitial();
  }
  
  @Override
  public void shareApp() {
    String appPackageName = getPackageName();
    Intent sendIntent = new Intent(Intent.ACTION_SEND);
    sendIntent.setType("text/plain");
    // The shared text is the store page address built from this app's package name.
    final String appUrl = "http://play.google.com/store/apps/details?id=" + appPackageName;
    sendIntent.putExtra(Intent.EXTRA_TEXT, appUrl);
    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.shareSubject));
    startActivity(Intent.createChooser(sendIntent, "Share"));
  }

  @Override
  public void rateApp() {
    // The market: scheme is tried first. If no activity handles it, ActivityNotFoundException
    // triggers the fallback to the web page, which is not itself caught.
    try {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    } catch (ActivityNotFoundException anfe) {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
    }
  }

  @Override
  public void showInterstitial() {
    // The ad is shown on the UI thread, whatever thread calls this method. If no ad is held (not
    // loaded yet, load failed or already shown), nothing happens.
    runOnUiThread(new Runnable(){
      @Override
      public void run(){
        if (interstitialAd != null) {
          interstitialAd.setFullScreenContentCallback(fullScreenCallback);
          interstitialAd.show(AndroidLauncher.this);
        }
      }
    });
  }
}

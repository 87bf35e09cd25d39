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

import c.a.a.s.a.c_2;

import com.google.android.gms.ads.f;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.i;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.m;

public class AndroidLauncher extends c.a.a.s.a.a_2 implements PlatformServices {

  private static String bannerAdUnitId;
  private static String interstitialAdUnitId;
  private Context context = this;
  protected i bannerAd;
  private f adRequest;
  private boolean interstitialLoaded;
  private com.google.android.gms.ads.w.a_2 interstitialAd;

  @SuppressLint("HandlerLeak")
  protected Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        // Message 0 hides the banner and 1 shows it; any other value is ignored.
        case 0:
          bannerAd.setVisibility(View.GONE);
          break;
        case 1:
          bannerAd.setVisibility(View.VISIBLE);
          break;
      }
    }
  };

  private void loadInterstitial() {
    interstitialAdUnitId = context.getResources().getString(R.string.interstitial_id);
    i();
    // Reuses the adRequest built in onCreate, so onCreate must run before this.
    com.google.android.gms.ads.w.a_2.a(this, interstitialAdUnitId, adRequest, new
        com.google.android.gms.ads.w.b_2() {
          @Override
          public void onAdLoaded(com.google.android.gms.ads.w.a_2 interstitial) {
            interstitialAd = interstitial;
            interstitialLoaded = true;
            Log.i("AndroidLauncher", "onAdLoaded");
          }

          @Override
          public void onAdFailedToLoad(m loadAdError) {
            Log.i("AndroidLauncher", loadAdError.c());
            interstitialAd = null;
            interstitialLoaded = false;
          }
        });
  }

  private final l fullScreenCallback = new l() {
    @Override
    public void onAdDismissedFullScreenContent() {
      Log.d("AndroidLauncher", "The ad was dismissed.");
      // Loads the next interstitial only after the current one is dismissed, so at most one is
      // pending.
      loadInterstitial();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.a_2 adError) {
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
    handler.sendEmptyMessage(visible?1:0);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    RelativeLayout layout = new RelativeLayout(this);
    c_2 config = new c_2();
    config.j = false;
    config.h = false;
    config.i = false;
    config.e = 24;
    View gameView = C(new CubeGame(this), config);
    layout.addView(gameView);

    bannerAd = new i(context);
    bannerAd.setAdListener(new com.google.android.gms.ads.c_2() {
      @Override
      public void onAdLoaded() {
        int visibility = bannerAd.getVisibility();
        bannerAd.setVisibility(View.GONE);
        // Toggles to GONE and back so the loaded ad gets a visibility change, while keeping
        // whatever visibility setBannerVisible last chose.
        bannerAd.setVisibility(visibility);
        Log.i("AndroidLauncher", "Ad Loaded...");
      }
    });
    bannerAd.setAdSize(g.o);
    bannerAdUnitId = context.getResources().getString(R.string.banner_id);
    bannerAd.setAdUnitId(bannerAdUnitId);
    adRequest = new f.a_2().c();
    RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    // The banner is added after the game view, so it is drawn on top of it in the bottom-right
    // corner.
    layout.addView(bannerAd, adParams);
    bannerAd.b(adRequest);
    setContentView(layout);
  }
  
  @Override
  public void shareApp() {
    String appPackageName = getPackageName();
    Intent sendIntent = new Intent(Intent.ACTION_SEND);
    sendIntent.setType("text/plain");
    final String appUrl = "http://play.google.com/store/apps/details?id=" + appPackageName;
    sendIntent.putExtra(Intent.EXTRA_TEXT, appUrl);
    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.shareSubject));
    startActivity(Intent.createChooser(sendIntent, "Share"));
  }

  @Override
  public void rateApp() {
    try {
      // Tries the store app's scheme first and falls back to the web page when no activity handles
      // it.
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    } catch (ActivityNotFoundException anfe) {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
    }
  }

  @Override
  public void showInterstitial() {
    runOnUiThread(new Runnable(){
      @Override
      public void run(){
        // Null when nothing has loaded or the loaded ad was already shown; then the call does
        // nothing.
        if (interstitialAd != null) {
          interstitialAd.b(fullScreenCallback);
          interstitialAd.d(AndroidLauncher.this);
        }
      }
    });
  }
}

// Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): plain, no network.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Stands in for a full-screen ad: load hands a loaded ad to the callback at once; show reports
 * shown, then dismissed. The counters let tests see how many were loaded and shown.
 */
public class InterstitialAd {
  public static int loaded;
  public static int shown;

  private FullScreenContentCallback callback;

  public static void load(Context context, String adUnitId, AdRequest request,
      InterstitialAdLoadCallback loadCallback) {
    loaded++;
    // Context, unit id and request are ignored, and onAdFailedToLoad is never called; the real
    // load is asynchronous and can fail.
    loadCallback.onAdLoaded(new InterstitialAd());
  }

  public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    this.callback = callback;
  }

  public void show(Activity activity) {
    shown++;
    if (callback != null) {
      callback.onAdShowedFullScreenContent();
      callback.onAdDismissedFullScreenContent();
    }
  }
}

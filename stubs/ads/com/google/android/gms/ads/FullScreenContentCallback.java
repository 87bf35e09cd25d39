// Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): plain, no network.
package com.google.android.gms.ads;

/** Stands in for the callback of a full-screen ad. */
public abstract class FullScreenContentCallback {
  /**
   * Lacks onAdClicked and onAdImpression, which the real callback has.
   */
  public void onAdDismissedFullScreenContent() {
  }

  public void onAdFailedToShowFullScreenContent(AdError adError) {
  }

  public void onAdShowedFullScreenContent() {
  }
}

// Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): plain, no network.
package com.google.android.gms.ads;

/** Stands in for the banner's listener. */
public abstract class AdListener {
  /**
   * Only onAdLoaded exists here; the real AdListener has more callbacks.
   */
  public void onAdLoaded() {
  }
}

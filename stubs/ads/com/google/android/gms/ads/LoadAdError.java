// Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): plain, no network.
package com.google.android.gms.ads;

/** Stands in for an error while loading an ad. */
public class LoadAdError extends AdError {
  /**
   * It carries no response info, unlike the real LoadAdError.
   */
  public LoadAdError(int code, String message, String domain) {
    super(code, message, domain);
  }
}

// Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): plain, no network.
package com.google.android.gms.ads;

/** Stands in for an ad error. */
public class AdError {
  private final String message;

  /**
   * Code and domain are dropped here; the real AdError keeps both and returns them.
   */
  public AdError(int code, String message, String domain) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}

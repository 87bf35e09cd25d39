// Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): plain, no network.
package com.google.android.gms.ads;

/** Stands in for an ad request; it carries nothing. */
public class AdRequest {
  private AdRequest() {
  }

  /**
   * Only build() here; the real Builder has setters.
   */
  public static class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }
}

// Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): plain, no network.
package com.google.android.gms.ads;

/** Stands in for a banner size. */
public class AdSize {
  public static final AdSize BANNER = new AdSize(320, 50);

  /**
   * No getters here, unlike the real AdSize, which has getWidth and getHeight.
   */
  private final int width;
  private final int height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

}

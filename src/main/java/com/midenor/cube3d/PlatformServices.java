/*
 * Platform hooks the game calls for banner ads, sharing, rating and interstitials.
 */
package com.midenor.cube3d;

public interface PlatformServices {

  void setBannerVisible(boolean visible);

  void shareApp();

  void rateApp();

  void showInterstitial();
}

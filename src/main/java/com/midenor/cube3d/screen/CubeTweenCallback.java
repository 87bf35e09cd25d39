/*
 * Tween callback; the spin tween writes only angleX and angleY, and the camera does not move until
 * update rebuilds it from them.
 */
package com.midenor.cube3d.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * On each event of the board cube's spin, brings the cube's camera up to the spun angles.
 */
final class CubeTweenCallback implements TweenCallback {
    final MenuScreen screen;

    CubeTweenCallback(MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onEvent(int type, BaseTween<?> source) {
        this.screen.cube.getCamera().update();
    }
}

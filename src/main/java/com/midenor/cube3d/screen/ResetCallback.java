package com.midenor.cube3d.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

public class ResetCallback implements TweenCallback {
    final GameScreen screen;

    public ResetCallback(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // When the tween calls back, shows the play screen again.
        this.screen.navigator.setScreen(this.screen.playScreen);
    }
}

package com.midenor.cube3d.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

public class ResetCallback implements TweenCallback {
    final GameScreen game;

    public ResetCallback(GameScreen game) {
        this.game = game;
    }

    @Override
    public void onEvent(int paramInt, BaseTween<?> tween) {
        // When the tween calls back, navigates to the game's menu screen.
        this.game.navigator.setScreen(this.game.menuScreen);
    }
}

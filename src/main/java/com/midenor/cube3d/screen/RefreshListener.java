/*
 * Tween callback that calls the game's refresh for every event it receives; which events reach it
 * depends on the triggers set on the tween.
 */
package com.midenor.cube3d.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * When the board's fade completes, shows the play screen with the current game.
 */
final class RefreshListener implements TweenCallback {
    final MenuScreen screen;

    RefreshListener(MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onEvent(int type, BaseTween<?> source) {
        this.screen.game.refresh();
    }
}

/*
 * Runs when the loading screen's tween reports, and LoadingScreen sets COMPLETE as the only
 * trigger. It empties that screen's stage and asks its game to show the board.
 */
package com.midenor.cube3d.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

public class ReturnToMenuCallback implements TweenCallback
{
    final LoadingScreen screen;
    public ReturnToMenuCallback(LoadingScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source)
    {
        this.screen.stage.clear();
        this.screen.game.showBoard();
    }
}

package com.midenor.cube3d.screen;

/**
 * When the tween calls back, clears the loading stage and opens the board.
 */
public class ReturnToMenuCallback implements b.a.f
{
    final LoadingScreen screen;
    public ReturnToMenuCallback(LoadingScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public void a(int paramInt, b.a.a_2<?> tween)
    {
        this.screen.stage.clear();
        this.screen.game.showBoard();
    }
}

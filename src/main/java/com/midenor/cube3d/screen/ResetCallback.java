package com.midenor.cube3d.screen;

public class ResetCallback implements b.a.f {
    final GameScreen game;

    public ResetCallback(GameScreen game) {
        this.game = game;
    }

    @Override
    public void a(int paramInt, b.a.a_2<?> tween) {
        // When the tween calls back, navigates to the game's menu screen.
        this.game.navigator.a(this.game.menuScreen);
    }
}

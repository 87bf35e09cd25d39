/*
 * On a click, calls CubeGame.maybeShowInterstitial() first, then asks the screen's cubeGame to
 * show the board.
 */
package com.midenor.cube3d.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.midenor.cube3d.CubeGame;

final class NewGameClickListener extends ClickListener {
    final GameScreen screen;

    NewGameClickListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float x, float y) {
        CubeGame.maybeShowInterstitial();
        this.screen.cubeGame.showBoard();
    }
}

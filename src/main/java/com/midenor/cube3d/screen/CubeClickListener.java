/*
 * On a click, reaches the GameScreen's cubeGame and calls undo() on its current game state once.
 */
package com.midenor.cube3d.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CubeClickListener extends ClickListener {
    final GameScreen screen;

    CubeClickListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float x, float y) {
        this.screen.cubeGame.getGameState().undo();
    }
}

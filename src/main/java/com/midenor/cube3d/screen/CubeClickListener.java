package com.midenor.cube3d.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A click undoes the last move through the game state.
 */
final class CubeClickListener extends ClickListener {
    final GameScreen game;

    CubeClickListener(GameScreen game) {
        this.game = game;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float x, float y) {
        this.game.cubeGame.getGameState().undo();
    }
}

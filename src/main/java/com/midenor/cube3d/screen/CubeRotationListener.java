package com.midenor.cube3d.screen;

import com.badlogic.gdx.math.Vector3;
import com.midenor.cube3d.g.RotationUpdater;

final class CubeRotationListener implements RotationUpdater {
    final GameScreen game;

    CubeRotationListener(GameScreen game) {
        this.game = game;
    }

    @Override
    public final void update(Vector3 rotation, float repeatDelay) {
        // Each rotation becomes a turn with the given repeat delay; 0.4 and true are fixed for
        // every turn.
        this.game.cubeGame.getGameState().turn(rotation, repeatDelay, 0.4f, true);
    }
}

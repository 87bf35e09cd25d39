package com.midenor.cube3d.screen;

import com.badlogic.gdx.math.Vector3;
import com.midenor.cube3d.g.RotationUpdater;

final class CubeRotationListener implements RotationUpdater {
    final GameScreen screen;

    CubeRotationListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void update(Vector3 axis, float layer) {
        // Each drag becomes a turn of the given layer about the axis; 0.4 and true (kept in
        // history) are fixed for every turn.
        this.screen.cubeGame.getGameState().turn(axis, layer, 0.4f, true);
    }
}

/*
 * Timer task that builds a unit vector along a random axis and sign, then turns a random layer
 * along it over 0.4.
 */
package com.midenor.cube3d.screen;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Timer;

/**
 * Turns a random layer of the board's cube, in a random direction, without keeping it in history.
 */
final class RandomRotateTask extends Timer.Task {
    final MenuScreen screen;

    RandomRotateTask(MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // 0, 1 or 2, both ends included.
        int axis = MathUtils.random(2);
        float sign = MathUtils.randomSign();
        // For example, axis 1 with sign -1 gives (0, -1, 0).
        Vector3 direction = new Vector3(axis == 0 ? sign : 0, axis == 1 ? sign : 0, axis == 2 ? sign : 0);
        // The layer is -1, 0 or 1, both ends included.
        this.screen.cube.turn(direction, MathUtils.random(-1, 1), 0.4f, false);
    }
}

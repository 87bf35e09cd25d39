/*
 * Tween accessor over the two angles of a PuzzleCube's CameraState; both types read and write the
 * same pair.
 */
package com.midenor.cube3d.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.midenor.cube3d.h.PuzzleCube;
import com.midenor.cube3d.j.CameraState;

/**
 * Tweens the two angles of a cube's view: type 1 turns it to a view (playIntro), type 2 spins it
 * (the board's cube).
 */
public class GameStateSerializer implements TweenAccessor<PuzzleCube> {
    @Override
    public int getValues(PuzzleCube cube, int tweenType, float[] returnValues) {
        returnValues[0] = cube.getCamera().angleX;
        returnValues[1] = cube.getCamera().angleY;
        return 2;
    }

    @Override
    public void setValues(PuzzleCube cube, int tweenType, float[] newValues) {
        CameraState camera = cube.getCamera();
        camera.angleX = newValues[0];
        // Only the angles change; the camera moves once CameraState.update runs, as
        // CubeTweenCallback does for the board.
        camera.angleY = newValues[1];
    }
}

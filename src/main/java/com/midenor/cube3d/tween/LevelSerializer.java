/*
 * Tween accessor over one value.
 */
package com.midenor.cube3d.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.midenor.cube3d.h.CubeLayer;

/**
 * Tweens a layer's angle: type 1 turns it (applyRotation), type 2 spreads its pieces (animate).
 * Both rebuild the pieces from the base transforms the layer took, so every tween starts at 0.
 */
public class LevelSerializer implements TweenAccessor<CubeLayer> {
    @Override
    public int getValues(CubeLayer layer, int tweenType, float[] returnValues) {
        // Always reporting 0 makes each tween run from 0 to its target, whatever the layer's angle
        // is now.
        returnValues[0] = 0f;
        return 1;
    }

    @Override
    public void setValues(CubeLayer layer, int tweenType, float[] newValues) {
        if (tweenType == 1) {
            layer.applyRotation(newValues[0]);
        } else {
            layer.animate(newValues[0]);
        }
    }
}

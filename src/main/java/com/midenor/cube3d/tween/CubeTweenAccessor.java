/*
 * Tween accessor whose one value is the alpha of the stage's root group.
 */
package com.midenor.cube3d.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Tweens a stage's alpha (type 1), through the colour of its root, so the whole stage fades.
 */
public class CubeTweenAccessor implements TweenAccessor<Stage> {
    @Override
    public int getValues(Stage stage, int tweenType, float[] returnValues) {
        returnValues[0] = stage.getRoot().getColor().a;
        // One value per tween, and the type isn't checked, so every type fades the stage.
        return 1;
    }

    @Override
    public void setValues(Stage stage, int tweenType, float[] newValues) {
        stage.getRoot().getColor().a = newValues[0];
    }
}

/*
 * Lets the tween engine animate a sprite's alpha: getValues reports the current alpha as one value
 * and setValues writes the tweened value back, for every tween type.
 */
package com.midenor.cube3d.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Tweens a sprite's alpha.
 */
public class SpriteSerializer implements TweenAccessor<Sprite> {
    @Override
    public int getValues(Sprite sprite, int tweenType, float[] returnValues) {
        returnValues[0] = sprite.getColor().a;
        return 1;
    }

    @Override
    public void setValues(Sprite sprite, int tweenType, float[] newValues) {
        sprite.setAlpha(newValues[0]);
    }
}

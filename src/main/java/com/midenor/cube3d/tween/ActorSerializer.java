/*
 * Tween accessor with one value, the alpha of an actor's colour.
 */
package com.midenor.cube3d.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Tweens an actor's alpha.
 */
public class ActorSerializer implements TweenAccessor<Actor> {
    /**
     * Every tween type reads and writes the same single value.
     */
    @Override
    public int getValues(Actor actor, int tweenType, float[] returnValues) {
        returnValues[0] = actor.getColor().a;
        return 1;
    }

    @Override
    public void setValues(Actor actor, int tweenType, float[] newValues) {
        actor.getColor().a = newValues[0];
    }
}

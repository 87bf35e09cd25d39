/*
 * Swallows each touch-down that reaches its actor: it stops the event's propagation and returns
 * true, so the actor claims that touch.
 */
package com.midenor.cube3d.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class ConsumeTouchListener extends InputListener {
    ConsumeTouchListener(OptionsPanel optionsPanel) {
    }

    @Override
    public final boolean touchDown(InputEvent inputEvent, float x, float y, int pointer, int button) {
        inputEvent.stop();
        return true;
    }
}

/*
 * Relabels the toggled ScalingTextButton after each change: checked reads "Timer: Show", unchecked
 * reads "Timer: Hide". The changed actor must be that button type, or the cast throws
 * ClassCastException.
 */
package com.midenor.cube3d.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.midenor.cube3d.widgets.ScalingTextButton;

final class TimerToggleListener extends ChangeListener {
    TimerToggleListener(OptionsPanel optionsPanel) {
    }

    @Override
    public final void changed(ChangeEvent changeEvent, Actor actor) {
        ScalingTextButton scalingTextButton = (ScalingTextButton) actor;
        if (scalingTextButton.isChecked()) {
            scalingTextButton.setText("Timer: Show");
        } else {
            scalingTextButton.setText("Timer: Hide");
        }
    }
}

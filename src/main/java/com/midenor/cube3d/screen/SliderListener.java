/*
 * Change listener on the loading screen's progress slider. On a change that lands exactly on 1, it
 * builds the game's screens and starts the fade tween on the loading screen's tween manager.
 */
package com.midenor.cube3d.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * When the loading slider reaches 1, creates the game's screens and starts the loading screen's
 * fade, whose callback shows the board.
 */
final class SliderListener extends ChangeListener {
    final LoadingScreen screen;

    SliderListener(LoadingScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void changed(ChangeEvent changeEvent, Actor actor) {
        // Only a value of exactly 1 counts, so the slider must reach its maximum, not just come
        // near it.
        if (((Slider) actor).getValue() == 1) {
            this.screen.game.createScreens();
            this.screen.fadeTween.start(this.screen.tweenManager);
        }
    }
}

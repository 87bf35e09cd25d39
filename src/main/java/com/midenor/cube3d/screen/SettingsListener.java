/*
 * Click listener that switches to the options panel through the game; the panel then loads its
 * controls from preferences in show.
 */
package com.midenor.cube3d.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens the options panel.
 */
final class SettingsListener extends ClickListener {
    final MenuScreen screen;

    SettingsListener(MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float x, float y) {
        this.screen.game.showOptions();
    }
}

/*
 * Click listener that only hands its menu screen to MenuScreen.startTransition; the fade and the
 * switch happen there and in RefreshListener.
 */
package com.midenor.cube3d.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Continues the unsolved game: the board fades, then RefreshListener shows the play screen.
 */
final class ContinueListener extends ClickListener {
    final MenuScreen screen;

    ContinueListener(MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float x, float y) {
        MenuScreen.startTransition(this.screen);
    }
}

/*
 * Click listener that asks the static platform to open the rating page.
 */
package com.midenor.cube3d.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.midenor.cube3d.CubeGame;

/**
 * Opens the store page through the platform.
 */
final class RateListener extends ClickListener {
    RateListener(CubeGame game) {
    }

    @Override
    public final void clicked(InputEvent inputEvent, float x, float y) {
        // Without a platform set, the click does nothing.
        if (CubeGame.platform != null) {
            CubeGame.platform.rateApp();
        }
    }
}

/*
 * Wraps Button.setDisabled with the sense reversed, so passing true enables the button.
 */
package com.midenor.cube3d.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Button;

/**
 * Switches a HUD button on and off; a switched-off button shows its disabled look.
 */
final class InputController {
    void setEnabled(Button button, boolean enabled) {
        button.setDisabled(!enabled);
    }
}

/*
 * Starts a new game through the menu screen's game, but only when the dialog's result is
 * DialogResult.YES.
 */
package com.midenor.cube3d.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Asks before the unsolved game is replaced: Yes starts a new game, No only closes the dialog.
 */
final class ConfirmDialog extends Dialog {
    final MenuScreen screen;

    ConfirmDialog(MenuScreen screen, String title, Skin skin) {
        super(title, skin);
        this.screen = screen;
    }

    @Override
    protected final void result(Object object) {
        // Identity comparison; any other result object, NO or null included, does nothing here.
        if (object == DialogResult.YES) {
            this.screen.game.newGame();
        }
    }
}

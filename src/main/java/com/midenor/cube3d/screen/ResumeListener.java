/*
 * On click, chooses between asking and starting at once.
 */
package com.midenor.cube3d.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Starts a new game; with an unsolved game the confirm dialog asks first.
 */
final class ResumeListener extends ClickListener {
    final MenuScreen screen;

    ResumeListener(MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float x, float y) {
        // The dialog appears on the menu's stage only when a game exists and is unsolved; with no
        // game or a solved one, newGame runs directly.
        if (this.screen.game.hasGameState() && !this.screen.game.isSolved()) {
            this.screen.confirmDialog.show(this.screen.stage);
        } else {
            this.screen.game.newGame();
        }
    }
}

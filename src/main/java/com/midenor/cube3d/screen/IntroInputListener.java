/*
 * Input listener that calls the game's showBoard on any touch down; returning true claims the
 * touch, so that pointer's later events also come to this listener.
 */
package com.midenor.cube3d.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * A touch anywhere on the intro returns to the board, as its back key does.
 */
final class IntroInputListener extends InputListener {
    final IntroScreen screen;

    IntroInputListener(IntroScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean touchDown(InputEvent inputEvent, float x, float y, int pointer, int button) {
        this.screen.game.showBoard();
        return true;
    }
}

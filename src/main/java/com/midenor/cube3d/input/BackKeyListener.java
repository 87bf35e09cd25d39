/*
 * Sends the game back to its board screen when the back, menu or escape key goes down, and reports
 * that key event as handled by returning true. Every other key, touch, mouse and scroll event
 * returns false, which leaves it unhandled.
 */
package com.midenor.cube3d.input;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.midenor.cube3d.CubeGame;

public class BackKeyListener implements InputProcessor {
    private CubeGame game;

    public BackKeyListener(CubeGame game){
        this.game = game;
    }

    @Override
    public final boolean keyDown(int keycode) {
        // Only the key-down event calls showBoard; key-up for the same keys is not consumed.
        if(keycode == Keys.BACK || keycode == Keys.MENU || keycode == Keys.ESCAPE) {
            game.showBoard();
            return true;
        }
        return false;
    }

    @Override
    public final boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public final boolean keyTyped(char character) {
        return false;
    }

    @Override
    public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public final boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public final boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public final boolean scrolled(float amountX, float amountY) {
        return false;
    }
}

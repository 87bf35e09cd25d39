/*
 * Its constructor and release do nothing, and it holds no state.
 */
package com.midenor.cube3d.screen;

import com.midenor.cube3d.CubeGame;

/**
 * The pause screen; CubeGame creates and releases it, nothing shows it yet.
 */
public class PauseScreen {
    public PauseScreen(CubeGame game) {
    }

    public void release() {
    }
}

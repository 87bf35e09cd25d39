/*
 * Reads the screen size once, when the class is first used, so Gdx.graphics must exist by then; on
 * a 720-pixel-wide screen scale is 720 / 480 = 1.5, and uiScale equals scale.
 */
package com.midenor.cube3d.util;

import com.badlogic.gdx.Gdx;

/**
 * The screen's size in pixels and its scale against the 480-pixel-wide layout the screens are
 * drawn for.
 */
public final class ScreenMetrics {
    public static final float width = Gdx.graphics.getWidth();
    public static final float height = Gdx.graphics.getHeight();
    public static final float scale = width / 480f;
    public static final float uiScale = scale;

    private ScreenMetrics() {
    }
}

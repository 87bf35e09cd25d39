package com.midenor.cube3d.screen;

import com.midenor.cube3d.CubeGame;
import com.midenor.cube3d.screens.base.BaseScreen;

/**
 * Screen type that adds nothing to BaseScreen; CubeGame creates and releases it, nothing shows it.
 */
public class SettingsScreen extends BaseScreen {
    public SettingsScreen(CubeGame game) {
    }

    public void release() {
    }
}

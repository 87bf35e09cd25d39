package com.midenor.cube3d.screens;

import com.midenor.cube3d.screens.base.BaseScreen;

/**
 * Screen type that adds nothing to BaseScreen.
 */
public class SettingsScreen extends BaseScreen {
}

package com.midenor.cube3d.visibility.screens;

import com.midenor.cube3d.screens.base.BaseScreen;

/**
 * Screen type that adds nothing to BaseScreen, like MainScreen.
 */
public class ShowScreen extends BaseScreen {
}

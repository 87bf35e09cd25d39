package com.midenor.cube3d.screens.base;

/**
 * Common supertype for the game's screens; it declares no state or methods.
 */
public abstract class BaseScreen {
}

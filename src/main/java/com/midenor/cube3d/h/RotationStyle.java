package com.midenor.cube3d.h;

/**
 * Provides user styles for rotating the selected face of the model.
 * 
 */
public enum RotationStyle {
	/**
	 * PuzzleCube stores these as ordinals, so keep this order; Bounce is 0.
	 */
	Bounce, Standard, NoAnimation;
}

/*
 * Runs when an undo tween completes. It clears the cube's animating flag so turn and undo accept
 * input again, then reports the solved state if a listener is set.
 */
package com.midenor.cube3d.h;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.midenor.cube3d.g.CubeListener;

public class UndoCompleteListener implements TweenCallback {

	final PuzzleCube cube;

	public UndoCompleteListener(PuzzleCube cube) {
		this.cube = cube;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		this.cube.animating = false;
		final CubeListener listener = this.cube.listener;
		if (listener != null) {
			final boolean solved = this.cube.isSolved();
			listener.onSolvedChanged(solved);
		}
	}
}

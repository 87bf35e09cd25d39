package com.midenor.cube3d.h;

import com.midenor.cube3d.g.CubeListener;

public class MoveCompleteListener implements b.a.f {
	
	final PuzzleCube cube;
	
	public MoveCompleteListener(PuzzleCube cube) {
		this.cube = cube;
	}
	
	@Override
	public void a(final int wrt, final b.a.a_2<?> source) {
		// Cleared before the solved check, so the next turn is accepted even without a listener.
		this.cube.animating = false;
		final CubeListener listener = this.cube.listener;
		if(listener != null) {
			final boolean solved = this.cube.isSolved();
			listener.onSolvedChanged(solved);
		}
	}
}

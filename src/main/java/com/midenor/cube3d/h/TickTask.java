/*
 * Timer task run on each tick of the cube's clock: it adds one to the cube's seconds and passes
 * the new value to the listener, if one is set.
 */
package com.midenor.cube3d.h;

import com.badlogic.gdx.utils.Timer;
import com.midenor.cube3d.g.CubeListener;

final class TickTask extends Timer.Task {
	
	final PuzzleCube cube;
	
	TickTask(PuzzleCube cube) {
		this.cube = cube;
	}
	
	@Override
	public final void run() {
		final long seconds = ++this.cube.seconds;
		final CubeListener listener = this.cube.listener;
		if(listener != null) {
			listener.onTimeChanged(seconds);
		}
	}
}

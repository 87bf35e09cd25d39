/*
 * Orders entries by the seconds difference plus the moves difference; (30 s, 10) sorts before (20
 * s, 25), since 10 - 15 = -5.
 */
package com.midenor.cube3d.h;

import java.util.Comparator;

final class ScoreSumComparator implements Comparator<ScoreEntry> {

	@Override
	public int compare(ScoreEntry left, ScoreEntry right) {
		return (int)(left.seconds - right.seconds) + (int)(left.moves - right.moves);
	}
}

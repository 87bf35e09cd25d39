/*
 * Orders score entries by ascending move count, so the fewest moves come first.
 */
package com.midenor.cube3d.h;

import java.util.Comparator;

final class MovesComparator implements Comparator<ScoreEntry> {
	
	@Override
	public int compare(ScoreEntry left, ScoreEntry right) {
		return (int)(left.moves - right.moves);
	}
}

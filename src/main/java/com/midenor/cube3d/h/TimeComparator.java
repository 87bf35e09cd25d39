/*
 * Orders score entries by ascending seconds, so the fastest time comes first.
 */
package com.midenor.cube3d.h;

import java.util.Comparator;

final class TimeComparator implements Comparator<ScoreEntry> {

	@Override
	public int compare(ScoreEntry left, ScoreEntry right) {
		return (int)(left.seconds - right.seconds);
	}
}

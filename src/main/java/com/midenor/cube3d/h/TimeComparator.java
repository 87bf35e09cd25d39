package com.midenor.cube3d.h;

import java.util.Comparator;

final class TimeComparator implements Comparator<ScoreEntry> {

	@Override
	public int compare(ScoreEntry times, ScoreEntry times1) {
		// Ascending by seconds, so the fastest time sorts first.
		return (int)(times.seconds - times1.seconds);
	}
}

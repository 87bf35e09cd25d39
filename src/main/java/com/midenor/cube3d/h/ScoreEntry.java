package com.midenor.cube3d.h;

/**
 * Stores information about the player's scores, to be used to decide
 * whether notice should be taken to any notable achievement.
 * 
 */
public class ScoreEntry {
	/**
	 * The board returns an entry with both fields 0 when it holds no scores.
	 */
	public long seconds;
	public long moves;
}

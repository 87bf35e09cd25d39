package com.midenor.cube3d.h;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Represents the Cube's scores for the local round.
 * 
 *
 */
public class ScoreBoard implements Json.Serializable {
	
	private ArrayList<ScoreEntry> entries;
	
	public ScoreBoard() {
		this.entries = new ArrayList<ScoreEntry>();
	}

	/**
	 * Adds a score to the list of known scores.
	 * 
	 * @param seconds how long the puzzle was solved in
	 * @param moves the number of moves used
	 */
	public final void addScore(final long seconds, final long moves, final String date, final RotationStyle style) {
		final ScoreEntry scoreEntry = new ScoreEntry();
		scoreEntry.seconds = seconds;
		scoreEntry.moves = moves;
		try {
			this.entries.add(scoreEntry);
		}
		catch(Exception ex) {
			
		}
	}
	
	/**
	 * Returns the list of scores which can be inspected.
	 * 
	 * @return an array of {@link ScoreEntry score entries}
	 */
	public final ScoreEntry[] getAllScores() {
		// Sorts the held list in place, so later getters start from this order; the returned array
		// is a separate array.
		Collections.sort(this.entries, new ScoreSumComparator());
		return this.entries.toArray(new ScoreEntry[entries.size()]);
	}
	
	/**
	 * Return the {@link ScoreEntry entry} with the lowest value of <code>seconds</code>,
	 * or an empty score entry if no scores are found.
	 * 
	 * @return the entry with the best time
	 */
	public final ScoreEntry getBestTime() {
		// An empty board gives a new zeroed entry, never null.
		if(this.entries.isEmpty()) {
			return (new ScoreEntry());
		}
		
		// Sorting in place reorders the list; the first entry then has the lowest seconds.
		Collections.sort(this.entries, new TimeComparator());
		return this.entries.get(0);
	}
	
	/**
	 * Return the {@link ScoreEntry entry} with the lowest value of <code>moves</code>,
	 * or an empty score entry if no scores are found.
	 * 
	 * @return the entry with the fewest moves
	 */
	public final ScoreEntry getFewestMoves() {
		if(this.entries.isEmpty()) {
			return (new ScoreEntry());
		}
		
		// Same in-place sort; the first entry then has the fewest moves.
		Collections.sort(this.entries, new MovesComparator());
		return this.entries.get(0);
	}
	
	/**
	 * Clear out all scores, leaving a fresh empty data set.
	 */
	public final void clear() {
		this.entries.clear();
		// Also gives back the list's spare capacity.
		this.entries.trimToSize();
	}

	@Override
	public void read(Json json, JsonValue value) {
		try {
			// Loaded entries are appended to any already held rather than replacing them.
			for(Object entry: json.readValue("Scores", ArrayList.class, ScoreEntry.class, value)) {
				entries.add((ScoreEntry) entry);
			}
		}
		catch(Exception ex) {}
	}

	@Override
	public void write(Json json) {
		// The key must match the one used in read().
		json.writeValue("Scores", entries, ArrayList.class, ScoreEntry.class);
	}
}

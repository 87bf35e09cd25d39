package com.midenor.cube3d.g;

/**
 * Receives notifications about cube events such as turns, elapsed time,
 * move count and solved state.
 * 
 */
public interface CubeListener {
	
	/**
	 * Used to notify the listener that a turn of the cube has begun.
	 * 
	 */
	public void onMoveStarted();
	
	/**
	 * This event notification informs the listener that the elapsed time has changed.
	 * 
	 * @param seconds - the elapsed time in seconds
	 */
	public void onTimeChanged(long seconds);
	
	/**
	 * Intended to notify the listener that the number of moves has changed.
	 * 
	 * @param moves - the number of moves made
	 */
	public void onMovesChanged(long moves);
	
	/**
	 * This method informs the listener whether the cube is solved after
	 * a turn has been completed.
	 * 
	 * @param solved - indicates whether the cube is solved
	 */
	public void onSolvedChanged(boolean solved);
	
}

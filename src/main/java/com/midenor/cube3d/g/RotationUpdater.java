package com.midenor.cube3d.g;

import com.badlogic.gdx.math.Vector3;

/**
 * Provides an interface for handling concrete implementations for transitioning
 * user input from touch drags to rotations.
 * 
 */
public interface RotationUpdater {
	
	/**
	 * Update the rotation for the current frame.
	 * 
	 * @param rotation - a vector holding the rotation along each axis
	 *        
	 * @param layer - the coordinate, along the axis, of the layer to turn
	 */
	public void update(Vector3 rotation, float layer);
	
}

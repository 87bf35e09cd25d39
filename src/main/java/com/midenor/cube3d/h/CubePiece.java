/*
 * Holds one piece's grid index, its whole-number grid position, its current transform and the
 * transform a layer turn starts from.
 */
package com.midenor.cube3d.h;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/**
 * One of the 26 pieces that make up a {@link PuzzleCube}.
 * 
 */
public class CubePiece {

	public int index;
	public Vector3 position;
	public Matrix4 transform;
	public Matrix4 previousTransform;

	public CubePiece() {
		this.index = 0;
		this.position = new Vector3();
		this.transform = new Matrix4();
		this.previousTransform = new Matrix4();
	}
	
	public CubePiece(int index, Vector3 position) {
		this.index = index;
		// Copies the vector, so snapping this piece never changes the caller's vector.
		this.position = position.cpy();
		this.transform = new Matrix4();
		this.previousTransform = new Matrix4();
	}
	
}

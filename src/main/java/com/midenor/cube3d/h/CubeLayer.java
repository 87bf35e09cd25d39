package com.midenor.cube3d.h;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.List;

/**
 * Pieces in one plane, turned together about a shared axis.
 */
public class CubeLayer {
	
	private List<CubePiece> pieces;
	private Vector3 axis;
	
	public CubeLayer(Vector3 axis) {
		this.pieces = new ArrayList<CubePiece>();
		this.axis = new Vector3(axis);
	}
	
	public void revert() {
		// Reverse the turning direction of the axis
		this.axis.scl(-1.0f);
		
		// Take every piece's current transform as the base for the next turn
		for(CubePiece piece: this.pieces) {
			piece.previousTransform.set(piece.transform);
		}
	}
	
	public void addPiece(CubePiece piece) {
		// Records the pre-turn transform, so every frame rotates from the same base.
		piece.previousTransform.set(piece.transform);
		this.pieces.add(piece);
	}

	public void snapPieces() {
		final Vector3 position = new Vector3();
		for(CubePiece p: this.pieces) {
			// Only the coordinate along the axis is kept, e.g. axis (1,0,0) with position (1,-1,1)
			// gives (1,0,0).
			final float dx = this.axis.x != 0 ? p.position.x : 0;
			final float dy = this.axis.y != 0 ? p.position.y : 0;
			final float dz = this.axis.z != 0 ? p.position.z : 0;
			position.set(dx, dy, dz);
			p.position.crs(-this.axis.x, -this.axis.y, -this.axis.z);
			p.position.add(position);
		}
	}
	
	public void animate(float angle) {
		final Vector3 temp = new Vector3();
		for(CubePiece p: this.pieces) {
			temp.set(p.position);
			temp.scl(angle);
			p.transform.idt();
			p.transform.rotate(p.position, angle * 20);
			p.transform.translate(temp);
			p.transform.mul(p.previousTransform);
		}
	}
	
	/**
	 * Rotate the selected layer about its axis by the given angle.
	 * 
	 * @param angle — the rotation angle in degrees
	 */
	public void applyRotation(float angle) {
		// Each call rebuilds transform from previousTransform, so angle is the total turn, not a
		// step.
		for(CubePiece p: this.pieces) {
			p.transform.idt();
			p.transform.rotate(this.axis, angle);
			p.transform.mul(p.previousTransform);
		}
	}
}

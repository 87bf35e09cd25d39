package com.midenor.cube3d.h;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.t;

import java.util.ArrayList;
import java.util.List;

/**
 * Pieces in one plane, turned together about a shared axis.
 */
public class CubeLayer {
	
	private List<CubePiece> pieces;
	private t axis;
	
	public CubeLayer(t axis) {
		this.pieces = new ArrayList<CubePiece>();
		this.axis = new t(axis);
	}
	
	public void revert() {
		// Reverse the turning direction of the axis
		this.axis.v(-1.0f);
		
		// Take every piece's current transform as the base for the next turn
		for(CubePiece piece: this.pieces) {
			piece.previousTransform.y(piece.transform);
		}
	}
	
	public void addPiece(CubePiece piece) {
		// Records the pre-turn transform, so every frame rotates from the same base.
		piece.previousTransform.y(piece.transform);
		this.pieces.add(piece);
	}

	public void snapPieces() {
		final t position = new t();
		for(CubePiece p: this.pieces) {
			// Only the coordinate along the axis is kept, e.g. axis (1,0,0) with position (1,-1,1)
			// gives (1,0,0).
			final float dx = this.axis.a != 0 ? p.position.a : 0;
			final float dy = this.axis.b != 0 ? p.position.b : 0;
			final float dz = this.axis.c != 0 ? p.position.c : 0;
			position.w(dx, dy, dz);
			p.position.d(-this.axis.a, -this.axis.b, -this.axis.c);
			p.position.b(position);
		}
	}
	
	public void animate(float angle) {
		final t temp = new t();
		for(CubePiece p: this.pieces) {
			temp.x(p.position);
			temp.v(angle);
			p.transform.n();
			p.transform.s(p.position, angle * 20);
			p.transform.P(temp);
			p.transform.p(p.previousTransform);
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
			p.transform.n();
			p.transform.s(this.axis, angle);
			p.transform.p(p.previousTransform);
		}
	}
}

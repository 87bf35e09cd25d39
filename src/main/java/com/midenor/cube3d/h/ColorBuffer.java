/*
 * Builds one model for each grid position of a 3×3×3 cube except the centre, 26 in all. Each model
 * is a box of six quads, coloured from a flat array of 18 floats (r, g, b for each face). It keeps
 * one instance per model for Assets to draw. pick intersects a ray with the whole cube's box and
 * maps the hit point to a grid position and a face normal. The models belong to this class and are
 * freed by dispose.
 */
package com.midenor.cube3d.h;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;

/**
 * The cube's 26 pieces as coloured meshes, built from the six face colours (r, g, b each), and the
 * picking of the piece and face that a ray hits.
 */
public class ColorBuffer {

	/**
	 * The pieces are unit cubes centred on the grid positions -1, 0 and 1 of each axis.
	 */
	private static final BoundingBox BOUNDS = new BoundingBox(new Vector3(-1.5f, -1.5f, -1.5f), new Vector3(1.5f, 1.5f, 1.5f));
	/**
	 * Half the edge of a piece, so pieces are 0.96 wide; neighbours centred 1 apart leave a 0.04
	 * gap, for example 0.48 to 0.52 between x = 0 and x = 1.
	 */
	private static final float HALF = 0.48f;

	/**
	 * Kept only so dispose can free every model.
	 */
	private Model[] models;
	/**
	 * One instance per piece, in PuzzleCube's initPieces order, so a piece's index finds it.
	 */
	public ModelInstance[] instances;

	public ColorBuffer(float[] colors) {
		// 27 grid positions minus the hidden centre.
		models = new Model[26];
		instances = new ModelInstance[26];
		ModelBuilder builder = new ModelBuilder();
		// Index runs with z fastest, then y, then x: (-1,-1,-1) is 0 and (-1,-1,0) is 1. Skipping
		// the centre makes (0,0,-1) 12 and (0,0,1) 13.
		int index = 0;
		for(int x = -1; x < 2; x++) {
			for(int y = -1; y < 2; y++) {
				for(int z = -1; z < 2; z++) {
					if(x == 0 && y == 0 && z == 0) {
						continue;
					}
					builder.begin();
					// The empty Material is what Assets later fills with tint and blending through
					// materials.get(0). The face colours themselves come from the unpacked vertex
					// colours set in addFace.
					MeshPartBuilder part = builder.part("piece", GL20.GL_TRIANGLES, Usage.Position | Usage.Normal | Usage.ColorUnpacked, new Material());
					float[] position = { x, y, z };
					for(int face = 0; face < 6; face++) {
						// All six faces are built on every piece, inner ones too, so a piece shows
						// dark sides while its layer turns.
						addFace(part, position, face, colors);
					}
					models[index] = builder.end();
					instances[index] = new ModelInstance(models[index]);
					index++;
				}
			}
		}
	}

	/**
	 * Faces follow PuzzleCube's faceCenters order: -y, +y, -z, +z, -x, +x. A face on the outside of
	 * the cube takes its colour, an inside face is dark.
	 */
	private static void addFace(MeshPartBuilder part, float[] position, int face, float[] colors) {
		// Faces 0 and 1 lie on axis 1 (y), faces 2 and 3 on axis 2 (z), faces 4 and 5 on axis 0
		// (x); even faces point negative.
		int axis = face < 2 ? 1 : (face < 4 ? 2 : 0);
		int sign = face % 2 == 0 ? -1 : 1;
		// A face is outside when the piece sits at that side's edge. For example, piece (1,0,-1)
		// with face 5 (+x) has position[0] = 1, so it takes colors[15..17].
		if(position[axis] == sign) {
			part.setColor(colors[face * 3], colors[face * 3 + 1], colors[face * 3 + 2], 1f);
		} else {
			part.setColor(0.1f, 0.1f, 0.1f, 1f);
		}
		float[] n = new float[3], u = new float[3], v = new float[3];
		n[axis] = sign;
		// u x v points along the normal, so the face winds counter-clockwise seen from outside.
		u[(axis + (sign > 0 ? 1 : 2)) % 3] = HALF;
		// For face 1 (+y), u runs along z and v along x, and z × x = +y. For face 0 the two
		// indices swap, giving x × z = -y.
		v[(axis + (sign > 0 ? 2 : 1)) % 3] = HALF;
		Vector3 normal = new Vector3(n);
		// The face centre lies HALF out from the piece centre along the normal, for example (1,
		// 0.48, 0) for the +y face of piece (1,0,0).
		Vector3 centre = new Vector3(position).mulAdd(normal, HALF);
		Vector3 du = new Vector3(u), dv = new Vector3(v);
		// Corners go −u−v, +u−v, +u+v, −u+v, the same turning sense as u then v.
		part.rect(centre.cpy().sub(du).sub(dv), centre.cpy().add(du).sub(dv),
				centre.cpy().add(du).add(dv), centre.cpy().sub(du).add(dv), normal);
	}

	/**
	 * Finds where the ray first meets the cube.
	 *
	 * @param position receives the grid position of the piece hit, as CubePiece.position holds it
	 * @param normal receives the outward normal of the face hit
	 * @return false when the ray misses the cube; the arrays are then left as they were
	 */
	public boolean pick(Ray ray, float[] position, float[] normal) {
		Vector3 hit = new Vector3();
		// BOUNDS spans the whole cube, gaps included, so a ray through a gap between pieces still
		// counts as a hit.
		if(!Intersector.intersectRayBounds(ray, BOUNDS, hit)) {
			return false;
		}
		float[] point = { hit.x, hit.y, hit.z };
		// The face hit is on the axis where the point lies farthest out.
		int axis = 0;
		// The test is strictly greater, so on an edge where two coordinates tie at 1.5, x wins
		// over y and y over z. For example, a hit at (1.5, 0.3, -0.7) gives axis 0.
		for(int i = 1; i < 3; i++) {
			if(Math.abs(point[i]) > Math.abs(point[axis])) {
				axis = i;
			}
		}
		for(int i = 0; i < 3; i++) {
			// Rounding snaps the point to a grid cell and the clamp pulls 1.5, which rounds to 2,
			// back to 1. (1.5, 0.3, -0.7) becomes (1, 0, -1).
			position[i] = MathUtils.clamp(Math.round(point[i]), -1, 1);
		}
		// Only the hit axis's entry is written; the other two keep their old values, so a zeroed
		// array gives a unit normal such as (1, 0, 0).
		normal[axis] = Math.signum(point[axis]);
		return true;
	}

	/**
	 * Frees every model; the instances share those models and must not be drawn afterwards.
	 */
	public void dispose() {
		for(Model model: models) {
			model.dispose();
		}
	}
}

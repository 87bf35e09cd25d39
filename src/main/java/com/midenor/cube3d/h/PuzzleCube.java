package com.midenor.cube3d.h;

import c.a.a.o;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.k;
import com.badlogic.gdx.math.p;
import com.badlogic.gdx.math.t;
import com.badlogic.gdx.utils.v;
import com.badlogic.gdx.utils.v0;
import com.midenor.cube3d.CubeGame;
import com.midenor.cube3d.g.CubeListener;
import com.midenor.cube3d.j.CameraState;

import java.util.ArrayList;

/**
 * The model for the 3D visual rendering of the cube, which provides the data
 * required to properly assemble and display the sub-cubes in 3D space.
 * 
 *
 */

public class PuzzleCube implements com.badlogic.gdx.utils.t.c_2 {

	/**
	 * While true, turn() and undo() return at once; the tween complete listeners clear it.
	 */
	public boolean animating;
	public long seconds;
	private long moves;
	public CubeListener listener;
	public Color color;
	private b.a.h tweenManager;
	private v0 clock;
	public RotationStyle rotationStyle;

	private float[] colors;
	private ColorBuffer colorBuffer;
	private CubePiece[] pieces;
	private ArrayList<CubeLayer> moveHistory;

	private CameraState camera;
	public p quaternion;
	private t xNormal;
	private t yNormal;
	private t zNormal;
	private o prefs;

	/**
	 * Piece indices for each face centre in initPieces order, e.g. 10 is (0,-1,0); row i matches
	 * faceIndices[i].
	 */
	private int[] faceCenters = new int[]{ 10, 15, 12, 13, 4, 21 };
	private int[][] faceIndices = new int[][]{
			{ 1, 2, 9, 11, 17, 18, 19, 0 },
			{ 6, 7, 8, 14, 16, 23, 24, 25 },
			{ 3, 6, 9, 14, 17, 20, 23, 0 },
			{ 2, 5, 8, 11, 16, 19, 22, 25 },
			{ 1, 2, 3, 5, 6, 7, 8, 0 },
			{ 17, 18, 19, 20, 22, 23, 24, 25 }
	};

	public PuzzleCube() {
		this(false);
	}

	public PuzzleCube(boolean isInPlayback) {
		prefs = c.a.a.g.a.g("puzzle-cube");
		// Playback always uses ordinal 0, Bounce; otherwise the stored "rotation" ordinal.
		rotationStyle = RotationStyle.values()[isInPlayback ? 0 : prefs.e("rotation", 0)];
		// Three floats (r, g, b) per face for six faces: 18 entries.
		colors = new float[6 * 3];
		for (int i = 0; i < 6; i++) {
			colors[i * 3] = CubeGame.palette[i].r;
			colors[i * 3 + 1] = CubeGame.palette[i].g;
			colors[i * 3 + 2] = CubeGame.palette[i].b;
		}
		colorBuffer = new ColorBuffer(colors);
		initPieces();
		moveHistory = new ArrayList<CubeLayer>();
		quaternion = new p();
		xNormal = new t();
		yNormal = new t();
		zNormal = new t();
		color = new Color(1, 1, 1, 1);
		camera = new CameraState();
		tweenManager = new b.a.h();
		startClock();
		clock.j();
		animating = false;
		// Set after the clock starts, so the first tick reports -14.
		seconds = -15;
		moves = 0;
	}

	public void dispose() {
		if (colorBuffer != null) {
			colorBuffer.dispose();
			colorBuffer = null;
		}
	}

	public final CameraState getCamera() {
		return camera;
	}

	public final CubePiece[] getPieces() {
		return pieces;
	}

	public ColorBuffer getColorBuffer() {
		return colorBuffer;
	}

	public final long getMoves() {
		return moves;
	}

	public long getSeconds() {
		return seconds;
	}

	public final void setSeconds(long time) {
		this.seconds = time;
	}

	/**
	 * Initiate a rotation of the pieces along the specified {@link t axis}.
	 * 
	 * @param useHistory <code>true</code> if the change should be
	 *            {@link CubeLayer stored} in a list so that it may be
	 *            {@link #undo() reversed}, otherwise <code>false</code>
	 */
	public void turn(t axis, float layer, float velocity, boolean useHistory) {
		// A turn during an animation is dropped: not queued, not counted.
		if (animating) {
			return;
		}

		CubeLayer cubeLayer = selectLayer(axis, layer);
		cubeLayer.snapPieces();
		if (useHistory) {
			try {
				moveHistory.add(cubeLayer);
			} catch (Exception ex) {
				moveHistory.clear();
			}
		}
		// Counted even when the turn is not kept in history.
		moves++;
		if (listener != null) {
			listener.onMovesChanged(moves);
		}

		if (rotationStyle != RotationStyle.NoAnimation) {
			// Standard takes 0.2 s and Bounce 0.4 s.
			float duration = rotationStyle == RotationStyle.Standard ? 0.2f : 0.4f;
			b.a.d_2 tween = b.a.d_2.M(cubeLayer, 1, duration);
			tween.J(90);
			tween.C(rotationStyle == RotationStyle.Bounce ?
					b.a.k.a_2.b_4 :
					b.a.k.b_2.a
			);
			tween.s(new MoveCompleteListener(this));
			tween.t(8);
			tween.v(tweenManager);
			if (listener != null) {
				listener.onMoveStarted();
			}
			animating = true;
		} else {
			if (listener != null) {
				listener.onMoveStarted();
			}

			// No tween runs here, so no complete listener fires and solved is reported directly.
			cubeLayer.applyRotation(90.0f);

			if (listener != null) {
				listener.onSolvedChanged(isSolved());
			}
		}

	}

	/**
	 * Collects the pieces that lie in the selected plane along the given
	 * {@link t direction}.
	 * 
	 * @param direction the axis to slice pieces along
	 * @param selectedPlane the coordinate of the plane along that axis
	 */
	private CubeLayer selectLayer(t direction, float selectedPlane) {
		CubeLayer layer = new CubeLayer(direction);
		for(CubePiece piece: this.pieces) {
			// The first nonzero axis component picks the coordinate; e.g. axis (0,-1,0) with plane
			// 1 selects pieces with y equal to 1.
			final float compare = direction.a != 0 ? piece.position.a : (direction.b != 0 ? piece.position.b : (direction.c != 0 ? piece.position.c : 0));
			if(selectedPlane == compare) {
				layer.addPiece(piece);
			}
		}
		return layer;
	}
	
	/**
	 * Assigns a new CubeListener to <code>this</code>.
	 * 
	 * @param listener the CubeListener to notify of cube events
	 */
	public final void setListener(CubeListener listener) {
		this.listener = listener;
	}

	public final RotationStyle getRotationStyle() {
		return rotationStyle;
	}

	public boolean isHistoryEmpty() {
		return moveHistory.isEmpty();
	}

	public void pauseClock() {
		clock.i();
	}

	public void resumeClock() {
		clock.j();
	}
	@Override
	public void read(com.badlogic.gdx.utils.t json, v values) {
		this.seconds = json.readValue("Seconds", long.class, values);
		this.moves = json.readValue("Moves", long.class, values);
		CubePiece[] pieces = json.readValue("Cubes", CubePiece[].class, values);
		if(pieces != null) {
			this.pieces = pieces;
		}
		CameraState newCamera = json.readValue("Camera", CameraState.class, values);
		if(newCamera != null) {
			this.camera = newCamera;
		}
		colors = json.readValue("Colors", float[].class, values);
		// The previous buffer is disposed before a new one is built from the loaded colors.
		if(colorBuffer != null) {
			colorBuffer.dispose();
		}
		colorBuffer = new ColorBuffer(colors);
	}

	public void startClock() {
		if (clock == null) {
			clock = new v0();
		}
		clock.a();
		clock.g(new TickTask(this), 1, 1);
	}

	public void undo() {
		// Ignored while a turn animates or when nothing is recorded.
		if (moveHistory.isEmpty() || animating) {
			return;
		}

		CubeLayer layer = moveHistory.remove(moveHistory.size() - 1);

		// revert() flips the axis and rebases the transforms, so the same 90 degrees turns the
		// layer back.
		layer.revert();
		layer.snapPieces();

		if (rotationStyle != RotationStyle.NoAnimation) {
			float duration = rotationStyle == RotationStyle.Standard ? 0.2f : 0.4f;
			b.a.d_2 tween = b.a.d_2.M(layer, 1, duration);
			tween.J(90);
			tween.C(rotationStyle == RotationStyle.Bounce ?
					b.a.k.a_2.b_4 :
					b.a.k.b_2.a
			);
			tween.s(new UndoCompleteListener(this));
			tween.t(8);
			tween.v(tweenManager);
			if (listener != null) {
				listener.onMoveStarted();
			}
			animating = true;
		} else {
			if (listener != null) {
				listener.onMoveStarted();
			}
			layer.applyRotation(90.0f);

			if (listener != null) {
				listener.onSolvedChanged(isSolved());
			}
		}
	}

	/**
	 * Scrambles the cube with twenty random layer turns, never turning
	 * about the same axis twice in a row.
	 */
	public void shuffle() {
		// lastAxis starts at 0, so the first turn may use any axis.
		int axis, m, lastAxis = 0;
		for(int i = 0; i < 20; i++) {
			while((axis = k.o(1, 3)) == lastAxis);
			m = k.o(1, 2) == 1 ? -1 : 1;
			// Axis 1, 2, 3 means x, y, z with sign m, e.g. axis 2 with m -1 gives (0,-1,0).
			final CubeLayer layer = selectLayer(new t(
					axis == 1 ? m : 0,
							axis == 2 ? m : 0,
									axis == 3 ? m : 0
					), k.o(-1, 1));
			// Applied at once, with no tween, history entry or move count.
			layer.snapPieces();
			layer.applyRotation(90.0f);
			lastAxis = axis;
		}
	}

	/**
	 * A face counts as solved when each listed piece passes the distance check against the face
	 * centre and has the first piece's three axes.
	 */
	public boolean isSolved() {
		for(int face = 0; face < 6; face++) {
			// The first listed piece's orientation is the reference for the whole face.
			this.quaternion.s(pieces[faceIndices[face][0]].transform);
			this.xNormal = extractXAxis(this.quaternion);
			this.yNormal = extractYAxis(this.quaternion);
			this.zNormal = extractZAxis(this.quaternion);

			for(int m = 0; m < 8; m++) {
				//The pieces aren't in the right place if this check fails
				if(pieces[faceCenters[face]].position.g(pieces[faceIndices[face][m]].position) > 2f) {
					return false;
				}
				this.quaternion.s(pieces[faceIndices[face][m]].transform);
				//The pieces aren't lined up correctly if either of these checks fail.
				if(!this.xNormal.i(extractXAxis(this.quaternion)) ||
						!this.yNormal.i(extractYAxis(this.quaternion)) ||
						!this.zNormal.i(extractZAxis(this.quaternion))) {
					return false;
				}
			}
		}

		return true;
	}

	private static t extractXAxis(p q) {
		final t xAxis = new t(
				2 * (q.a * q.c + q.d * q.b),
				2 * (q.b * q.a - q.d * q.a), 1 - 2 * ((q.a * q.a) + (q.b * q.b))
				);
		xAxis.q();
		// Only components of exactly ±1 are kept; e.g. (0.7, 0.7, 0) becomes (0, 0, 0).
		xAxis.a = Math.abs(xAxis.a) == 1 ? xAxis.a : 0;
		xAxis.b = Math.abs(xAxis.b) == 1 ? xAxis.b : 0;
		xAxis.c = Math.abs(xAxis.c) == 1 ? xAxis.c : 0;
		return xAxis;
	}

	private static t extractYAxis(p q) {
		final t yAxis = new t(
				2 * (q.a * q.b - q.d * q.c), 1 - 2 * ((q.a * q.a) + (q.c * q.c)),
				2 * (q.b * q.c + q.d * q.a)
				);
		yAxis.q();
		yAxis.a = Math.abs(yAxis.a) == 1 ? yAxis.a : 0;
		yAxis.b = Math.abs(yAxis.b) == 1 ? yAxis.b : 0;
		yAxis.c = Math.abs(yAxis.c) == 1 ? yAxis.c : 0;
		return yAxis;
	}

	private static t extractZAxis(p q) {
		final t zAxis = new t(
				1 - 2 * ((q.b * q.b) + (q.c * q.c)), 2 * (q.a * q.b + q.d * q.c),
				2 * (q.a * q.c - q.d * q.b)
				);
		zAxis.q();
		zAxis.a = Math.abs(zAxis.a) == 1 ? zAxis.a : 0;
		zAxis.b = Math.abs(zAxis.b) == 1 ? zAxis.b : 0;
		zAxis.c = Math.abs(zAxis.c) == 1 ? zAxis.c : 0;
		return zAxis;
	}

	private void initPieces() {
		// 26 pieces: the 3x3x3 grid without its centre.
		pieces = new CubePiece[26];
		int index = 0;
		for(int x = -1; x < 2; x++) {
			for(int y = -1; y < 2; y++) {
				for(int z = -1; z < 2; z++) {
					if(x == 0 && y == 0 && z == 0) {
						continue;
					}
					// Indices follow x, then y, then z order; faceCenters and faceIndices depend
					// on it.
					pieces[index] = new CubePiece(index, new t(x,  y, z));
					index++;
				}
			}
		}
	}

	/**
	 * Tweens each x-layer, then the cube itself, on one timeline.
	 */
	public void playIntro() {
		b.a.c_2 timeline = b.a.c_2.C();

		CubeLayer[] layers = new CubeLayer[] {
				selectLayer(new t(1, 0, 0), -1.0f),
				selectLayer(new t(1, 0, 0), 0.0f),
				selectLayer(new t(1, 0, 0), 1.0f)
		};
		for(CubeLayer layer: layers) {
			final b.a.d_2 tween = b.a.d_2.M(layer, 2, 3.0f);
			tween.J(40.0f);
			tween.C(b.a.k.d_2.a);
			timeline.F(tween);
		}

		b.a.d_2 tween = b.a.d_2.M(this, 1, 1.0f);
		tween.K(0.0f, 0.0f);
		tween.C(b.a.k.c_2.e);
		timeline.F(tween);

		timeline.v(tweenManager);
	}

	@Override
	public void write(com.badlogic.gdx.utils.t json) {
		json.writeValue("Seconds", seconds);
		json.writeValue("Moves", moves);
		json.writeValue("Cubes", pieces, CubePiece[].class);
		json.writeValue("Camera", camera, CameraState.class);
		json.writeValue("Colors", colors, float[].class);
		// Stored as an ordinal, so the RotationStyle order must stay fixed.
		json.writeValue("Rotation", rotationStyle.ordinal(), int.class);
	}

	public void update(float deltaTime) {
		camera.update();
		// Tweens advance only here, so animating is cleared only while update keeps being called.
		tweenManager.d(deltaTime);
	}
}

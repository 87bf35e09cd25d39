/*
 * Holds the state of a 3×3×3 puzzle made of 26 pieces and applies layer turns to it. Turn and undo
 * pick the pieces in one plane and snap their logical positions a quarter-turn at once. They then
 * either rotate the pieces' transforms immediately or hand the layer to a tween, which the tween
 * manager advances in update. The animating flag blocks further turns until a completion callback
 * clears it, and that callback asks isSolved, which checks piece positions and snapped
 * orientations face by face. A libGDX Timer running TickTask counts seconds, and read and write
 * store time, moves, pieces, camera and colours as JSON.
 */
package com.midenor.cube3d.h;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quad;
import aurelienribon.tweenengine.equations.Sine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Timer;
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

public class PuzzleCube implements Json.Serializable {

	/**
	 * Set while a turn or undo tween runs; turn and undo return early while it is true, and the
	 * completion listeners clear it.
	 */
	public boolean animating;
	/**
	 * TickTask adds one per tick. It starts at -15, so once the clock runs it reaches 0 after
	 * fifteen ticks.
	 */
	public long seconds;
	/**
	 * Each turn adds one, including turns made with history off; undo and shuffle leave it
	 * unchanged.
	 */
	private long moves;
	public CubeListener listener;
	public Color color;
	private TweenManager tweenManager;
	private Timer clock;
	public RotationStyle rotationStyle;

	/**
	 * Eighteen floats: the r, g and b of each of the six palette colours in order, used to build
	 * the colour buffer.
	 */
	private float[] colors;
	private ColorBuffer colorBuffer;
	private CubePiece[] pieces;
	/**
	 * Layers turned with history on, oldest first; undo removes the last one and turns it back.
	 */
	private ArrayList<CubeLayer> moveHistory;

	private CameraState camera;
	public Quaternion quaternion;
	private Vector3 xNormal;
	private Vector3 yNormal;
	private Vector3 zNormal;
	private Preferences prefs;

	/**
	 * Piece index of each face's centre; in initPieces order, 10, 15, 12, 13, 4 and 21 start at
	 * y=-1, y=1, z=-1, z=1, x=-1 and x=1.
	 */
	private int[] faceCenters = new int[]{ 10, 15, 12, 13, 4, 21 };
	/**
	 * For each face, the indices of the pieces checked against that face's centre; row 0 holds the
	 * eight pieces other than 10 that start at y=-1.
	 */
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
		prefs = Gdx.app.getPreferences("puzzle-cube");
		// The stored preference is an ordinal (0 Bounce, 1 Standard, 2 NoAnimation); playback
		// always uses Bounce.
		rotationStyle = RotationStyle.values()[isInPlayback ? 0 : prefs.getInteger("rotation", 0)];
		colors = new float[6 * 3];
		for (int i = 0; i < 6; i++) {
			colors[i * 3] = CubeGame.palette[i].r;
			colors[i * 3 + 1] = CubeGame.palette[i].g;
			colors[i * 3 + 2] = CubeGame.palette[i].b;
		}
		colorBuffer = new ColorBuffer(colors);
		initPieces();
		moveHistory = new ArrayList<CubeLayer>();
		quaternion = new Quaternion();
		xNormal = new Vector3();
		yNormal = new Vector3();
		zNormal = new Vector3();
		color = new Color(1, 1, 1, 1);
		camera = new CameraState();
		tweenManager = new TweenManager();
		// Schedules TickTask after one second and then every second, then stops the timer so no
		// time counts until resumeClock.
		startClock();
		clock.stop();
		animating = false;
		seconds = -15;
		moves = 0;
	}

	public void dispose() {
		clock.stop();
		// The null check lets dispose run more than once without disposing the buffer twice.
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
	 * Initiate a rotation of the pieces along the specified {@link Vector3 axis}.
	 * 
	 * @param useHistory <code>true</code> if the change should be
	 *            {@link CubeLayer stored} in a list so that it may be
	 *            {@link #undo() reversed}, otherwise <code>false</code>
	 */
	public void turn(Vector3 axis, float layer, float velocity, boolean useHistory) {
		// Ignores the request while a turn or undo tween is still moving a layer, so a second turn
		// can't start mid-animation.
		if (animating) {
			return;
		}

		// Positions are snapped to their post-turn values before any rotation is shown, so
		// selectLayer and isSolved see the finished layout at once; e.g. with axis (1,0,0) a piece
		// at (1,1,0) moves to (1,0,1).
		CubeLayer cubeLayer = selectLayer(axis, layer);
		cubeLayer.snapPieces();
		if (useHistory) {
			// If the add throws, the history is emptied rather than kept.
			try {
				moveHistory.add(cubeLayer);
			} catch (Exception ex) {
				moveHistory.clear();
			}
		}
		// Counted before the animation starts.
		moves++;
		if (listener != null) {
			listener.onMovesChanged(moves);
		}

		if (rotationStyle != RotationStyle.NoAnimation) {
			// Standard takes 0.2 s; Bounce, the only other animated style here, takes 0.4 s and
			// eases with Back.OUT overshoot instead of a linear ease.
			float duration = rotationStyle == RotationStyle.Standard ? 0.2f : 0.4f;
			Tween tween = Tween.to(cubeLayer, 1, duration);
			tween.target(90);
			tween.ease(rotationStyle == RotationStyle.Bounce ?
					Back.OUT :
					Linear.INOUT
			);
			// The callback fires only on COMPLETE.
			tween.setCallback(new MoveCompleteListener(this));
			tween.setCallbackTriggers(TweenCallback.COMPLETE);
			// The tween advances only when update passes deltaTime to the tween manager.
			tween.start(tweenManager);
			if (listener != null) {
				listener.onMoveStarted();
			}
			animating = true;
		} else {
			if (listener != null) {
				listener.onMoveStarted();
			}

			// With no animation, the whole quarter-turn is applied at once on top of each piece's
			// previous transform, and the solved state is reported straight away.
			cubeLayer.applyRotation(90.0f);

			if (listener != null) {
				listener.onSolvedChanged(isSolved());
			}
		}

	}

	/**
	 * Collects the pieces that lie in the selected plane along the given
	 * {@link Vector3 direction}.
	 * 
	 * @param direction the axis to slice pieces along
	 * @param selectedPlane the coordinate of the plane along that axis
	 */
	private CubeLayer selectLayer(Vector3 direction, float selectedPlane) {
		// Uses the first non-zero component of direction to pick which coordinate to compare. The
		// test is exact float equality, so positions must hold whole numbers, as initPieces and
		// snapping give them. For example, direction (0,-1,0) with plane 1 selects the nine pieces
		// with y == 1. With a zero direction every piece compares as 0, so plane 0 selects all 26.
		CubeLayer layer = new CubeLayer(direction);
		for(CubePiece piece: this.pieces) {
			final float compare = direction.x != 0 ? piece.position.x : (direction.y != 0 ? piece.position.y : (direction.z != 0 ? piece.position.z : 0));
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
		clock.stop();
	}

	public void resumeClock() {
		clock.start();
	}
	@Override
	public void read(Json json, JsonValue values) {
		// Time and moves are always overwritten; pieces and camera are kept when the JSON lacks
		// them, and rotationStyle keeps its constructor value.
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
		// Colours are replaced unconditionally, and the old buffer is disposed before a new one is
		// built from them.
		colors = json.readValue("Colors", float[].class, values);
		if(colorBuffer != null) {
			colorBuffer.dispose();
		}
		colorBuffer = new ColorBuffer(colors);
	}

	public void startClock() {
		// Reuses one Timer and clears its tasks first, so repeated calls leave a single TickTask
		// scheduled.
		if (clock == null) {
			clock = new Timer();
		}
		clock.clear();
		clock.scheduleTask(new TickTask(this), 1, 1);
	}

	public void undo() {
		// Does nothing when there is no history or while a tween runs.
		if (moveHistory.isEmpty() || animating) {
			return;
		}

		CubeLayer layer = moveHistory.remove(moveHistory.size() - 1);

		// revert flips the layer's axis and rebases each piece on its current transform, so
		// snapping and a +90 rotation turn the layer back the way it came.
		layer.revert();
		layer.snapPieces();

		if (rotationStyle != RotationStyle.NoAnimation) {
			float duration = rotationStyle == RotationStyle.Standard ? 0.2f : 0.4f;
			Tween tween = Tween.to(layer, 1, duration);
			tween.target(90);
			tween.ease(rotationStyle == RotationStyle.Bounce ?
					Back.OUT :
					Linear.INOUT
			);
			// Same timing and easing as turn, but completion goes through UndoCompleteListener.
			tween.setCallback(new UndoCompleteListener(this));
			tween.setCallbackTriggers(TweenCallback.COMPLETE);
			tween.start(tweenManager);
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
		// lastAxis starts at 0, which random(1, 3) never returns, so the first turn may use any
		// axis.
		int axis, sign, lastAxis = 0;
		for(int i = 0; i < 20; i++) {
			while((axis = MathUtils.random(1, 3)) == lastAxis);
			sign = MathUtils.random(1, 2) == 1 ? -1 : 1;
			// Axis 1, 2, 3 means x, y, z with the sign, e.g. axis 2 with sign -1 gives (0,-1,0).
			final CubeLayer layer = selectLayer(new Vector3(
					axis == 1 ? sign : 0,
							axis == 2 ? sign : 0,
									axis == 3 ? sign : 0
					), MathUtils.random(-1, 1));
			// Each turn is applied instantly, with no history, move count, listener call or
			// animating check.
			layer.snapPieces();
			layer.applyRotation(90.0f);
			lastAxis = axis;
		}
	}

	/**
	 * For each face, takes the snapped axes of the first listed piece as the reference. Each of
	 * the eight listed pieces must then lie within 2 units of the face's centre piece and have
	 * identical snapped axes; pieces on one face are at most √2 ≈ 1.41 from its centre. The
	 * quaternion and normal fields are overwritten as scratch.
	 */
	public boolean isSolved() {
		for(int face = 0; face < 6; face++) {
			this.quaternion.setFromMatrix(pieces[faceIndices[face][0]].transform);
			this.xNormal = extractXAxis(this.quaternion);
			this.yNormal = extractYAxis(this.quaternion);
			this.zNormal = extractZAxis(this.quaternion);

			for(int m = 0; m < 8; m++) {
				//The pieces aren't in the right place if this check fails
				if(pieces[faceCenters[face]].position.dst(pieces[faceIndices[face][m]].position) > 2f) {
					return false;
				}
				this.quaternion.setFromMatrix(pieces[faceIndices[face][m]].transform);
				//The pieces aren't lined up correctly if either of these checks fail.
				if(!this.xNormal.idt(extractXAxis(this.quaternion)) ||
						!this.yNormal.idt(extractYAxis(this.quaternion)) ||
						!this.zNormal.idt(extractZAxis(this.quaternion))) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Builds the third column of the quaternion's rotation matrix, which is where the unit z axis
	 * ends up. It normalises that vector and zeroes every component that is not exactly ±1, so
	 * (0.6, 0, 0.8) becomes (0, 0, 0) while (0, -1, 0) survives.
	 */
	private static Vector3 extractXAxis(Quaternion q) {
		final Vector3 xAxis = new Vector3(
				2 * (q.x * q.z + q.w * q.y),
				2 * (q.y * q.z - q.w * q.x), 1 - 2 * ((q.x * q.x) + (q.y * q.y))
				);
		xAxis.nor();
		xAxis.x = Math.abs(xAxis.x) == 1 ? xAxis.x : 0;
		xAxis.y = Math.abs(xAxis.y) == 1 ? xAxis.y : 0;
		xAxis.z = Math.abs(xAxis.z) == 1 ? xAxis.z : 0;
		return xAxis;
	}

	/**
	 * Second column of the rotation matrix, the image of the unit y axis, snapped the same way.
	 */
	private static Vector3 extractYAxis(Quaternion q) {
		final Vector3 yAxis = new Vector3(
				2 * (q.x * q.y - q.w * q.z), 1 - 2 * ((q.x * q.x) + (q.z * q.z)),
				2 * (q.y * q.z + q.w * q.x)
				);
		yAxis.nor();
		yAxis.x = Math.abs(yAxis.x) == 1 ? yAxis.x : 0;
		yAxis.y = Math.abs(yAxis.y) == 1 ? yAxis.y : 0;
		yAxis.z = Math.abs(yAxis.z) == 1 ? yAxis.z : 0;
		return yAxis;
	}

	/**
	 * First column of the rotation matrix, the image of the unit x axis, snapped the same way.
	 */
	private static Vector3 extractZAxis(Quaternion q) {
		final Vector3 zAxis = new Vector3(
				1 - 2 * ((q.y * q.y) + (q.z * q.z)), 2 * (q.x * q.y + q.w * q.z),
				2 * (q.x * q.z - q.w * q.y)
				);
		zAxis.nor();
		zAxis.x = Math.abs(zAxis.x) == 1 ? zAxis.x : 0;
		zAxis.y = Math.abs(zAxis.y) == 1 ? zAxis.y : 0;
		zAxis.z = Math.abs(zAxis.z) == 1 ? zAxis.z : 0;
		return zAxis;
	}

	/**
	 * Walks x, y and z from -1 to 1, with z changing fastest, and skips (0,0,0), giving 26 pieces.
	 * For example, index 0 is (-1,-1,-1), 4 is (-1,0,0) and 25 is (1,1,1); faceCenters and
	 * faceIndices depend on this order.
	 */
	private void initPieces() {
		pieces = new CubePiece[26];
		int index = 0;
		for(int x = -1; x < 2; x++) {
			for(int y = -1; y < 2; y++) {
				for(int z = -1; z < 2; z++) {
					if(x == 0 && y == 0 && z == 0) {
						continue;
					}
					pieces[index] = new CubePiece(index, new Vector3(x,  y, z));
					index++;
				}
			}
		}
	}

	/**
	 * Plays as one sequence. Each x slice (-1, 0, 1) in turn tweens type 2 toward 40 over 3 s with
	 * Sine.IN, then the cube itself tweens type 1 toward (0, 0) over 1 s. Nothing moves until
	 * update advances the tween manager.
	 */
	public void playIntro() {
		Timeline timeline = Timeline.createSequence();

		CubeLayer[] layers = new CubeLayer[] {
				selectLayer(new Vector3(1, 0, 0), -1.0f),
				selectLayer(new Vector3(1, 0, 0), 0.0f),
				selectLayer(new Vector3(1, 0, 0), 1.0f)
		};
		for(CubeLayer layer: layers) {
			final Tween tween = Tween.to(layer, 2, 3.0f);
			tween.target(40.0f);
			tween.ease(Sine.IN);
			timeline.push(tween);
		}

		Tween tween = Tween.to(this, 1, 1.0f);
		tween.target(0.0f, 0.0f);
		tween.ease(Quad.INOUT);
		timeline.push(tween);

		timeline.start(tweenManager);
	}

	@Override
	public void write(Json json) {
		json.writeValue("Seconds", seconds);
		json.writeValue("Moves", moves);
		json.writeValue("Cubes", pieces, CubePiece[].class);
		json.writeValue("Camera", camera, CameraState.class);
		json.writeValue("Colors", colors, float[].class);
		// Stores the style as its ordinal, the same encoding as the rotation preference.
		json.writeValue("Rotation", rotationStyle.ordinal(), int.class);
	}

	/**
	 * Called each frame: the camera updates first, then tweens advance by deltaTime, which is when
	 * completion callbacks fire and clear animating.
	 */
	public void update(float deltaTime) {
		camera.update();
		tweenManager.update(deltaTime);
	}
}

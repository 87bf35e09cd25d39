package com.midenor.cube3d.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.midenor.cube3d.h.PuzzleCube;
import com.midenor.cube3d.g.RotationUpdater;

/**
 * This class implements user touch controls for the cube.  It
 * supports both pan gestures (touching the cube and dragging the
 * cube) and pinch gestures (two-finger zooming of the cube).
 */
public final class CubeGestureListener implements GestureDetector.GestureListener {
	/**
	 * True from a touch on the cube until one layer rotation has been reported.
	 */
	private boolean panning;
	/**
	 * True when the last first-finger touch missed the cube; pans then turn the view and pinches
	 * zoom.
	 */
	private boolean missedCube;
	private Vector2 lastTouch;
	private Vector2 lastPinch;
	private PuzzleCube cube;
	private Vector3 startVector;
	private Vector3 startNormal;
	private Vector3 currentVector;
	private Vector3 currentNormal;
	private Vector3 rotationAxis;
	private RotationUpdater rotationListener;
	/**
	 * Largest view rotation per pan event, from preference "touch" (default 10).
	 */
	private float touchSensitivity;
	private boolean touchLocked = false;
	private boolean verticalPanLocked = false;
	private boolean horizontalPanLocked = false;
	private Preferences settings;

	/**
	 * Constructor.
	 * @param puzzle The cube to control with gestures
	 */
	public CubeGestureListener(PuzzleCube puzzle) {
		currentVector = new Vector3();
		currentNormal = new Vector3();
		rotationAxis = new Vector3();
		startVector = new Vector3();
		startNormal = new Vector3();
		lastTouch = new Vector2();
		lastPinch = new Vector2();
		cube = puzzle;
		settings = Gdx.app.getPreferences("puzzle-cube");
		touchSensitivity = settings.getFloat("touch", 10f);
	}

	/**
	 * Stop allowing layer rotations but still allow moving and zooming the view
	 */
	public final void lockRotation() {
		touchLocked = true;
	}
	
	/**
	 * Set the object to be notified when the user finishes a rotation gesture
	 * @param listener The object to be notified when the user finishes a rotation gesture
	 */
	public final void setRotationListener(RotationUpdater listener) {
		rotationListener = listener;
	}

	/**
	 * Allow the user to rotate layers of the cube
	 */
	public final void unlockRotation() {
		touchLocked = false;
	}

	/**
	 * Locks vertical pan gestures
	 */
	public final void lockVerticalPan() {
		verticalPanLocked = true;
	}

	/**
	 * Unlocks vertical pan gestures
	 */
	public final void unlockVerticalPan() {
		verticalPanLocked = false;
	}

	/**
	 * Locks horizontal pan gestures
	 */
	public final void lockHorizontalPan() {
		horizontalPanLocked = true;
	}

	/**
	 * Unlocks horizontal pan gestures
	 */
	public final void unlockHorizontalPan() {
		horizontalPanLocked = false;
	}
	
	@Override
	public final boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public final boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public final boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	/**
	 * Called when the user presses the cube screen.  If the point the user
	 * touched corresponds to a movable block, prepare for a potential panning
	 * gesture.
	 * @param x X coordinate of the touch on the screen
	 * @param y Y coordinate of the touch on the screen
	 * @param pointer Which finger touched the screen, for multitouching
	 * @param button Which button touched the screen, for a mouse
	 * @return true if the event was handled, false otherwise.
	 */
	@Override
	public final boolean touchDown(float x, float y, int pointer, int button) {
		if (cube == null) {
			return false;
		}
		switch (pointer) {
		case 0: // single-finger pan
			// Filled by pick; on a hit they seed startVector and startNormal.
			float[] position = new float[3];
			float[] normal = new float[3];
			// a touch that misses the cube moves the view instead of a layer
			missedCube = !cube.getColorBuffer().pick(cube.getCamera().getPickRay(x, y), position, normal);
			// With rotation locked, a touch on the cube starts neither a layer turn nor a view
			// move.
			panning = false;
			if (!missedCube && !touchLocked) {
				startVector.set(position);
				startNormal.set(normal);
				panning = true;
			}
			lastTouch.set(x, y);
			return true;
		case 1: // second finger, for pinch zoom
			// Seeds the second finger's position for the first pinch step.
			lastPinch.set(x,y);
			return true;
		}
		return true;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	/**
	 * Called when the user moves his finger on the screen.  Rotates the
	 * view, or, if he is panning a movable block, reports the resulting
	 * layer rotation to the rotation listener.
	 * @param x X coordinate of the finger on the screen
	 * @param y Y coordinate of the finger on the screen
	 * @param deltaX X distance moved by the finger on the screen
	 * @param deltaY Y distance moved by the finger on the screen
	 * @return true if the event was handled, false otherwise.
	 */
	@Override
	public final boolean pan(float x, float y, float deltaX, float deltaY) {
		if (cube == null) {
			return false;
		}
		if (missedCube) {
			// Locked directions contribute 0, so the view turns only along unlocked ones.
			float realDeltaX = horizontalPanLocked ? 0 : deltaX;
			float realDeltaY = verticalPanLocked ? 0 : deltaY;
			
			// Example: deltaX 25 with sensitivity 10 rotates by -10; deltaX -3 rotates by 3.
			cube.getCamera().rotate(-MathUtils.clamp(realDeltaX, -touchSensitivity, touchSensitivity), -MathUtils.clamp(realDeltaY, -touchSensitivity, touchSensitivity));

			// Both points are set equal, so the previous span for the next pinch step starts at
			// zero.
			lastTouch.set(x, y);
			lastPinch.set(x, y);
			
		} else if (panning && cube != null) {
			float[] newVec = new float[3];
			float[] newNorm = new float[3];
			// The hit result is ignored; a miss is caught below by the zero check.
			cube.getColorBuffer().pick(cube.getCamera().getPickRay(x, y), newVec, newNorm);
			currentVector.set(newVec);
			currentNormal.set(newNorm);
			rotationAxis.set(Vector3.Zero);
			// A zero position means no hit; the drag must stay within distance 1 of the start.
			if (!currentVector.idt(Vector3.Zero) &&
					startVector.dst(currentVector) <= 1) {
				// Same position on a new face means the drag crossed an edge; the axis is the
				// cross product of the two normals.
				if (currentVector.idt(startVector) && !currentNormal.idt(startNormal)) {
					rotationAxis.set(startNormal);
					rotationAxis.crs(currentNormal);
				} else if (!currentVector.idt(startVector) && currentNormal.idt(startNormal)) {
					rotationAxis.set(startVector);
					rotationAxis.sub(currentVector);
					rotationAxis.crs(startNormal);
				}
				if (!rotationAxis.isZero()) {
					// Only one rotation is reported per touch; further pans do nothing until the
					// next touchDown.
					panning = false;
					if (rotationListener != null) {
						// The layer is the start component on the first nonzero axis component,
						// e.g. axis (0,-1,0) and start (1,2,0) give 2.
						rotationListener.update(rotationAxis, 
								(rotationAxis.x != 0) ?	startVector.x : 
									(rotationAxis.y != 0) ? startVector.y : 
										(rotationAxis.z != 0) ? startVector.z : 0);
					}
				}
			}
		}
		return true;
	}

	/**
	 * Called when zooming with 2 fingers
	 * @param originalPointer1 Start position of the first finger
	 * @param originalPointer2 Start position of the second finger
	 * @param action1 Current position of the first finger
	 * @param action2 Current position of the second finger
	 * @return true if the event was handled, false otherwise.
	 */
	@Override
	public final boolean pinch(Vector2 originalPointer1, Vector2 originalPointer2, Vector2 action1, Vector2 action2) {
		if (cube == null) {
			return false;
		}
		// Zooms only after a touch that missed the cube, and not when both pan directions are
		// locked.
		if (!missedCube || verticalPanLocked && horizontalPanLocked) {
			return false;
		}
		// Passes the current finger span and the previous span.
		cube.getCamera().pinchZoom(action1.x - action2.x, action1.y - action2.y, lastTouch.x - lastPinch.x, lastTouch.y - lastPinch.y);
		lastTouch.set(action1);
		lastPinch.set(action2);
		return true;
	}

	@Override
	public void pinchStop() {
	}

	@Override
	public final boolean zoom(float originalDistance, float currentDistance) {
		return false;
	}
}

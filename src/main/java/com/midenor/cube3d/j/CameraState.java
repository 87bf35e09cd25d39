/*
 * Holds a view that can be saved, made of two Euler angles and a distance, plus a transient
 * PerspectiveCamera that update rebuilds from them. rotate and pinchZoom change only the saved
 * numbers, so update must follow for the camera to move. The constructor reads the screen size, so
 * the graphics back-end must exist first.
 */
package com.midenor.cube3d.j;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.collision.Ray;

/**
 * The view of a cube: a camera circling the origin at a distance, turned by two angles in degrees.
 * The angles and the distance are saved with the game; the camera is rebuilt from them.
 */
public class CameraState {

	/**
	 * pinchZoom keeps distance within 7 to 20; the starting 12 from reset lies inside.
	 */
	private static final float MIN_DISTANCE = 7f;
	private static final float MAX_DISTANCE = 20f;

	/**
	 * Turn about the vertical axis.
	 */
	public float angleX;
	/**
	 * Turn about the horizontal axis.
	 */
	public float angleY;
	public float distance;
	/**
	 * Not saved; after loading, the camera comes from the angles and distance through update.
	 */
	public transient PerspectiveCamera camera;
	private final transient Quaternion rotation = new Quaternion();

	public CameraState() {
		camera = new PerspectiveCamera(40f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		camera.near = 0.1f;
		camera.far = 100f;
		reset();
	}

	/**
	 * Back to the starting view, from above with three faces showing.
	 */
	public void reset() {
		angleX = 45f;
		angleY = -30f;
		distance = 12f;
		update();
	}

	public void update() {
		// angleX is the yaw and angleY the pitch, with no roll.
		rotation.setEulerAngles(angleX, angleY, 0f);
		// Starts on +z at the set distance and turns it by the rotation, so the camera always
		// circles the origin.
		camera.position.set(0f, 0f, distance).mul(rotation);
		camera.up.set(0f, 1f, 0f).mul(rotation);
		// The camera looks from its position straight at the origin.
		camera.direction.set(camera.position).scl(-1f).nor();
		camera.update();
	}

	/**
	 * x and y are screen coordinates; the ray follows the camera as of the last update.
	 */
	public Ray getPickRay(float x, float y) {
		return camera.getPickRay(x, y);
	}

	/**
	 * Adds to the angles only; the caller runs update before the camera shows the change.
	 */
	public void rotate(float dx, float dy) {
		angleX += dx;
		angleY += dy;
	}

	/**
	 * Moves closer as the fingers spread, by the ratio of the previous span to the current one.
	 * The first step of a pinch has no previous span and changes nothing.
	 */
	public void pinchZoom(float x, float y, float previousX, float previousY) {
		float span = Vector2.len(x, y);
		float previous = Vector2.len(previousX, previousY);
		if(span > 0 && previous > 0) {
			// For example, distance 12 with a previous span of 100 and a current span of 200 gives
			// 6, which the clamp raises to 7.
			distance = MathUtils.clamp(distance * previous / span, MIN_DISTANCE, MAX_DISTANCE);
		}
	}
}

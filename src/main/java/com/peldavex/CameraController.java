package com.peldavex;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

/**
 * Moves the world camera towards the followed actor, keeping the view inside the boundary.
 * With verticalScroll it follows only in Y and keeps its X.
 */
public class CameraController
{
	public OrthographicCamera camera;
	public boolean verticalScroll;

	private Actor target;
	private Rectangle boundary;
	// The first move is a jump, the later ones glide
	private boolean snap = true;

	public CameraController(OrthographicCamera camera)
	{
		this.camera = camera;
	}

	/** Follows the actor from the next frame on; null leaves the camera where it is. */
	public void followObject(Actor actor)
	{
		target = actor;
	}

	public void setBoundary(Rectangle boundary)
	{
		this.boundary = boundary;
	}

	public float getLeft()
	{
		return camera.position.x - camera.viewportWidth * camera.zoom / 2;
	}

	public float getBottom()
	{
		return camera.position.y - camera.viewportHeight * camera.zoom / 2;
	}

	boolean needsSnap()
	{
		return snap;
	}

	void update(float delta)
	{
		float x = camera.position.x, y = camera.position.y;
		float tx = x, ty = y;
		if (target != null) {
			// A MyEntity's x,y is its centre; any other actor is followed by its centre too
			boolean centred = target instanceof MyEntity;
			if (!verticalScroll) tx = centred ? target.getX() : target.getX(Align.center);
			ty = centred ? target.getY() : target.getY(Align.center);
		}
		if (boundary != null) {
			float hw = camera.viewportWidth * camera.zoom / 2;
			float hh = camera.viewportHeight * camera.zoom / 2;
			// A boundary smaller than the view keeps the view at its left or bottom edge
			tx = Math.max(boundary.x + hw, Math.min(tx, boundary.x + boundary.width - hw));
			ty = Math.max(boundary.y + hh, Math.min(ty, boundary.y + boundary.height - hh));
		}
		if (snap) {
			snap = false;
			x = tx;
			y = ty;
		} else {
			float k = 1 - (float) Math.exp(-8 * delta);
			x += (tx - x) * k;
			y += (ty - y) * k;
		}
		camera.position.set(x, y, camera.position.z);
		camera.update();
	}
}

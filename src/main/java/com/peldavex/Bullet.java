package com.peldavex;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixrivio.base.MessageEvent;

/**
 * Hero's shot, reused through Level's pool. It flies straight for a short while; launch() sets up
 * each shot, so a freed bullet keeps its position for the explosion.
 */
public class Bullet extends MyEntity {

	// Hit land or a wall: removed with an explosion
	public static final int EXPLODE = 1;
	// Flew its course: removed without one
	public static final int EXPIRED = 2;

	private static final float SPEED = 800;
	private static final float LIFE_TIME = 0.8f;

	private float time;
	private boolean flying;
	private float damage = 1;

	public Bullet() {

		setSize(32, 16);
		Image img = new Image(PeldaVex.bullet1);
		img.setSize(32, 16);
		setImage(img);

		noGravity = true;
		airFriction = 0;
		skipEdges = true;
		// Keeps counting down once off screen
		alwaysUpdate = true;

	}

	public void launch(boolean toRight) {

		time = LIFE_TIME;
		flying = true;
		setV(toRight ? SPEED : -SPEED, 0);
		setScaleX(toRight ? 1 : -1);

	}

	public float getDamage() {
		return damage;
	}

	@Override
	public void hitLand(MyEntity land) {
		super.hitLand(land);
		end(EXPLODE);
	}

	@Override
	public void hitWall(MyEntity wall) {
		end(EXPLODE);
	}

	@Override
	public void update(float delta) {

		super.update(delta);
		time -= delta;
		if (time <= 0) {
			end(EXPIRED);
		}

	}

	// Fires once per launch
	private void end(int message) {
		if (flying) {
			flying = false;
			fire(new MessageEvent(message));
		}
	}

}

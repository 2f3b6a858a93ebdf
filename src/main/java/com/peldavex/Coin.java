package com.peldavex;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrivio.base.Clip;
import com.ixrivio.base.MessageEvent;

/**
 * Spinning coin, reused through Level's pool in two roles: a floating pickup (setFloat) and a
 * coin thrown up from a mystery box (throwUp), which is already credited and only falls back.
 */
public class Coin extends MyEntity {

	// Thrown coin is done
	public static final int REMOVE = 1;

	// coins.png holds 6 frames of 50x50 in one row
	private static final int[] SPIN = {0, 1, 2, 3, 4, 5};

	private Clip clip;
	private boolean thrown;
	private float startY;

	public Coin() {

		setSize(40, 40);
		clip = new Clip(new TextureRegion(PeldaVex.coinsTexture), 50, 50);
		setClip(clip);
		setFloat();

	}

	/**
	 * Inert HUD reference: no physics, no collision, one still frame.
	 */
	public void setAsRefference() {

		noGravity = true;
		noCollision = true;
		clip.singleFrame(0);

	}

	/**
	 * Floating pickup: hangs in place, ignores land and is collected by the hero.
	 */
	public void setFloat() {

		thrown = false;
		noGravity = true;
		noCollision = false;
		noLandCollision = true;
		setV(0, 0);
		clip.setFPS(10);
		clip.playFrames(SPIN, true);

	}

	/**
	 * Pops up from the box top, falls back and fires REMOVE when it is down to where it started.
	 * The hero was credited already, so it collides with nothing (it passes through the box).
	 */
	public void throwUp() {

		thrown = true;
		startY = getY();
		noGravity = false;
		noCollision = true;
		setV(0, 600);
		clip.setFPS(20);
		clip.playFrames(SPIN, true);

	}

	@Override
	public void update(float delta) {

		super.update(delta);
		if (thrown && v.y < 0 && getY() <= startY) {
			thrown = false;
			fire(new MessageEvent(REMOVE));
		}

	}

}

/*
 * Wraps a Clip in a scene2d actor: act advances the clip each frame, and draw renders its current
 * frame at the actor's position, tinted by the actor's colour and parent alpha.
 */
package com.ixrivio.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor that plays a Clip at its position, scaled and rotated about its centre.
 */
public class ActorClip extends Actor {

	private Clip clip;

	public void setClip(Clip clip) {
		this.clip = clip;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (clip != null) clip.update(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (clip == null) return;
		float old = batch.getPackedColor();
		Color c = getColor();
		// Clip.draw multiplies this by the clip's own colour, so both tints apply; the packed
		// colour is put back afterwards for later actors.
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		clip.draw(batch, getX(), getY(), getOriginX(), getOriginY(), getScaleX(), getScaleY(), getRotation());
		batch.setPackedColor(old);
	}

	@Override
	protected void sizeChanged() {
		// Re-centring on every resize keeps scale and rotation pivoting on the middle.
		setOrigin(getWidth() / 2, getHeight() / 2);
	}
}

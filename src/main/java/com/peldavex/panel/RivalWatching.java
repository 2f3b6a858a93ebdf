/*
 * Shows a square eye image that blinks on a countdown, which draw advances after the group paints.
 */
package com.peldavex.panel;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.PeldaVex;

public class RivalWatching extends Group {
	/**
	 * The first interval is 20; each later one is 15.
	 */
	private float flickingTime = 20;
	/**
	 * Starts false, so the first expiry sets it true and the eye, already visible, stays shown;
	 * the second expiry hides it.
	 */
	private boolean alpha;
	
	private Image eye;
	
	public RivalWatching(float rivalEyeHeight){
		this.setSize(rivalEyeHeight, rivalEyeHeight);
		eye = new Image(PeldaVex.lookRivalEye);
		eye.setSize(rivalEyeHeight, rivalEyeHeight);
		this.addActor(eye);
	}

	@Override
	public void draw(Batch batch, float delta) {
		super.draw(batch, delta);
		if (flickingTime > 0) {
			flickingTime -= delta;
		} else {
			flickingTime = 15;
			if (alpha) {
				alpha = false;
			} else {
				alpha = true;
			}
			eye.setVisible(alpha);
		}
	}
}

/*
 * Hero health widget: a face icon beside a bar and a track image, with the bar texture picked per
 * hero and health step. setValue swaps the bar image for 3, 2 or 1 health; any other value hides
 * the bar, turns the track red and starts a flicker that draw advances. reset and stopFlicking
 * undo that state, and setDead also replaces the face.
 */
package com.peldavex.panel;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.peldavex.PeldaVex;

public class HealthBar extends Group {
	private float flickingTime = 15;
	private int fullWidth;
	private boolean alpha = true;
	private boolean flick = false;
	/**
	 * Picks the small boy or girl icon in the constructor and the lio or lia texture set in
	 * setValue.
	 */
	private boolean isBoy = true;

	private Image bar;
	private Image track;
	private Image face;
	
	public HealthBar(int height, boolean isBoy) {
		this.isBoy = isBoy;
		
		if (isBoy) {
			face = new Image(PeldaVex.iconBoySmall);
		} else {
			face = new Image(PeldaVex.iconGirlSmall);
		}

		// The bar starts with no drawable, so nothing shows in it until setValue picks a texture.
		bar = new Image();
		
		face.setSize(height, height);
		this.addActor(face);

		// For height 60: barHeight = 39, fullWidth = 234, bar at x 63, y 0; group width 60 + 234 + 3 =
		// 297.
		int barHeight = (int) (0.66 * height);
		fullWidth = barHeight * 6;
		bar.setSize(fullWidth, barHeight);
		bar.setPosition(face.getWidth() + 3, face.getY());
		this.addActor(bar);
		
		

		// The track is added after the bar, so it is drawn over it.
		track = new Image(PeldaVex.heroHealth);
		track.setSize(bar.getWidth(), bar.getHeight());
		track.setPosition(bar.getX(), bar.getY());
		this.addActor(track);
		this.setSize(face.getWidth() + track.getWidth() + 3, face.getHeight());
	}

	/**
	 * Health is compared exactly: 3 maps to the first texture and 1 to the third, and any other
	 * value, such as 0, -1 or 2.5, takes the last branch.
	 */
	public void setValue(float health) {

		if (health == 3) {
			if (isBoy) {
				bar.setDrawable(new TextureRegionDrawable(new TextureRegion(PeldaVex.lioHealth1)));
			} else {
				bar.setDrawable(new TextureRegionDrawable(new TextureRegion(PeldaVex.liaHealth1)));
			}
		} else if (health == 2) {
			if (isBoy) {
				bar.setDrawable(new TextureRegionDrawable(new TextureRegion(PeldaVex.lioHealth2)));
			} else {
				bar.setDrawable(new TextureRegionDrawable(new TextureRegion(PeldaVex.liaHealth2)));
			}
		} else if (health == 1) {
			if (isBoy) {
				bar.setDrawable(new TextureRegionDrawable(new TextureRegion(PeldaVex.lioHealth3)));
			} else {
				bar.setDrawable(new TextureRegionDrawable(new TextureRegion(PeldaVex.liaHealth3)));
			}
		} else {
			// The texture branches never make the bar visible again; only reset does.
			bar.setVisible(false);
			track.setColor(1, 0, 0, 1);
			flick = true;
		}
	}
	
	public float getBarWidth() {
		return bar.getWidth();
	}
	
	public float getBarX() {
		return bar.getX();
	}
	
	@Override
	public void draw(Batch batch, float delta) {
		super.draw(batch, delta);
		// The flicker runs only while flick is set; each time the 15 countdown expires, only the
		// track's visibility toggles.
		if (flick) {
			if (flickingTime > 0) {
				flickingTime -= delta;
			} else {
				flickingTime = 15;
				if (alpha) {
					alpha = false;
				} else {
					alpha = true;
				}
				track.setVisible(alpha);
			}
		}
	}
	
	/**
	 * Restores the bar's visibility and the track's white tint and ends the flicker; a face
	 * swapped by setDead stays as it is.
	 */
	public void reset() {
		bar.setVisible(true);
		track.setColor(1, 1, 1, 1);
		stopFlicking();
	}
	
	public void stopFlicking() {
		track.setVisible(true);
		flick = false;
	}


	/**
	 * Stops the flicker first, so the track is left visible and tinted red while the bar stays
	 * hidden.
	 */
	public void setDead() {
		face.setDrawable(new TextureRegionDrawable(new TextureRegion(PeldaVex.heroDead)));
		stopFlicking();
		bar.setVisible(false);
		track.setColor(1, 0, 0, 1);
	}
}

/*
 * Builds a boss health widget from a face icon, a bar and a track image, then flickers all three
 * on a timer. The constructor fills the shared PeldaVex.bossFace cache on first use and lays the
 * children out left to right from the face size. draw paints first and then advances the flicker
 * countdown, so a visibility change shows on the next draw.
 */
package com.peldavex.panel;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.PeldaVex;

public class BossHealthBar extends Group {
	private boolean flick = false;
	private boolean alpha = true;
	/**
	 * Toggles left before the flicker ends: with 10, the first ten expiries alternate visibility
	 * and the eleventh and later ones end with all three shown.
	 */
	private int flickCounter = 10;
	/**
	 * Countdown to the next toggle; draw subtracts its second argument from it and refills it to
	 * 15 once it is at or below zero.
	 */
	private float flickingTime = 15;
	public float fullWidth;
	
	public Image bar;
	private Image track;
	private Image face;
	
	/**
	 * Face texture is loaded once per boss and cached in PeldaVex.bossFace; numbers other than
	 * 0 to 4 load nothing, so that slot must already be filled.
	 */
	public BossHealthBar(int height, int bossNumber) {
		
		if(PeldaVex.bossFace[bossNumber] == null){
			switch(bossNumber){
				case 0:
					PeldaVex.bossFace[bossNumber] = new Texture("images/gory_face" +
							PeldaVex.sizeTag + ".png");
					PeldaVex.bossFace[bossNumber].
					setFilter(TextureFilter.Linear, TextureFilter.Linear);
					break;
				case 1:
					PeldaVex.bossFace[bossNumber] = new Texture("images/stone_boss_jr_face" +
							PeldaVex.sizeTag + ".png");
					PeldaVex.bossFace[bossNumber].
					setFilter(TextureFilter.Linear, TextureFilter.Linear);
					break;
				case 2:
					PeldaVex.bossFace[bossNumber] = new Texture("images/yeti_face" +
							PeldaVex.sizeTag + ".png");
					PeldaVex.bossFace[bossNumber].
					setFilter(TextureFilter.Linear, TextureFilter.Linear);
					break;
				case 3:
					PeldaVex.bossFace[bossNumber] = new Texture("images/topo_face" +
							PeldaVex.sizeTag + ".png");
					PeldaVex.bossFace[bossNumber].
					setFilter(TextureFilter.Linear, TextureFilter.Linear);
					break;
				case 4:
					PeldaVex.bossFace[bossNumber] = new Texture("images/stone_boss_face" +
							PeldaVex.sizeTag + ".png");
					PeldaVex.bossFace[bossNumber].
					setFilter(TextureFilter.Linear, TextureFilter.Linear);
					break;
			}
		}
		
		// The face is sized and added first because the bar's height and position below are
		// derived from the face's size.
		face = new Image(PeldaVex.bossFace[bossNumber]);
		bar = new Image(PeldaVex.bossHealth);
		face.setSize(height, height);
		addActor(face);

		// Bar height is two thirds of the face, width four times that. For height 60: barHeight = 39,
		// fullWidth = 156, bar at x 63, y 10.5; group width 216.
		int barHeight = (int) (0.66 * height);
		fullWidth = barHeight * 4;
		bar.setSize(fullWidth, barHeight);
		bar.setPosition(face.getWidth() + 3, (face.getHeight() - barHeight) / 2);
		addActor(bar);


		// The track copies the bar's size and place; being added after the bar, it is drawn over
		// it.
		track = new Image(PeldaVex.bossHealthBackground);
		track.setSize(bar.getWidth(), bar.getHeight());
		track.setPosition(bar.getX(), bar.getY());
		this.addActor(track);


		this.setSize(face.getWidth() + track.getWidth(), face.getHeight());
		flick = true;
	}
	
	@Override
	public void draw(Batch batch, float delta) {
		super.draw(batch, delta);
		if (flickingTime > 0) {
			flickingTime -= delta;
		} else {
			flickingTime = 15;
			// Visibility starts shown, so odd-numbered expiries hide all three images and
			// even-numbered ones show them again.
			if (alpha) {
				alpha = false;
			} else {
				alpha = true;
			}
			track.setVisible(alpha);
			bar.setVisible(alpha);
			face.setVisible(alpha);
			if (flickCounter > 0) {
				flickCounter--;
			} else {
				// Once the counter is spent, each expiry ends with everything forced visible, so
				// the widget stays shown from then on.
				flick = false;
				track.setVisible(true);
				bar.setVisible(true);
				face.setVisible(true);
			}
		}
	}
}

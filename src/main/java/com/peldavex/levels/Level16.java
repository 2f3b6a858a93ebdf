/*
 * Level 16: passes 16 to Level; init sets background slot 2, max score 22450 and snow4.tmx.
 */
package com.peldavex.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.Level;
import com.peldavex.PeldaVex;

public class Level16 extends Level {
	public Level16() {
		super(16);
	}
	protected void init() {
		levelBg = new Image(PeldaVex.levelBg[2]);
		maxScore = 22450;
		tmxFile = "tiled/snow4.tmx";
	}
}

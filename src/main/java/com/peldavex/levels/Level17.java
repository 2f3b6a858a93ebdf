/*
 * Level 17: passes 17 to Level; init sets background slot 2, max score 15300 and snow5.tmx.
 */
package com.peldavex.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.Level;
import com.peldavex.PeldaVex;

public class Level17 extends Level {
	public Level17() {
		super(17);
	}
	protected void init() {
		levelBg = new Image(PeldaVex.levelBg[2]);
		maxScore = 15300;
		tmxFile = "tiled/snow5.tmx";
	}
}

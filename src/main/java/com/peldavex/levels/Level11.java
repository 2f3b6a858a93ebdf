/*
 * Level 11: passes 11 to Level; init sets background slot 1, max score 11000 and desert5.tmx.
 */
package com.peldavex.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.Level;
import com.peldavex.PeldaVex;

public class Level11 extends Level {
	public Level11() {
		super(11);
	}
	protected void init() {
		levelBg = new Image(PeldaVex.levelBg[1]);
		maxScore = 11000;
		tmxFile = "tiled/desert5.tmx";
	}
}

/*
 * Level 19: passes 19 to Level; init sets background slot 3, max score 3000 and candy1.tmx.
 */
package com.peldavex.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.Level;
import com.peldavex.PeldaVex;

public class Level19 extends Level {
	public Level19() {
		super(19);
	}
	protected void init() {
		levelBg = new Image(PeldaVex.levelBg[3]);
		maxScore = 3000;
		tmxFile = "tiled/candy1.tmx";
	}
}

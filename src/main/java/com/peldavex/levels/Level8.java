/*
 * Level 8: passes 8 to Level; init sets background slot 1, max score 7000 and desert2.tmx.
 */
package com.peldavex.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.Level;
import com.peldavex.PeldaVex;

public class Level8 extends Level {
	public Level8() {
		super(8);
	}
	protected void init() {
		levelBg = new Image(PeldaVex.levelBg[1]);
		maxScore = 7000;
		tmxFile = "tiled/desert2.tmx";
	}
}

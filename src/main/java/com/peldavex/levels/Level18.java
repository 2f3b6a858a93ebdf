/*
 * Level 18: passes 18 to Level; init sets background slot 2, max score 0 and snow6.tmx.
 */
package com.peldavex.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.Level;
import com.peldavex.PeldaVex;

public class Level18 extends Level {
	public Level18() {
		super(18);
	}
	protected void init() {
		levelBg = new Image(PeldaVex.levelBg[2]);
		maxScore = 0;
		tmxFile = "tiled/snow6.tmx";
	}
}

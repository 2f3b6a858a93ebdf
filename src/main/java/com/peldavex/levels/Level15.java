/*
 * Level 15: passes 15 to Level; init sets background slot 2, max score 12500 and snow3.tmx.
 */
package com.peldavex.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.Level;
import com.peldavex.PeldaVex;

public class Level15 extends Level {
	public Level15() {
		super(15);
	}
	protected void init() {
		levelBg = new Image(PeldaVex.levelBg[2]);
		maxScore = 12500;
		tmxFile = "tiled/snow3.tmx";
	}
}

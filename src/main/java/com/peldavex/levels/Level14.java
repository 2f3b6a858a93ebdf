/*
 * Level 14: passes 14 to Level; init sets background slot 2, max score 20750 and snow2.tmx.
 */
package com.peldavex.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.Level;
import com.peldavex.PeldaVex;

public class Level14 extends Level {
	public Level14() {
		super(14);
	}
	protected void init() {
		levelBg = new Image(PeldaVex.levelBg[2]);
		maxScore = 20750;
		tmxFile = "tiled/snow2.tmx";
	}
}

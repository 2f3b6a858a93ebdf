/*
 * Level 13: passes 13 to Level; init sets background slot 2, max score 9150 and snow1.tmx.
 */
package com.peldavex.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.Level;
import com.peldavex.PeldaVex;

public class Level13 extends Level {
	public Level13() {
		super(13);
	}
	protected void init() {
		levelBg = new Image(PeldaVex.levelBg[2]);
		maxScore = 9150;
		tmxFile = "tiled/snow1.tmx";
	}
}

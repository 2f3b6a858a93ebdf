/*
 * Level 7: passes 7 to Level; init sets background slot 1, max score 6300 and desert1.tmx.
 */
package com.peldavex.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.Level;
import com.peldavex.PeldaVex;

public class Level7 extends Level {
	public Level7() {
		super(7);
	}
	protected void init() {
		levelBg = new Image(PeldaVex.levelBg[1]);
		maxScore =  6300;
		tmxFile = "tiled/desert1.tmx";
	}
}

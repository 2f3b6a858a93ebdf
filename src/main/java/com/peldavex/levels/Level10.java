/*
 * Level 10: passes 10 to Level; init sets background slot 1, max score 25800 and desert4.tmx.
 */
package com.peldavex.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.Level;
import com.peldavex.PeldaVex;

public class Level10 extends Level {
	public Level10() {
		super(10);
	}
	protected void init() {
		levelBg = new Image(PeldaVex.levelBg[1]);
		maxScore = 25800;
		tmxFile = "tiled/desert4.tmx";
	}
}

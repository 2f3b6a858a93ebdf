/*
 * Level 9: passes 9 to Level; init sets background slot 1, max score 11750 and desert3.tmx.
 */
package com.peldavex.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.Level;
import com.peldavex.PeldaVex;

public class Level9 extends Level {
	public Level9() {
		super(9);
	}
	protected void init() {
		levelBg = new Image(PeldaVex.levelBg[1]);
		maxScore = 11750;
		tmxFile = "tiled/desert3.tmx";
	}
}

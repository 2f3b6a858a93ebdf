/*
 * Level 4: passes 4 to Level; init sets background slot 0, jungle4.tmx and max score 15450.
 */
package com.peldavex.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.Level;
import com.peldavex.PeldaVex;

public class Level4 extends Level {
	public Level4() {
		super(4);
	}
	protected void init() {
		levelBg = new Image(PeldaVex.levelBg[0]);
		tmxFile = "tiled/jungle4.tmx";
		maxScore = 15450;
	}
}

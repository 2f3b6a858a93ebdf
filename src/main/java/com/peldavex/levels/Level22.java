/*
 * Level 22: passes 22 to Level; init sets background slot 3, max score 3000 and candy4.tmx.
 */
package com.peldavex.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.Level;
import com.peldavex.PeldaVex;

public class Level22 extends Level {
	public Level22() {
		super(22);
	}
	protected void init() {
		levelBg = new Image( PeldaVex.levelBg[3] );
		maxScore = 3000;
		tmxFile = "tiled/candy4.tmx";
	}
}

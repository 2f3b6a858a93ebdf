/*
 * Level 21: passes 21 to Level; init sets background slot 3, max score 3000 and candy3.tmx.
 */
package com.peldavex.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.Level;
import com.peldavex.PeldaVex;

public class Level21 extends Level {
	public Level21() {
		super(21);
	}
	protected void init() {
		levelBg = new Image( PeldaVex.levelBg[3] );
		maxScore = 3000;
		tmxFile = "tiled/candy3.tmx";
	}
}

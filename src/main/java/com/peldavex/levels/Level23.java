/*
 * Level 23: passes 23 to Level; init sets background slot 3, max score 3000 and candy5.tmx.
 */
package com.peldavex.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.Level;
import com.peldavex.PeldaVex;

public class Level23 extends Level {
	public Level23() {
		super(23);
	}
	protected void init() {
		levelBg = new Image( PeldaVex.levelBg[3] );
		maxScore = 3000;
		tmxFile = "tiled/candy5.tmx";
	}
}

/*
 * Level 20: passes 20 to Level; init sets background slot 3, max score 3000 and candy2.tmx.
 */
package com.peldavex.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.Level;
import com.peldavex.PeldaVex;

public class Level20 extends Level {
	public Level20() {
		super(20);
	}
	protected void init() {
		levelBg = new Image( PeldaVex.levelBg[3] );
		maxScore = 3000;
		tmxFile = "tiled/candy2.tmx";
	}
}

/*
 * Level 24: passes 24 to Level; init sets background slot 3, max score 3000 and candy6.tmx.
 */
package com.peldavex.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.Level;
import com.peldavex.PeldaVex;

public class Level24 extends Level {
	public Level24() {
		super(24);
	}
	protected void init() {
		levelBg = new Image( PeldaVex.levelBg[3] );
		maxScore = 3000;
		tmxFile = "tiled/candy6.tmx";
	}
}

/*
 * Level 12: passes 12 to Level; init sets background slot 1 and desert6.tmx but no maxScore.
 */
package com.peldavex.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.Level;
import com.peldavex.PeldaVex;

public class Level12 extends Level {
	public Level12() {
		super(12);
	}
	protected void init() {
		levelBg = new Image(PeldaVex.levelBg[1]);
		tmxFile = "tiled/desert6.tmx";
	}
}

/*
 * Level 6: passes 6 to Level; init sets background slot 0 and jungle6.tmx but no maxScore.
 */
package com.peldavex.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.Level;
import com.peldavex.PeldaVex;

public class Level6 extends Level {
	public Level6() {
		super(6);
	}
	protected void init() {
		levelBg = new Image(PeldaVex.levelBg[0]);
		tmxFile = "tiled/jungle6.tmx";
	}
}

/*
 * Level 5: passes 5 to Level; init sets background slot 0, jungle5.tmx and max score 9100.
 */
package com.peldavex.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.Level;
import com.peldavex.PeldaVex;

public class Level5 extends Level {
	public Level5() {
		super(5);
	}
	protected void init() {
		levelBg = new Image(PeldaVex.levelBg[0]);
		tmxFile = "tiled/jungle5.tmx";
		maxScore = 9100;
	}
}

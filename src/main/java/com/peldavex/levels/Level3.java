/*
 * Level with id 3, also on the first background image, with the jungle3 Tiled map.
 */
package com.peldavex.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.Level;
import com.peldavex.PeldaVex;

public class Level3 extends Level {
	public Level3() {
		super(3);
	}

	protected void init() {
		levelBg = new Image(PeldaVex.levelBg[0]);
		tmxFile = "tiled/jungle3.tmx";
	}
}

/*
 * Level with id 1, using the first background image and the jungle1 Tiled map.
 */
package com.peldavex.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.Level;
import com.peldavex.PeldaVex;

public class Level1 extends Level {
	public Level1() {
		super(1);
	}

	protected void init() {
		levelBg = new Image(PeldaVex.levelBg[0]);
		tmxFile = "tiled/jungle1.tmx";
	}
}

/*
 * Level with id 2, sharing the first background image and loading the jungle2 Tiled map.
 */
package com.peldavex.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.peldavex.Level;
import com.peldavex.PeldaVex;

public class Level2 extends Level {
	public Level2() {
		super(2);
	}

	protected void init() {
		levelBg = new Image(PeldaVex.levelBg[0]);
		tmxFile = "tiled/jungle2.tmx";
	}
}

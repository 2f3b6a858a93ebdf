/*
 * Level 28: passes 28 to Level; init sets only the castle4.tmx map.
 */
package com.peldavex.levels;

import com.peldavex.Level;

public class Level28 extends Level {
	public Level28() {
		super(28);
	}
	protected void init() {
		tmxFile = "tiled/castle4.tmx";
	}
}

/*
 * Level 25: passes 25 to Level; init sets only the castle1.tmx map.
 */
package com.peldavex.levels;

import com.peldavex.Level;

public class Level25 extends Level {
	public Level25() {
		super(25);
	}
	protected void init() {
		tmxFile = "tiled/castle1.tmx";
	}
}

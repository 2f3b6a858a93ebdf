/*
 * Level 27: passes 27 to Level; init sets only the castle3.tmx map.
 */
package com.peldavex.levels;

import com.peldavex.Level;

public class Level27 extends Level {
	public Level27() {
		super(27);
	}
	protected void init() {
		tmxFile = "tiled/castle3.tmx";
	}
}

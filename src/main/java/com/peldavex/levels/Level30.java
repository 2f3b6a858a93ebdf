/*
 * Level 30: passes 30 to Level; init sets only the castle6.tmx map.
 */
package com.peldavex.levels;

import com.peldavex.Level;

public class Level30 extends Level {
	public Level30() {
		super(30);
	}
	protected void init() {
		tmxFile = "tiled/castle6.tmx";
	}
}

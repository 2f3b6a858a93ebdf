/*
 * Level 26: passes 26 to Level; init sets only the castle2.tmx map.
 */
package com.peldavex.levels;

import com.peldavex.Level;

public class Level26 extends Level {
	public Level26() {
		super(26);
	}
	protected void init() {
		tmxFile = "tiled/castle2.tmx";
	}
}

/*
 * Level 29: passes 29 to Level; init sets only the castle5.tmx map.
 */
package com.peldavex.levels;

import com.peldavex.Level;

public class Level29 extends Level {
	public Level29() {
		super(29);
	}
	protected void init() {
		tmxFile = "tiled/castle5.tmx";
	}
}

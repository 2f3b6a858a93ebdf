/*
 * Holds one world's number and starting score together with the level icons added to it, in order.
 * WorldMap reads the world number to choose a background and the icon list to lay out levels.
 */
package com.peldavex.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.peldavex.LevelIcon;

public class WorldIcon extends Group {
	private int world;
	private Array<LevelIcon> icons = new Array<LevelIcon>();
	private int _score;
	private int totalScore = 0;
	
	public WorldIcon(int world, int score) {
		this.world = world;
		this._score = score;
	}
	
	public int getScore() {
		return this._score;
	}

	public int getTotalScore() {
		return this.totalScore;
	}

	public void addLevel(LevelIcon icon) {
		icons.add(icon);
	}

	/**
	 * Hands back the internal array itself, not a copy, so the icons given to addLevel are the
	 * ones WorldMap iterates.
	 */
	public Array<LevelIcon> getIcons() {
		return icons;
	}
	

	public int world() {
		return this.world;
	}
}

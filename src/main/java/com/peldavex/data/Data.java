/*
 * Typed facade over persisted settings and progress. Each getter and setter pairs a short
 * preference key with a DataManager opened under one preference name, and getters supply a default
 * when nothing is stored. Most values pass straight through. The hero choice is stored as an index
 * and mapped back to a name, and star ratings use per-level keys whose values only increase.
 */
package com.peldavex.data;

public class Data {
	
	private static final String prefName = "peldaVexData";

	/**
	 * Short storage keys; renaming one orphans whatever was saved under the old key.
	 */
	private String 
		introAlreadySeen = "is",
		levelProgressKey = "lp",
		levelStarsKey 	 = "ls",
		currentWorldKey  = "cw",
		soundMuteKey 	 = "smt",
		musicMuteKey 	 = "mmt",
		heroKey 		 = "hero",
		joystickLeftKey  = "jl",
		controlsSizeNormalKey = "csn",
		onlineMode 		 = "om",
		
		keyLeft 		 = "kl",
		keyRight 		 = "kr",
		keyJump 		 = "kj",
		keyFire 		 = "kf",
		
		localMultiplayer = "lm",
		screenSize 		 = "ss";

	private DataManager manager;

	public Data() {		
		manager = new DataManager(prefName);
	}
	
	/**
	 * Index 0 maps to heroboy and 1 to herogirl; a missing or out-of-range value falls back to
	 * heroboy.
	 */
	public String getHero() {
		// AND RETRIEVE
		int index = manager.getInt(heroKey, 0);
		
		if(index == 0)
			return "heroboy";
		else if(index == 1)
			return "herogirl";
		else
			return "heroboy";
	}

	/**
	 * Inverse of getHero. Any unrecognised name, including null, is saved as 0, so it reads back
	 * as heroboy.
	 */
	public void updateHero(String hero) {
		if("heroboy".equals(hero))
			manager.saveInt(heroKey, 0);
		else if("herogirl".equals(hero))
			manager.saveInt(heroKey, 1);
		else
			manager.saveInt(heroKey, 0);
	}

	public void introHasBeenSeen() {
		manager.setBoolean(introAlreadySeen, true);
	}

	public boolean introAlreadySeen() {
		return manager.getBoolean(introAlreadySeen, false);
	}
	
	public int getLevelProgress() {
		return manager.getInt(levelProgressKey, 0);
	}

	public void setLevelProgress(int level) {
		manager.saveInt(levelProgressKey, level);
	}
	
	public void setCurrentWorld(int world) {
		manager.saveInt(currentWorldKey, world);
	}
	
	/**
	 * Defaults to world 1, whereas level progress defaults to 0.
	 */
	public int getCurrentWorld() {
		return manager.getInt(currentWorldKey, 1);
	}

	/**
	 * Each level has its own key, built by appending the number, so level 3 uses ls3; levels with
	 * nothing stored read as 1.
	 */
	public int getStars(int level) {
		return manager.getInt(levelStarsKey + level, 1);
	}	
	
	/**
	 * Keeps the best score. With 2 stored, a call with 1 writes nothing and returns 2, while a
	 * call with 3 saves and returns 3.
	 */
	public int setStars(int level, int stars) {
		int old = getStars(level);		
		
		if(stars > old)
			manager.saveInt(levelStarsKey + level, stars);
		else
			stars = old;
		
		return stars;
	}

	public boolean isSoundMuted() {
		return manager.getBoolean(soundMuteKey, false);
	}
	
	public boolean isMusicMuted() {
		return manager.getBoolean(musicMuteKey, false);
	}
	
	public void setSoundMute(boolean mute) {
		manager.setBoolean(soundMuteKey, mute);
	}

	public void setMusicMute(boolean mute) {
		manager.setBoolean(musicMuteKey, mute);
	}
	
	public boolean controlsSizeNormal() {
		return manager.getBoolean(controlsSizeNormalKey, false);
	}

	public void controlsSizeNormal(boolean controlsSizeNormal) {
		manager.setBoolean(controlsSizeNormalKey, controlsSizeNormal);
	}
	
	/**
	 * Unlike the other boolean flags, this one defaults to true.
	 */
	public boolean joystickLeft() {
		return manager.getBoolean(joystickLeftKey, true);
	}
	
	public void joystickLeft(boolean joystickLeft) {
		manager.setBoolean(joystickLeftKey, joystickLeft);
	}

	public int onlineMode() {
		return manager.getInt(onlineMode, 0);
	}
	
	public void onlineMode(int mode) {
		manager.saveInt(onlineMode, mode);
	}
	
	/**
	 * Key bindings are stored as strings; the getters default to a, d, l and k for left, right,
	 * jump and fire.
	 */
	public void keyLeft(String key) {
		manager.saveString(keyLeft, key);
	}
	
	public String keyLeft() {
		return manager.getString(keyLeft, "a");
	}
	
	public void keyRight(String key) {
		manager.saveString(keyRight, key);
	}
	
	public String keyRight() {
		return manager.getString(keyRight, "d");
	}
	
	public void keyJump(String key) {
		manager.saveString(keyJump, key);
	}
	
	public String keyJump() {
		return manager.getString(keyJump, "l");
	}
	
	public void keyFire(String key) {
		manager.saveString(keyFire, key);
	}
	
	public String keyFire() {
		return manager.getString(keyFire, "k");
	}

	public void localMultiplayer(boolean value) {
		manager.setBoolean(localMultiplayer, value);
	}
	
	public boolean localMultiplayer() {
		return manager.getBoolean(localMultiplayer, false);
	}
}

package com.peldavex.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Keeps the game's settings and progress in libGDX Preferences under the given name. Every write
 * is flushed at once.
 */
public class DataManager {

	private Preferences prefs;

	public DataManager(String prefName) {
		prefs = Gdx.app.getPreferences(prefName);
	}

	public int getInt(String key, int defValue) {
		return prefs.getInteger(key, defValue);
	}

	public void saveInt(String key, int value) {
		prefs.putInteger(key, value);
		prefs.flush();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void setBoolean(String key, boolean value) {
		prefs.putBoolean(key, value);
		prefs.flush();
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void saveString(String key, String value) {
		prefs.putString(key, value);
		prefs.flush();
	}
}

/*
 * Sets a titled 960x540 window and runs the game in the LWJGL3 backend; the constructor call holds
 * main until the application exits.
 */
package com.peldavex.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.peldavex.PeldaVex;

/**
 * Desktop start: a 960x540 window with no ad tracker.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("PeldaVex");
		config.setWindowedMode(960, 540);
		new Lwjgl3Application(new PeldaVex(null), config);
	}
}

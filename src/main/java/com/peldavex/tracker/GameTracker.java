/*
 * Callbacks for showing a video by mode, an interstitial, and exiting.
 */
package com.peldavex.tracker;

public interface GameTracker {
	public void showVideo(final int mode);
	public void showInterstitial();
	public void onExit();
}

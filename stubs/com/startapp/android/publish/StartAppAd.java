// Stand-in for the StartApp ad SDK, which can't be had here: only the members PeldaVexAndroid calls.
package com.startapp.android.publish;

import android.content.Context;

import com.startapp.android.publish.video.VideoListener;

/**
 * A loaded rewarded video, when shown, plays to its end at once and tells its listener, as a viewer
 * who watched it would. Every other call only records what was asked.
 */
public class StartAppAd {

	public enum AdMode { AUTOMATIC, REWARDED_VIDEO }

	AdMode loaded;
	boolean paused;
	int backPresses;
	private VideoListener videoListener;

	public StartAppAd(Context context) {
	}

	public void loadAd() {
		loaded = AdMode.AUTOMATIC;
	}

	public void loadAd(AdMode mode) {
		loaded = mode;
	}

	public void setVideoListener(VideoListener listener) {
		videoListener = listener;
	}

	public boolean showAd() {
		if (loaded == null) {
			return false;
		}
		AdMode shown = loaded;
		loaded = null;
		if (shown == AdMode.REWARDED_VIDEO && videoListener != null) {
			videoListener.onVideoCompleted();
		}
		return true;
	}

	public void onBackPressed() {
		backPresses++;
	}

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
	}
}

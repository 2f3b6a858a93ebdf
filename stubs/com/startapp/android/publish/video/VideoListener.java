// Stand-in for the StartApp ad SDK, which can't be had here: only the members PeldaVexAndroid calls.
package com.startapp.android.publish.video;

public interface VideoListener {
	void onVideoCompleted();
}

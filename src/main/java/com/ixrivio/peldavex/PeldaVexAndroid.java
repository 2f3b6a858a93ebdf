package com.ixrivio.peldavex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.peldavex.PeldaVex;
import com.peldavex.tracker.GameTracker;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.video.VideoListener;

/**
 * Android host for the game, and also its GameTracker, so ad requests from the game arrive here.
 */
public class PeldaVexAndroid extends AndroidApplication implements
		GameTracker {
	// Interstitial will be shown
	private final int SHOW_INTERSTITIAL = 1;

	// Video will be shown
	private final int SHOW_VIDEO = 2;

	// Game will be exit
	private final int ON_EXIT = 3;

	// StartApp ad
	private StartAppAd startAppAd = null;

	// Android advertisement service enabled or not
	private boolean ADS = true;

	// Reference of the game
	private PeldaVex peldaVex;

	// Temporary variable for stores the level under reward
	private int level;

	// Android handle
	protected Handler handler = new Handler() {

		// Runs on the main thread that created the handler. Tracker calls post messages here
		// rather than calling the ad SDK directly.
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case SHOW_INTERSTITIAL:
				// startAppAd stays null when ADS is false, so every ad call checks it first.
				if (startAppAd != null) {
					startAppAd.loadAd();
					startAppAd.showAd();
					// After the interstitial, a rewarded video is loaded again so that a later
					// SHOW_VIDEO has one ready.
					startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
					startAppAd.setVideoListener(new VideoListener() {
						
						@Override
						public void onVideoCompleted() {
							
							// level is whatever showVideo stored most recently.
							peldaVex.unlockLevel(level);
							
						}
					});
				}
				break;

			case SHOW_VIDEO:
				if (startAppAd != null) {
					startAppAd.showAd();
					// The next request needs a video of its own, as after an interstitial.
					startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
				}
				break;

			case ON_EXIT:
				if (startAppAd != null)
					startAppAd.onBackPressed();
				
				break;

			}

		}
	};

	// Game started here
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set advertisements
		if (ADS) {
			// The SDK is initialised before the ad object is created.
			StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
			startAppAd = new StartAppAd(this.getContext());
		}

		// Hide title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Set fullscreen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Keep screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		
		// Declare game object
		peldaVex = new PeldaVex(this);

		// Initialize game
		setContentView(initializeForView(peldaVex));

		// Prepare rewarded video
		if (ADS) {
			RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
			bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			Handler handler = new Handler();

			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
					startAppAd.setVideoListener(new VideoListener() {
						
						@Override
						public void onVideoCompleted() {
							
							peldaVex.unlockLevel(level);
							
						}
					});
				}
			};

			// The first rewarded video preload runs one second after setup, on the main thread.
			handler.postDelayed(runnable, 1000);

		}

	}

	// Callback
	@Override
	public void onPause() {
		super.onPause();
		if (startAppAd != null) {
			// Passes lifecycle events on so the ad SDK pauses and resumes with the activity.
			startAppAd.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (startAppAd != null) {
			startAppAd.onResume();
		}
	}

	// Show video
	@Override
	public void showVideo(int level) {
		// Stored before posting so the completion listener unlocks this level.
		this.level = level;
		handler.sendEmptyMessage(SHOW_VIDEO);
	}

	// Show interstitial
	@Override
	public void showInterstitial() {
		handler.sendEmptyMessage(SHOW_INTERSTITIAL);
	}

	// Show exit ad
	@Override
	public void onExit() {
		handler.sendEmptyMessage(ON_EXIT);
	}

}

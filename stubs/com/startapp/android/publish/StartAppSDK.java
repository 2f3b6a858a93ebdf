// Stand-in for the StartApp ad SDK, which can't be had here: only the members PeldaVexAndroid calls.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	static String appId;

	/** Records the app id; there is no ad network behind this stand-in. */
	public static void init(Context context, String id, boolean returnAds) {
		appId = id;
	}
}

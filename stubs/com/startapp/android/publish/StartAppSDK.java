// Stand-in for the ad service's SDK: nothing to set up, as no ads are shown.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}

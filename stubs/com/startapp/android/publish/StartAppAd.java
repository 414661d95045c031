// Stand-in for the ad service's SDK: it shows no ads; only the members the activities call.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void showAd() {
	}

	public void loadAd() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	// No ad to close: the activity's own Back goes on.
	public void onBackPressed() {
	}
}

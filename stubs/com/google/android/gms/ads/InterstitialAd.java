// Stand-in for the ad service's interstitial: no real ads. loadAd makes one ad ready at once,
// and show() uses it up, counting the ads shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public int shown;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * show() only counts the ad here and opens no full-screen ad or listener, unlike the library.
	 */
	public void show() {
		if (loaded) {
			loaded = false;
			shown++;
		}
	}
}

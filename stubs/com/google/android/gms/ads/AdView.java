// Stand-in for the ad service's banner: a plain View, no real ads. A loaded request stays loading.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public boolean loading;

	public AdView(Context context) {
		super(context);
	}

	/**
	 * The size and the unit id are ignored here, whereas the library's AdView keeps both.
	 */
	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		loading = true;
	}
}

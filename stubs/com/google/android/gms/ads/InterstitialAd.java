// Stand-in for Google Mobile Ads' InterstitialAd: no ad is fetched. loadAd answers onAdLoaded
// later on the main looper, as the service answers asynchronously, and show() logs the showing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {

	private String adUnitId;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			// Always reports a load, where a real ad can fail instead.
			if (listener != null)
				listener.onAdLoaded();
		});
	}

	public void show() {
		Log.i("InterstitialAd", "showing interstitial " + adUnitId);
	}
}

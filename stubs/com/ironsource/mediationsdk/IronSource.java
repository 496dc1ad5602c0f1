/* Stand-in for the ironSource mediation ad SDK, an ad service that is not here. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;

/** Serves blank ads: an interstitial is ready once loaded, a rewarded video once inited for it. */
public class IronSource {
	private static final String TAG = "IronSource";
	private static InterstitialListener sInterstitialListener;
	private static RewardedVideoListener sRewardedVideoListener;
	private static boolean sInterstitialReady;
	private static boolean sRewardedVideo;

	public enum AD_UNIT {
		INTERSTITIAL, REWARDED_VIDEO
	}

	public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
		sRewardedVideo = Arrays.asList(adUnits).contains(AD_UNIT.REWARDED_VIDEO);
		Log.d(TAG, "init " + appKey + " " + Arrays.toString(adUnits));
	}

	public static void setInterstitialListener(InterstitialListener listener) {
		sInterstitialListener = listener;
	}

	public static void setRewardedVideoListener(RewardedVideoListener listener) {
		sRewardedVideoListener = listener;
	}

	public static void loadInterstitial() {
		// Here the interstitial is ready at once and reported synchronously. The real SDK loads
		// over the network and calls onInterstitialAdReady later.
		sInterstitialReady = true;
		sInterstitialListener.onInterstitialAdReady();
	}

	public static boolean isInterstitialReady() {
		return sInterstitialReady;
	}

	public static void showInterstitial() {
		if (!sInterstitialReady) {
			sInterstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "No ads to show"));
			return;
		}
		sInterstitialReady = false;
		sInterstitialListener.onInterstitialAdOpened();
		sInterstitialListener.onInterstitialAdShowSucceeded();
		sInterstitialListener.onInterstitialAdClosed();
	}

	public static boolean isRewardedVideoAvailable() {
		// Here this is true as soon as init names REWARDED_VIDEO. The real SDK reports whether a
		// video is actually loaded, and delivers its callbacks asynchronously.
		return sRewardedVideo;
	}

	public static void showRewardedVideo() {
		sRewardedVideoListener.onRewardedVideoAdOpened();
		sRewardedVideoListener.onRewardedVideoAdStarted();
		sRewardedVideoListener.onRewardedVideoAdEnded();
		sRewardedVideoListener.onRewardedVideoAdRewarded(new Placement("DefaultRewardedVideo"));
		sRewardedVideoListener.onRewardedVideoAdClosed();
	}

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume");
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause");
	}
}

package com.galrilia.crazyhit;

/** The bridge to the game's C++ half: its natives live in libcocos2dcpp. */
public class JniBridgeCtrl {
	public static b mFBPlugin;

	public static native int getAdSwitchFlag();

	public static native int getTime2CoinFull();

	public static native void onFBCommunity(String link);

	public static native void displayRewardVideoComplete(boolean complete);
}

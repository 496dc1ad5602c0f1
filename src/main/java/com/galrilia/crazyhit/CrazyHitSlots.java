/*
 * Runs the Cocos2d-x slots game inside an Android activity and gives the game a set of public Java
 * methods, many prefixed jni, for store links, emails, device ids, Adjust events and ironSource
 * ads. onCreate must run first: it fills the static actInstance, currentActitiy and mContext that
 * later calls read, registers the home-key receiver, initialises the SDKs and attaches the ad
 * listeners. Two static flags form a polling handshake: the home-key receiver and the ad-close
 * callbacks set them, and getter/reset method pairs read and clear them. Results bound for native
 * code are queued on the GL thread rather than called from the UI thread.
 */
package com.galrilia.crazyhit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;
import org.ratesdk.myrater.AppRater;

public class CrazyHitSlots extends Cocos2dxActivity {
	static final String TAG = "CrazyHitSlots";
	private FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Market key that decides which store link jniPromAction and jniRateOnGooglePlay build,
	 * appears in the purchase-failure dialog and must match the manifest channel checked by
	 * detectUmengMarket.
	 */
	public static String MARKET_SEL = "google";

	// 当前的activity句柄
	public static Activity currentActitiy = null;

	/**
	 * Set to true by homeReceiver when the system reports a home-key press. It is read by
	 * jniGetIsHomeKey and cleared by jniSetHomeKeyValue and jniDisplayMediationRewardVideo.
	 */
	public static boolean m_bIsHomeKey = false;
	/**
	 * Set to true when an ironSource interstitial or rewarded video closes. It stays true until
	 * jniSetAdsShowOverValue clears it, so each close can be polled once.
	 */
	public static boolean m_bAdsShowOver = false;
	public static boolean m_bIsRewardVideo = false;
	public static boolean m_bUnityShowOver = false;
	public static boolean m_bAdmobIsLoad = false;
	public static boolean m_bAdmobRewardLoad = false;
	private HashMap hashAdjustEvent;

	/**
	 * Null until the background thread in getGooglePlayAdid finishes, then either the advertising
	 * id or an empty string if the lookup failed.
	 */
	protected static String gpsAdid = null;

	// 当前展示广告的类型
	private static int iCurrAdsType = -1;
	private static int iCurrRewardVideoType = -1;
	/**
	 * Starts at DEFAULT_ADS_INTERVAL. This compiles despite the constant being declared further
	 * down, because a static final int constant is inlined at compile time. Nothing in this class
	 * reassigns it, so getJniAdsInterval returns 30.
	 */
	private int iUmDisplyAdsInterval = DEFAULT_ADS_INTERVAL;
	/**
	 * Copied from JniBridgeCtrl in onCreate. The debug dialog treats 1 as ironSource control and
	 * any other value as self control.
	 */
	public static int m_iAdSwitchFlag = 0;

	static boolean DEBUG_MODE = false;

	private static final int DEFAULT_ADS_INTERVAL = 30;
	private static final String UM_ADS_INTERVAL = "admob_interval_seconds";

	public static final int ADMOB_BANNER_VISIBLE = 1;
	public static final int ADMOB_BANNER_INVISIBLE = 2;
	public static final int ADMOB_INTER_DISPLAY = 3;

	/**
	 * Static handle to the live activity, assigned in onCreate. buyFailedDialog and jniGetUUID
	 * dereference it, so they must not run before onCreate.
	 */
	public static CrazyHitSlots actInstance = null;

	static final int RC_REQUEST = 10001; // arbitrary request code for the
											// purchase flow
	static final String PARSE_UDID = "udid";
	static final String PARSE_COIN_NUM = "CoinNum";
	static final String PARSE_DIAMOND_NUM = "DiamondNum";
	static final String PARSE_SPIN_NUM = "SpinNum";
	static final String PARSE_LEVEL_IDX = "LevelIdx";
	static final String PARSE_INAPP_DATA = "InappData";
	static final String PARSE_OBJECT = "GAME_SCORE";

	static final String SHARED_PARSE_FILE_NAME = "SHARED_GAME_SCORE";
	static final String SHARED_PARSE_KEY_OBJECT_ID = "PARSE_OBJECT_ID";

	// Shows ads definition ///////////////////////
	public static final int SHOW_ADS_ADMOB = 0;
	public static final int SHOW_ADS_FACEBOOK = 1;
	public static final int SHOW_ADS_CHARTBOOST = 2;
	public static final int SHOW_ADS_APPLOVIN = 3;
	public static final int SHOW_ADS_VUNGLE = 4;
	public static final int SHOW_ADS_ADCOLONY = 5;
	public static final int SHOW_ADS_UNITY3D = 6;
	public static final int SHOW_ADS_CHARTBOOST_VIDEO = 7;
	public static final int SHOW_ADS_CHARTBOOST_REWARD = 8;

	public static final String VUNGLE_ADS_ID = "32kgtq";
	public static final String APPLOVIN_ADS_ID = "h7tdvl";
	public static final String ADCOLONY_ADS_ID = "ybenam";
	public static final String ADMOB_ADS_ID = "apvzm2";
	public static final String UNITY3D_ADS_ID = "gedrsv";
	public static final String CHARTBOOST_ADS_ID = "il8my5";

	public static final String ADS_SHOWEVENT_ID = "crdtgj";

	public static final String VUNGLE_ADS_CLICK_ID = "80aem2";
	public static final String APPLOVIN_ADS_CLICK_ID = "or0fg9";
	public static final String ADCOLONY_ADS_CLICK_ID = "qmbkvz";
	public static final String ADMOB_ADS_CLICK_ID = "al70y7";
	public static final String UNITY3D_ADS_CLICK_ID = "7z4n69";
	public static final String CHARTBOOST_ADS_CLICK_ID = "5c8dbc";

	public static final int SHOW_VIDEO_VUNGLE = 0;
	public static final int SHOW_VIDEO_ADCOLONY = 1;
	public static final int SHOW_VIDEO_UNITYADS = 2;
	public static final int SHOW_VIDEO_APPLOVIN = 3;
	public static final int SHOW_VIDEO_CHARTBOOST = 4;
	public static final int SHOW_VIDEO_ADMOB = 5;

    String AdColony_app_id = "YOUR_ADCOLONY_APP_ID";
    String AdColony_Zone_id = "YOUR_ADCOLONY_ZONE_ID";
    String AdColony_Reward_Zone_id = "YOUR_ADCOLONY_REWARD_ZONE_ID";

	/**
	 * Cached device id. It is filled lazily by jniGetUUID and shared by every instance because it
	 * is static.
	 */
	protected static String uuid;
	protected static final String PREFS_FILE = "gank_device_id.xml";
	protected static final String PREFS_DEVICE_ID = "gank_device_id";

	static {
		// Loads the native game library when the class is initialised, before any native method of
		// the game can be bound.
		System.loadLibrary("cocos2dcpp");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The superclass call comes first so the Cocos2d-x surface exists before the SDK setup
		// below can show dialogs over it.
		super.onCreate(savedInstanceState);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		// These statics are assigned before anything else, because getGooglePlayAdid,
		// JniGetVersion and jniAdjustPromAction read mContext.
		actInstance = this;
		currentActitiy = CrazyHitSlots.this;
		mContext = currentActitiy.getApplicationContext();

		// Reads the ad mode from native code. It only affects logging and the debug dialog here.
		m_iAdSwitchFlag = JniBridgeCtrl.getAdSwitchFlag();
		Log.v(TAG, "m_bAdSwitchFlag = " + m_iAdSwitchFlag);
		if (DEBUG_MODE) {
			AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
			alert.setMessage("CurrAds Mode = "
					+ (m_iAdSwitchFlag == 1 ? "IronSource control"
							: "myself control"));
			alert.setPositiveButton("OK", null);
			alert.setCancelable(true);
			alert.create().show();
		}

		// Starts the advertising-id lookup early so gpsAdid is likely filled by the time
		// JniGetGpsId is asked.
		getGooglePlayAdid();

		IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// Registered here and unregistered in onDestroy, so home presses are tracked for the
		// activity's whole lifetime, including while it is stopped.
		registerReceiver(this.homeReceiver, homeFilter);

		boolean isAdjustDebug = AdjustApplication.a();
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        if (isAdjustDebug || CrazyHitSlots.DEBUG_MODE) {
			AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
			alert.setMessage("Adjust is Debug or CurrMode Is DEBUG MODE");
			alert.setPositiveButton("OK", null);
			alert.setCancelable(true);
			alert.create().show();
		}

		JniBridgeCtrl.mFBPlugin = new b(this);
		e.a((Context) this);

		Log.v("ccc", " 初始化 IronSource");

        // Initialises both the interstitial and rewarded video units. This must precede
        // setStatusListener, which immediately requests an interstitial load.
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
		setStatusListener();

		d.a(getApplicationContext(), this, MARKET_SEL);
		GetUmengData();
		detectUmengMarket();

	}

	@SuppressLint("NewApi")
	private final BroadcastReceiver homeReceiver = new BroadcastReceiver() {
		final String reasonKey = "reason";
		final String homeKeyValue = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The system sends ACTION_CLOSE_SYSTEM_DIALOGS with a reason extra. Only the homekey
			// reason sets the flag; any other reason or a missing extra is ignored.
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(reasonKey);
				if (reason != null) {
					if (reason.equals(homeKeyValue)) {

						f.c(TAG, "~~~~~~~~home键监听");
						CrazyHitSlots.m_bIsHomeKey = true;
					}
				}
			}
		}
	};

	public String jniGetApkPath() {
		return getApplicationContext().getPackageResourcePath();
	}

	public boolean jniGetIsHomeKey() {
		f.c("", "============= return m_bIsHomeKey");
		return CrazyHitSlots.m_bIsHomeKey;
	}

	public void jniSetHomeKeyValue() {
		f.c(TAG, "============= reset Home Key Value");
		CrazyHitSlots.m_bIsHomeKey = false;
	}

	public boolean jniGetAdsShowOver() {
		f.c("", "============= return m_bAdsShowOver");
		return CrazyHitSlots.m_bAdsShowOver;
	}

	public void jniSetAdsShowOverValue() {
		f.c(TAG, "============= reset AdsShowOver Value");
		CrazyHitSlots.m_bAdsShowOver = false;
	}

	// 返回当前市场
	public String JniGetCurrentMarket() {
		Log.v(TAG, " MARKET_SEL=========" + MARKET_SEL);
		return MARKET_SEL;
	}

	/**
	 * Maps the manifest channel GooglePlay to google before comparing. For example, GooglePlay
	 * matches MARKET_SEL google and shows nothing, while a channel of amazon would raise the
	 * mismatch alert.
	 */
	private void detectUmengMarket() {
		String channel = getManifestMetaDataString("UMENG_CHANNEL");
		if (channel.equals("GooglePlay")) {
			channel = "google";
		}
		if (!channel.equals(MARKET_SEL)) {
			AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
			alert.setMessage("UMENG_CHANNEL != MARKET_SEL");
			alert.setPositiveButton("OK", null);
			alert.setCancelable(true);
			alert.create().show();
		}
	}

	/**
	 * Returns the meta-data string for key, or null if the key is absent or the package lookup
	 * fails. Both exceptions are caught, so callers only ever see a value or null.
	 */
	private String getManifestMetaDataString(String key) {
		String value = null;
		try {
			value = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
		} catch (NullPointerException e) {
			f.a(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
		}
		return value;
	}

	private void GetUmengData() {
	}

	// Verifies the developer payload of a purchase.
	boolean verifyDeveloperPayload(com.galrilia.crazyhit.util.e p) {
		String payload = p.d();

		/*
		 * TODO: verify that the developer payload of the purchase is correct.
		 * It will be the same one that you sent when initiating the purchase.
		 *
		 * WARNING: Locally generating a random string when starting a purchase
		 * and verifying it here might seem like a good approach, but this will
		 * fail in the case where the user purchases an item on one device and
		 * then uses your app on a different device, because on the other device
		 * you will not have access to the random string you originally
		 * generated.
		 *
		 * So a good developer payload has these characteristics:
		 *
		 * 1. If two different users purchase an item, the payload is different
		 * between them, so that one user's purchase can't be replayed to
		 * another user.
		 *
		 * 2. The payload must be such that you can verify it even when the app
		 * wasn't the one who initiated the purchase flow (so that items
		 * purchased by the user on one device work on other devices owned by
		 * the user).
		 *
		 * Using your own server to store and verify developer payloads across
		 * app installations is recommended.
		 */
		return true;
	}

	/**
	 * Returns iDefault for null or whitespace-only input; otherwise parses the trimmed text. For
	 * example, " 42 " gives 42 and "" gives iDefault, while non-numeric text such as "abc" lets
	 * NumberFormatException propagate.
	 */
	public static int StrToInt(String str, int iDefault) {
		int iRet = iDefault;
		if (str != null) {
			str = str.trim();
			if (str.length() != 0) {
				iRet = Integer.parseInt(str);
			}
		}
		return iRet;
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	public void initAllAdPlatformSdk() {
	}

	public boolean jniGetAdsCacheStatus(int adsType) {
		return false;
	}

	/**
	 * Builds an AdjustEvent from the token passed in and sends it with no parameters.
	 * AllAdjustAdsClickEvent does the same with a different log line.
	 */
	public static void AllAdjustAdsEvent(String val) {
		f.c(TAG, "全部adjust广告事件追踪 当前传入的 id  ~~~~~~ " + val);
		AdjustEvent event = new AdjustEvent(val);
		Adjust.trackEvent(event);
	}

	public void JniAdjustEventPurchase( int iAmountVal){
	}

	public void JniAdjustEventAds() {
		f.c(TAG, "JniAdjustEventAds  ~~~~~~ conut num ");
		AllAdjustAdsEvent(ADS_SHOWEVENT_ID);
	}

	public static void AllAdjustAdsClickEvent(String val) {
		f.c(TAG, "全部adjust广告点击事件追踪 当前传入的 id  ~~~~~~ " + val);
		AdjustEvent event = new AdjustEvent(val);

		Adjust.trackEvent(event);
	}

	/**
	 * proStr is an optional JSON object whose entries become callback parameters. For example,
	 * {"level":"5"} adds level=5. On malformed JSON, the error is printed and any parameters added
	 * before it remain. The event is tracked in every case, including null or blank proStr.
	 */
	public void JniAdjustEventTrack(String val, String proStr) {
		f.c(TAG, "adjust升级事件追踪 当前传入的 id  ~~~~~~ " + val);
		AdjustEvent event = new AdjustEvent(val);
		if (proStr != null && proStr.trim().length() > 0) {
			try {
				JSONObject json = new JSONObject(proStr);
				Iterator<String> iterator = json.keys();
				while (iterator.hasNext()) {
					String key = iterator.next();
					String value = json.getString(key);
					event.addCallbackParameter(key, value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Adjust.trackEvent(event);

	}

	public static Object returnActivity() {
		return actInstance;
	}

	// 在jni使用退出game
	public void onJniExitGame() {
		finish();
	}

	/**
	 * Stores the requested ad type in the static field, then hands off to mShowAdsInterHandler so
	 * the work runs on that handler's thread instead of the caller's.
	 */
	public void jniShowInterstitial(int iCurrAdsType) {

		CrazyHitSlots.iCurrAdsType = iCurrAdsType;
		f.c("", "~~~~~~~~~~~~jniShowInterstitial type is " + iCurrAdsType);
		Message msg = mShowAdsInterHandler.obtainMessage();
		mShowAdsInterHandler.sendMessage(msg);
	}

	public void jniShowRewardVideo(int adsVideo) {
	}

	public boolean jniGetRewardVideoStatus(int adsVideo) {
		return false;
	}

	public void jniPromAction(String strUrl) {
		f.c("", "~~~~~~~~~~~~strUrl is " + strUrl);
		Uri uri = null;
		// Both supported markets parse the URL the same way. Any other MARKET_SEL leaves uri null,
		// and the view intent then carries no data.
		if (MARKET_SEL.equals("google")) {
			uri = Uri.parse(strUrl);
		} else if (MARKET_SEL.equals("amazon")) {
			uri = Uri.parse(strUrl);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	public void sendJniGameExitFlag(int iCoinTime) {
		f.c("", "============iCoinTime is " + iCoinTime);
		// Only a positive time is passed on to e.a, so zero or negative values do nothing.
		if (iCoinTime > 0) {
			e.a(iCoinTime, "Slots Casino",
					"Coin Full! Continue playing this game", 1);
		}
	}

	public void jniSendEmail() {
		Intent i = new Intent(Intent.ACTION_SEND);
		String field[] = {"support@mail.example"};
		i.putExtra(Intent.EXTRA_EMAIL, field);
		i.putExtra(Intent.EXTRA_SUBJECT,
				"CrazyHit Slots Feedback Support ID:" + jniGetUUID());
		i.putExtra(Intent.EXTRA_TEXT, " \r\n \r\n \r\n \r\n version:" + JniGetVersion());
		// The message/rfc822 type limits the chooser to apps that handle email.
		i.setType("message/rfc822");
		startActivity(Intent.createChooser(i, "Send"));
	}

	public void jniSendUuid(String strUuid) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.putExtra(Intent.EXTRA_SUBJECT, "CrazyHit Slots UDID");
		i.putExtra(
				Intent.EXTRA_TEXT,
				"Here is your UDID:"
						+ strUuid
						+ "\nYou will need it to restore your progress on a new device.\nNOTE: The saved data can be used ONCE only.\nThanks!");
		i.setType("message/rfc822");
		startActivity(Intent.createChooser(i, "Send"));
	}

	public void jniInvateFriendEmail() {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("message/rfc822"); // use from live device
		i.putExtra(Intent.EXTRA_SUBJECT,
				"Hi,Best SLOTS experience! Welcome to play!");
		i.putExtra(
				Intent.EXTRA_TEXT,
				"Hi,Welcome to play this game (googleplay): "
						+ "market://details?id=" + getPackageName());
		startActivity(Intent.createChooser(i, "Send"));

	}

	public void jniRateOnGooglePlay() {

		String strUrl = null;
		// The google market uses the store app's market scheme; every other market value falls
		// back to the Amazon web link. The package name is appended to either prefix.
		if (MARKET_SEL.equals("google")) {
			strUrl = "market://details?id=";
		} else {
			strUrl = "http://www.amazon.com/gp/mas/dl/android?p=";
		}

		Uri uri = Uri.parse(strUrl + getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	public void jniOpenPrivacyPlicyUrl() {
		String strUrl = "https://www.gamestudio.example/private.html";
		Uri uri = Uri.parse(strUrl);
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(i);

	}

	// Launches another app by package name plus main class name
	public void jniOpenGamePromUrl(String packageName, String classname) {
		Log.v(TAG, "跳转链接 ====== " + packageName + "." + classname);
		// The component class is qualified with the package name. For example, package com.x and
		// classname Main give com.x.Main. If that app is not installed, startActivity throws
		// ActivityNotFoundException, which is not caught here.
		String mainClassName = packageName + "." + classname;

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName cn = new ComponentName(packageName,
				mainClassName);
		intent.setComponent(cn);
		startActivity(intent);

	}

	/*
	 * Dialog 弹出框提示用户购买失败
	 */
	public static void buyFailedDialog() {
		// Builds the dialog on actInstance, so it needs onCreate to have run. It is reached
		// through mBuyFailedHandler so it runs on that handler's thread.
		new AlertDialog.Builder(actInstance)
				.setTitle("Message")
				.setMessage("Purchase failed in " + MARKET_SEL)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
							}
						}).show();
	}

	public void setParseObjectId(String strObjId) {
		SharedPreferences prefs = getSharedPreferences(
				SHARED_PARSE_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(SHARED_PARSE_KEY_OBJECT_ID, strObjId);
		// commit writes synchronously, so getParseObJectId sees the new value immediately
		// afterwards.
		editor.commit();
	}

	String getParseObJectId() {
		SharedPreferences prefs = getSharedPreferences(
				SHARED_PARSE_FILE_NAME, Context.MODE_PRIVATE);

		// Returns an empty string when no id has been stored yet.
		String strObjId = prefs.getString(SHARED_PARSE_KEY_OBJECT_ID, "");
		return strObjId;
	}

	public void jniRateDialog() {
		// Posts to mBuyShowRateHandler so AppRater.app_launched runs on the handler's thread
		// instead of the caller's.
		Message msg = mBuyShowRateHandler.obtainMessage();
		mBuyShowRateHandler.sendMessage(msg);
	}

	public void sendJniTrackerMsg(String Category, String strAction,
								  String strLable, long value) {
	}

	public String jniGetUUID() {
		// Double-checked locking: the unsynchronised check avoids taking the class lock once uuid
		// is set, and the inner check stops two threads from both generating an id.
		if (uuid == null) {
			synchronized (CrazyHitSlots.class) {
				if (uuid == null) {
					SharedPreferences prefs = actInstance.getSharedPreferences(
							PREFS_FILE, Context.MODE_PRIVATE);
					// A previously stored id wins, so the value stays the same across launches
					// even if the sources below would change.
					String id = prefs.getString(PREFS_DEVICE_ID, null);
					if (id != null) {
						uuid = id;
					} else {
						String androidId = Settings.Secure.getString(
								actInstance.getContentResolver(), Settings.Secure.ANDROID_ID);
						try {
							// Some devices share this ANDROID_ID; use the device id instead
							if (!"9774d56d682e549c".equals(androidId)) {
								uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
							} else {
								String deviceId = ((TelephonyManager) actInstance
										.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
								uuid = deviceId != null
										? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")).toString()
										: UUID.randomUUID().toString();
							}
						} catch (UnsupportedEncodingException ex) {
							// UTF-8 is a charset every Java platform must support, so this branch
							// exists only to satisfy the checked exception.
							throw new RuntimeException(ex);
						}
						// The first derived id is saved under PREFS_DEVICE_ID so every later call
						// reads it back instead of recomputing it.
						prefs.edit().putString(PREFS_DEVICE_ID, uuid).commit();
					}
				}
			}
		}
		return uuid;
	}

	@Override
	public void onStart() {
		super.onStart();
		d.c();
		e.a(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		// Asks native code for the remaining time. Only a positive value is handed to e.a.
		int iHeartTime = JniBridgeCtrl.getTime2CoinFull();
		f.c("", "============iHeartTime is " + iHeartTime);
		if(iHeartTime>0){
			e.a(iHeartTime, "Slots Casino",
					"Coin Full! Continue playing this game", 1);
		}


	}


    //分享深链功能
    @Override
    protected void onResume() {
        super.onResume();

        //deeplink callback
        Intent intent = getIntent();
        // 解析Uri数据
        if (intent != null && intent.getData() != null) {
            Log.d("IntentLog", intent.toString());
            // Reads the link query parameter from the deep-link URI. For example, a URI ending in
            // ?link=abc gives "abc".
            final String link = intent.getData().getQueryParameter("link");
            Log.d("IntentLog", intent.getDataString());
            Log.d("IntentLog", "link="+link);
            if (link != null && link.length() > 0) {
                // Clears the intent data so the same link is not handled again on the next resume.
                intent.setData(null);
                // Queued on the GL thread because native game code must run there rather than on
                // the UI thread.
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        JniBridgeCtrl.onFBCommunity(link);
                    }
                });
            }
        }
        MobclickAgent.onResume(this);
        Adjust.onResume();
        d.b();
        IronSource.onResume(this);
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Replaces the stored intent so the following onResume sees the new deep link and not the
        // one that launched the activity.
        setIntent(newIntent);
    }

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Adjust.onPause();
		IronSource.onPause(this);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(TAG," on Destroy !!!!!!!!!!!!!");
		d.d();
		// homeReceiver is a final field that is always set, so the try block is what matters:
		// unregisterReceiver throws IllegalArgumentException if the receiver is not registered.
		if(null != homeReceiver){
			try {
				unregisterReceiver(homeReceiver);
			} catch (Exception e) {
				Log.e(TAG,"unregisterReceiver homeReceiver failure :"+e.getCause());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		f.a(TAG,
				"onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// The plugin receives every result first, before the check below.
		JniBridgeCtrl.mFBPlugin.a(requestCode, resultCode, data);

		// super.onActivityResult runs only when d.a() is true and the three-argument call returns
		// false. When d.a() is false, neither branch runs.
		if (d.a()) {
			// Pass on the activity result to the helper for handling
			if (!d.a(requestCode, resultCode, data)) {
				// not handled, so handle it ourselves
				super.onActivityResult(requestCode, resultCode, data);
			} else {
				f.a(TAG, "onActivityResult handled by IABUtil.");
			}
		}
	}

	public static Handler mShowAdsInterHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	public void disPlayApplovinVideo() {
	}

	public void disPlayVungleVideo() {
	}

	public void disPlayVungleRewardVideo() {
	}

	public static boolean getVungleVideoStatus() {
		return false;
	}

	public boolean getUnityAdsVideoStatus() {
		return false;
	}

	public boolean getAppLovinVideoStatus() {
		return false;
	}

    public static void disPlayAdColonyVideo()
    {
    }

	public void disPlayUnityAdsVideo() {
	}

	public void disPlayChartboostVideo() {

    }

	public void disPlayAdmobRewardVideo() {
	}

	/**
	 * Use GPS_ADID instead of ANDROID_ID
	 */
	public void getGooglePlayAdid() {
		// Runs on a worker thread because getAdvertisingIdInfo blocks and throws
		// IllegalStateException on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				AdvertisingIdClient.Info idInfo = null;
				try {
					idInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext.getApplicationContext());
				} catch (IOException e) {
					// Unrecoverable error connecting to Google Play services (e.g.,
					// the old version of the service doesn't support getting AdvertisingId)
					idInfo = null;
				} catch (GooglePlayServicesNotAvailableException e) {
					// Google Play services is not available entirely.
					idInfo = null;
				} catch (IllegalStateException e) {
					idInfo = null;
					e.printStackTrace();
				} catch (GooglePlayServicesRepairableException e) {
					idInfo = null;
					e.printStackTrace();
				} catch (Exception e) {
					idInfo = null;
					e.printStackTrace();
				}
				// Every failure path leaves idInfo null, so gpsAdid becomes an empty string rather
				// than staying null.
				gpsAdid = idInfo == null ? "" : idInfo.getId();
				Log.v(TAG, "====== gps id = " + gpsAdid);
			}
		}).start();
	}

	public String JniGetGpsId() {
		return gpsAdid;
	}

	public String JniGetAndroidId() {
		// Reads the raw ANDROID_ID each time, unlike jniGetUUID, which hashes and caches it.
		return Settings.Secure.getString(getContext().getContentResolver(),Settings.Secure.ANDROID_ID);
	}

	public static Handler mGetAdmobRewardLoad = new Handler() {
	};


	public static Handler mBuyShowRateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			AppRater.app_launched(currentActitiy);
		}
	};


	public boolean getJniRateRewardsTag() {
		return true;
	}

	public int getJniAdsInterval() {
		return iUmDisplyAdsInterval;
	}

	/**
	 * A missing package raises NameNotFoundException, which is mapped to false. Any package that
	 * resolves gives true.
	 */
	public boolean isAppInstalled(Context context, String packagename) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    public boolean jniAdjustPromAction(String strPkgName){
		Log.e("jniAdjustPromAction",strPkgName);
	    return isAppInstalled(mContext,strPkgName);
    }

	public String JniGetVersion() {
		// Falls back to 1.0.0 when the package lookup fails. It uses mContext, so it needs
		// onCreate to have run.
		String version = "1.0.0";
		Context context = mContext;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			version = "1.0.0";
		}
		return version;

	}

	private static Context mContext = null;
	public static Handler mBuyFailedHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			buyFailedDialog();
		}
	};

    /**
     * JNI interface Firebase
     */
    public void jniSendFirebaseQuestionPage(String pageNum, String gameIndex)
    {
    }

    public void jniSendFirebaseFbLogin(String gameIndex)
    {
    }

    public void jniSendFirebaseLevelNum(String levelNum, String gameIndex)
    {
    }

    public void jniSendFirebaseEnterLevel(String levelNum, String gameIndex)
    {
    }

    public void jniSendFirebaseSpinTimes(String levelNum, int iTimes, String gameIndex)
    {
    }

    public void jniSendFirebaseShowRemove(String gameIndex)
    {
    }

    public void jniSendFirebaseClickRemove(String gameIndex)
    {
    }

    public void jniSendFirebaseSuccessRemove(String gameIndex)
    {
    }

    public void jniSendFirebaseShowRespin(String gameIndex)
    {
    }

    public void jniSendFirebaseClickRespin(String gameIndex)
    {
    }

    public void jniSendFirebaseSuccessRespin(String gameIndex)
    {
    }

    public void jniSendFirebaseTournamentOver(String gameIndex, long lCoinNum, int iMyRank)
    {
    }

    public void jniSendFirebaseIapType(String gameIndex, String iapType, String iapItem)
    {
    }

    public void jniDisplayMediationAds()
    {
        Log.v("","~~~~~~~~~~~~jniDisplayMediationAds show ads");
        // Shows only when an interstitial is ready. Otherwise nothing happens and m_bAdsShowOver
        // is not set, so a caller polling that flag will not see a close.
        if ( IronSource.isInterstitialReady())
        {
            IronSource.showInterstitial();
        }
    }
    public void jniDisplayMediationRewardVideo()
    {
        // Clears the home-key flag before the video starts, so a home press from earlier does not
        // count. The receiver can still set it again while the video plays.
        m_bIsHomeKey = false;
        Log.v("","~~~~~~~~~~~~jniDisplayMediationRewardVideo m_bIshomeKey set false ");

        if (IronSource.isRewardedVideoAvailable())
        {
            IronSource.showRewardedVideo();
        }
    }
    public boolean jniGetMediationRewardVideoStatus()
    {
        Log.e(TAG, "jniGetMediationRewardVideoStatus");

        // Asks the ironSource SDK directly each time instead of caching availability.
        return IronSource.isRewardedVideoAvailable();
    }

    public void setStatusListener(){
        // Registers the ironSource interstitial and rewarded video listeners
        IronSource.setInterstitialListener(new InterstitialListener() {
            /**
             * Invoked when Interstitial Ad is ready to be shown after load function was called.
             */
            @Override
            public void onInterstitialAdReady() {
                Log.d(TAG, "onInterstitialAdReady");
            }
            /**
             * invoked when there is no Interstitial Ad available after calling load function.
             */
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                Log.d(TAG, "onInterstitialAdLoadFailed error :" + error);
            }
            /**
             * Invoked when the Interstitial Ad Unit has opened, and user left the application screen.
             * This is the impression indication.
             */
            @Override
            public void onInterstitialAdOpened() {
            }
            /**
             * Invoked when the Interstitial is Closed.
             */
            @Override
            public void onInterstitialAdClosed() {
                // Marks the ad as finished for polling and requests the next interstitial, so one
                // is normally ready for the following jniDisplayMediationAds.
                m_bAdsShowOver = true;
                IronSource.loadInterstitial();
            }
            /**
             * Invoked when Interstitial ad failed to show after calling the show function.
             */
            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {

            }
            /**
             * Invoked when end user clicked on the interstitial ad.
             */
            @Override
            public void onInterstitialAdClicked() {
            }

			@Override
			public void onInterstitialAdShowSucceeded() {

			}
		});
        // The first load is requested only after the listener is attached, so its ready or failed
        // callback is not missed.
        IronSource.loadInterstitial();

		IronSource.setRewardedVideoListener(new RewardedVideoListener(){
			@Override
			public void onRewardedVideoAdOpened() {
				Log.d(TAG, "onRewardedVideoAdOpened");
			}

			@Override
			public void onRewardedVideoAdClosed() {
				Log.d(TAG, "onRewardedVideoAdClosed");
				// Uses the same close flag as interstitials, so the poller cannot tell which ad
				// type closed.
				m_bAdsShowOver = true;
			}

			@Override
			public void onRewardedVideoAvailabilityChanged(boolean available) {

			}


			@Override
			public void onRewardedVideoAdStarted() {

			}

			@Override
			public void onRewardedVideoAdEnded() {

			}

			@Override
			public void onRewardedVideoAdRewarded(Placement placement) {
				//The rewarded video was completed and you can now reward the user.
				Log.d(TAG, "onRewardedVideoAdRewarded " + placement);
				// A non-null placement reports completion as true and a null one as false. Either
				// result reaches native code through runOnGLThread, which keeps the call on the GL
				// thread.
				if(placement != null){
					f.c(TAG,"=========================IronSource reward vedio complete");
					CrazyHitSlots.this.runOnGLThread(new Runnable() {

						@Override
						public void run() {
							JniBridgeCtrl.displayRewardVideoComplete(true);
						}
					});// 调用乐享活成功播放的接口

				}
				else {
					f.c(TAG,"=========================IronSource reward vedio Incomplete");
					CrazyHitSlots.this.runOnGLThread(new Runnable() {

						@Override
						public void run() {
							JniBridgeCtrl.displayRewardVideoComplete(false);
						}
					});// 调用乐享活失败播放的接口
				}
			}

			@Override
			public void onRewardedVideoShowFailed(IronSourceError error) {

			}

			@Override
			public void onRewardedVideoAdClicked(Placement placement) {

			}
		});
    }
}

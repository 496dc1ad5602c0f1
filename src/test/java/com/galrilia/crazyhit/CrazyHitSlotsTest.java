/*
 * Robolectric tests that drive CrazyHitSlots through its lifecycle and its jni* entry points. The
 * native bridge is replaced by ShadowJniBridgeCtrl, and the ad and analytics libraries by classes
 * that log, whose output the tests read back. Each test starts from setUp's reset of static state
 * and launches the activity. It then checks started intents, dialogs, alarms, notifications, log
 * lines or the recorded native calls. Work posted to the main looper, including what the game
 * queues for the GL thread, only runs when idle() is called, so several assertions check state
 * both before and after it.
 */
package com.galrilia.crazyhit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The shadow replaces the native methods of JniBridgeCtrl, which cannot be linked in a JVM test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CrazyHitSlotsTest.ShadowJniBridgeCtrl.class)
public class CrazyHitSlotsTest {
	/**
	 * A fixed ANDROID_ID makes the derived uuid predictable: it is nameUUIDFromBytes of these
	 * bytes.
	 */
	private static final String ANDROID_ID = "a1b2c3d4e5f60718";

	/** The game's C++ half: records the calls it gets and answers what a test sets. */
	@Implements(JniBridgeCtrl.class)
	public static class ShadowJniBridgeCtrl {
		static int adSwitchFlag;
		static int time2CoinFull;
		/**
		 * These statics outlive each test, so setUp resets all three.
		 */
		static final List<String> calls = new ArrayList<>();

		@Implementation
		protected static int getAdSwitchFlag() {
			return adSwitchFlag;
		}

		@Implementation
		protected static int getTime2CoinFull() {
			return time2CoinFull;
		}

		@Implementation
		protected static void onFBCommunity(String link) {
			calls.add("onFBCommunity " + link);
		}

		@Implementation
		protected static void displayRewardVideoComplete(boolean complete) {
			calls.add("displayRewardVideoComplete " + complete);
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();
	private ActivityController<CrazyHitSlots> controller;
	private CrazyHitSlots game;

	@Before
	public void setUp() {
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
		ShadowJniBridgeCtrl.adSwitchFlag = 1;
		ShadowJniBridgeCtrl.time2CoinFull = 0;
		ShadowJniBridgeCtrl.calls.clear();
		// The uuid is cached in a static, so it is cleared here to make each test derive it
		// afresh.
		CrazyHitSlots.uuid = null;
		// Some tests switch MARKET_SEL to "amazon", so it is put back to "google" here.
		CrazyHitSlots.MARKET_SEL = "google";
	}

	private Intent launcherIntent() {
		return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
	}

	private void launch(Intent intent) {
		// setup() runs the activity through create, start and resume.
		controller = Robolectric.buildActivity(CrazyHitSlots.class, intent).setup();
		game = controller.get();
		idle();
	}

	private void launch() {
		launch(launcherIntent());
	}

	private static void idle() {
		// Posted tasks run only when the looper is idled, so this flushes them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Joins the messages for a tag one per line, so tests can use contains or endsWith on the
	 * result.
	 */
	private static String logs(String tag) {
		StringBuilder out = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			out.append(item.msg).append('\n');
		}
		return out.toString();
	}

	private Intent nextStarted() {
		// Takes a started intent off the recorded list, so a second call sees a different one.
		return shadowOf(game).getNextStartedActivity();
	}

	@Test
	public void launch_wiresTheGameFromTheLauncherIntent() throws Exception {
		assertEquals(new ComponentName(context, CrazyHitSlots.class), launcherIntent().getComponent());
		launch();
		assertSame(game, CrazyHitSlots.returnActivity());
		assertEquals(1, CrazyHitSlots.m_iAdSwitchFlag);
		assertSame(Cocos2dxGLSurfaceView.getInstance(), ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(logs("IronSource").contains("INTERSTITIAL, REWARDED_VIDEO"));
		assertNull("channel and market agree: no alert", ShadowAlertDialog.getLatestAlertDialog());
		// gpsAdid is filled in off the main thread, so this polls for up to 2 s (200 × 10 ms).
		for (int i = 0; i < 200 && CrazyHitSlots.gpsAdid == null; i++) {
			Thread.sleep(10);
		}
		// The AdvertisingIdClient class used here returns one fixed Info, so the ids can be
		// compared.
		assertEquals(com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context).getId(),
				game.JniGetGpsId());
	}

	@Test
	public void launch_forAnotherMarketWarnsOfTheChannelAndSetsUpNoBilling() {
		CrazyHitSlots.MARKET_SEL = "amazon";
		launch();
		assertEquals("UMENG_CHANNEL != MARKET_SEL",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Only the "google" market binds billing, so with "amazon" d logs that nothing was set up.
		assertTrue(logs(d.TAG).contains("not set up"));
	}

	@Test
	public void homeKey_broadcastSetsTheFlagUntilReset() {
		launch();
		CrazyHitSlots.m_bIsHomeKey = false;
		Intent closeDialogs = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// A reason other than "homekey" must leave the flag unset.
		context.sendBroadcast(new Intent(closeDialogs).putExtra("reason", "recentapps"));
		idle();
		assertFalse(game.jniGetIsHomeKey());
		context.sendBroadcast(new Intent(closeDialogs).putExtra("reason", "homekey"));
		idle();
		assertTrue(game.jniGetIsHomeKey());
		game.jniSetHomeKeyValue();
		assertFalse(game.jniGetIsHomeKey());
	}

	@Test
	public void adsShowOver_setWhenTheInterstitialCloses() {
		launch();
		// No idle is needed, because the IronSource class used here runs the open and close
		// callbacks inside showInterstitial.
		CrazyHitSlots.m_bAdsShowOver = false;
		game.jniDisplayMediationAds();
		assertTrue(game.jniGetAdsShowOver());
		game.jniSetAdsShowOverValue();
		assertFalse(game.jniGetAdsShowOver());
	}

	@Test
	public void mediationRewardVideo_rewardReachesTheGameOnTheGlThread() {
		launch();
		// The flag is set first so the test can show that the reward path clears it.
		CrazyHitSlots.m_bIsHomeKey = true;
		// This is true because launch initialised IronSource with REWARDED_VIDEO.
		assertTrue(game.jniGetMediationRewardVideoStatus());
		game.jniDisplayMediationRewardVideo();
		assertFalse(CrazyHitSlots.m_bIsHomeKey);
		assertTrue(CrazyHitSlots.m_bAdsShowOver);
		// The reward reaches the game through runOnGLThread, which here posts to the main looper,
		// so it only arrives after idle().
		assertTrue("not before the GL thread runs", ShadowJniBridgeCtrl.calls.isEmpty());
		idle();
		assertEquals(List.of("displayRewardVideoComplete true"), ShadowJniBridgeCtrl.calls);
	}

	@Test
	public void adjustEvents_trackTokensWithJsonCallbackParameters() {
		launch();
		// JSON values become string callback parameters in order, so 100 turns into "100".
		// Unparsable JSON leaves the event with no parameters.
		game.JniAdjustEventTrack("lvl5up", "{\"level\":\"5\",\"coins\":100}");
		game.JniAdjustEventTrack("badjson", "{level");
		game.JniAdjustEventAds();
		CrazyHitSlots.AllAdjustAdsClickEvent(CrazyHitSlots.ADMOB_ADS_CLICK_ID);
		String tracked = logs("Adjust");
		assertTrue(tracked.contains("trackEvent lvl5up {level=5, coins=100}"));
		assertTrue(tracked.contains("trackEvent badjson {}"));
		assertTrue(tracked.contains("trackEvent " + CrazyHitSlots.ADS_SHOWEVENT_ID + " {}"));
		assertTrue(tracked.contains("trackEvent " + CrazyHitSlots.ADMOB_ADS_CLICK_ID + " {}"));
	}

	@Test
	public void storeLinks_openTheMarketOfTheBuild() {
		launch();
		game.jniPromAction("market://details?id=com.other.game");
		assertEquals(Uri.parse("market://details?id=com.other.game"), nextStarted().getData());
		game.jniRateOnGooglePlay();
		assertEquals("market://details?id=com.galrilia.crazyhit", nextStarted().getDataString());
		CrazyHitSlots.MARKET_SEL = "amazon";
		game.jniRateOnGooglePlay();
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.galrilia.crazyhit", nextStarted().getDataString());
		game.jniOpenPrivacyPlicyUrl();
		assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
	}

	@Test
	public void emails_carryTheSupportIdVersionAndLinks() {
		launch();
		game.jniSendEmail();
		// The email goes out wrapped in a chooser, so the mail intent is in EXTRA_INTENT.
		Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Support ID:" + game.jniGetUUID()));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("version:1.0.0"));
		game.jniSendUuid("udid-42");
		mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Here is your UDID:udid-42"));
		game.jniInvateFriendEmail();
		mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("market://details?id=com.galrilia.crazyhit"));
	}

	@Test
	public void otherGames_startByClassAndAreFoundOnceInstalled() {
		launch();
		game.jniOpenGamePromUrl("com.other.game", "Main");
		// The class name is prefixed with the package name to form the component.
		assertEquals(new ComponentName("com.other.game", "com.other.game.Main"), nextStarted().getComponent());
		// This stays false until a package by that name is installed.
		assertFalse(game.jniAdjustPromAction("com.other.game"));
		PackageInfo other = new PackageInfo();
		other.packageName = "com.other.game";
		shadowOf(context.getPackageManager()).installPackage(other);
		assertTrue(game.jniAdjustPromAction("com.other.game"));
	}

	@Test
	public void coinFull_scheduledNotificationShowsAndOpensTheGame() {
		launch();
		// The time is read before scheduling; the 5000 ms tolerance covers the time spent in
		// between.
		long now = SystemClock.elapsedRealtime();
		game.sendJniGameExitFlag(60);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(now + 60000, alarm.getTriggerAtMs(), 5000);
		// Firing the alarm delivers its broadcast to e.onReceive, and idle lets that run.
		alarms.fireAlarm(alarm);
		idle();
		Notification shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(1);
		assertEquals("Slots Casino", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Coin Full! Continue playing this game", shown.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(new ComponentName(context, CrazyHitSlots.class),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent());
	}

	@Test
	public void coinFull_onStopSchedulesOnlyWhileCoinsRefillAndOnStartCancels() {
		launch();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		controller.pause().stop();
		// When the time to full coins is 0, stopping schedules nothing.
		assertNull("time 0: nothing scheduled", alarms.peekNextScheduledAlarm());
		controller.restart().resume();
		ShadowJniBridgeCtrl.time2CoinFull = 120;
		controller.pause().stop();
		// With 120 seconds still to go, stopping schedules the alarm.
		assertNotNull(alarms.peekNextScheduledAlarm());
		controller.restart();
		// Restarting runs onStart, which cancels the pending alarm.
		assertNull("cancelled on start", alarms.peekNextScheduledAlarm());
	}

	@Test
	public void deviceIds_uuidIsKeptAndIdsComeFromTheDevice() {
		launch();
		String uuid = game.jniGetUUID();
		assertEquals(UUID.nameUUIDFromBytes(ANDROID_ID.getBytes()).toString(), uuid);
		// The static cache is cleared and ANDROID_ID changed, yet the same uuid comes back, so it
		// must have been read from preferences. JniGetAndroidId still reads the current value.
		CrazyHitSlots.uuid = null;
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0f0e0d0c0b0a0908");
		assertEquals("kept in prefs across starts", uuid, game.jniGetUUID());
		assertEquals("0f0e0d0c0b0a0908", game.JniGetAndroidId());
		assertEquals("1.0.0", game.JniGetVersion());
		assertEquals(context.getPackageResourcePath(), game.jniGetApkPath());
		assertEquals("google", game.JniGetCurrentMarket());
	}

	@Test
	public void deviceIds_sharedAndroidIdFallsBackToTheDeviceId() {
		// With this ANDROID_ID set, the uuid is expected to come from the telephony device id
		// instead.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		launch();
		// The permission and device id are set before the first jniGetUUID call, which is when the
		// test expects the id to be read.
		shadowOf(game.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		assertEquals(UUID.nameUUIDFromBytes("356938035643809".getBytes()).toString(), game.jniGetUUID());
	}

	@Test
	public void rateDialog_rateNowOpensTheStoreAndIsNotAskedAgain() {
		launch();
		game.jniRateDialog();
		idle();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate.isShowing());
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=com.galrilia.crazyhit", nextStarted().getDataString());
		game.jniRateDialog();
		idle();
		// After "rate now", a second request shows no new dialog, so the latest one is still the
		// first.
		assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void purchases_failedResultsShowTheDialogOthersGoOn() {
		launch();
		Intent paid = new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"coins_1\",\"developerPayload\":\"p\"}")
				.putExtra("INAPP_DATA_SIGNATURE", "sig");
		// A parsed purchase with a payload the activity accepts is only logged, so no dialog
		// appears.
		game.onActivityResult(CrazyHitSlots.RC_REQUEST, Activity.RESULT_OK, paid);
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(logs(d.TAG).contains("Purchase successful: {\"productId\":\"coins_1\""));
		// There are three failures: no purchase data, response 7, and a cancel with null data.
		// Each posts to mBuyFailedHandler and shows one dialog.
		game.onActivityResult(CrazyHitSlots.RC_REQUEST, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0));
		game.onActivityResult(CrazyHitSlots.RC_REQUEST, Activity.RESULT_OK, new Intent(paid).putExtra("RESPONSE_CODE", 7));
		game.onActivityResult(CrazyHitSlots.RC_REQUEST, Activity.RESULT_CANCELED, null);
		idle();
		assertEquals(3, ShadowAlertDialog.getShownDialogs().size());
		assertEquals("Purchase failed in google",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The log is cleared so the next check sees only this call.
		ShadowLog.clear();
		// 64206 is not RC_REQUEST, so d.a returns false and the activity hands the result to
		// super.
		game.onActivityResult(64206, Activity.RESULT_OK, null);
		assertTrue(logs(CrazyHitSlots.TAG).startsWith("onActivityResult(64206"));
		assertFalse("goes to super", logs(CrazyHitSlots.TAG).contains("handled by IABUtil"));
	}

	@Test
	public void purchases_noLongerHandedOnAfterDestroy() {
		launch();
		// After destroy, d has no helper, so the activity no longer hands purchase results to it
		// and no dialog appears.
		controller.pause().stop().destroy();
		assertFalse(d.a());
		game.onActivityResult(CrazyHitSlots.RC_REQUEST, Activity.RESULT_CANCELED, null);
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void parseObjectId_isSavedAndReadBack() {
		launch();
		// Before anything is saved, the stored object id reads as an empty string.
		assertEquals("", game.getParseObJectId());
		game.setParseObjectId("obj-7");
		assertEquals("obj-7", game.getParseObJectId());
	}

	@Test
	public void deepLink_handsTheLinkToTheGameOnce() {
		launch(new Intent(Intent.ACTION_VIEW, Uri.parse("crazyhitslots://open?link=fb1")));
		// The activity has now resumed twice, yet only one call was recorded, so the link is
		// handed on once per intent.
		controller.pause().resume();
		idle();
		assertEquals(List.of("onFBCommunity fb1"), ShadowJniBridgeCtrl.calls);
		// A new intent brings a new link, which is handed on at the next resume.
		controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("crazyhitslots://open?link=fb2"))).resume();
		idle();
		assertEquals(List.of("onFBCommunity fb1", "onFBCommunity fb2"), ShadowJniBridgeCtrl.calls);
	}

	@Test
	public void gameSettings_andExit() {
		launch();
		assertEquals(30, game.getJniAdsInterval());
		assertTrue(game.getJniRateRewardsTag());
		// StrToInt trims its input and falls back to the default for blank or null text.
		assertEquals(42, CrazyHitSlots.StrToInt(" 42 ", 0));
		assertEquals(7, CrazyHitSlots.StrToInt("  ", 7));
		assertEquals(7, CrazyHitSlots.StrToInt(null, 7));
		game.onJniExitGame();
		assertTrue(game.isFinishing());
	}

	@Test
	public void lifecycle_servicesFollowAndTheReceiverGoesOnDestroy() {
		launch();
		controller.pause();
		controller.resume();
		// The third-party services follow the activity through onPause and onResume, in that
		// order.
		assertTrue(logs("Adjust").endsWith("onPause\nonResume\n"));
		assertTrue(logs("IronSource").endsWith("onPause\nonResume\n"));
		assertTrue(logs("MobclickAgent").endsWith("session paused: CrazyHitSlots\nsession resumed: CrazyHitSlots\n"));
		controller.pause().stop().destroy();
		CrazyHitSlots.m_bIsHomeKey = false;
		// After destroy the home-key broadcast no longer changes the flag, so the receiver has
		// been unregistered.
		context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		idle();
		assertFalse(CrazyHitSlots.m_bIsHomeKey);
	}
}

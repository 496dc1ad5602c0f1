/*
 * Schedules and shows the coin-full notification. a(Context) must run first: it keeps the
 * application context that the alarm helpers use and, on Android O and later, creates the
 * notification channel. a(seconds, title, text, id) sets a one-shot wake-up alarm whose broadcast
 * comes back to onReceive with those extras, and onReceive posts a notification that opens
 * CrazyHitSlots. a(Activity) cancels that alarm and clears all of this app's notifications.
 */
package com.galrilia.crazyhit;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

/** The coin-full local notification: scheduled when the player leaves, shown by this receiver. */
public class e extends BroadcastReceiver {
	private static final String CHANNEL_ID = "coin_full";
	private static final String EXTRA_TITLE = "title";
	private static final String EXTRA_TEXT = "text";
	private static final String EXTRA_ID = "id";
	private static Context mContext;

	public static void a(Context context) {
		mContext = context.getApplicationContext();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notifications(mContext).createNotificationChannel(new NotificationChannel(
					CHANNEL_ID, "Coin Full", NotificationManager.IMPORTANCE_DEFAULT));
		}
	}

	// The player is back: cancel the pending alarm and clear a shown notification.
	public static void a(Activity activity) {
		// The cancel works without the extras, because PendingIntent matching ignores extras. Both
		// intents target e.class with request code 0.
		alarms().cancel(alarm(new Intent(mContext, e.class)));
		notifications(mContext).cancelAll();
	}

	public static void a(int seconds, String title, String text, int id) {
		Intent intent = new Intent(mContext, e.class).putExtra(EXTRA_TITLE, title)
				.putExtra(EXTRA_TEXT, text).putExtra(EXTRA_ID, id);
		// The multiplication is done in long so large delays don't overflow int. For example, 60
		// seconds gives now + 60000 ms. Rescheduling reuses the same PendingIntent, so it replaces
		// the earlier alarm.
		alarms().set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + seconds * 1000L, alarm(intent));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent open = new Intent(context, CrazyHitSlots.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// On O and later a notification must name a channel, here the one that a(Context) created.
		Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
		builder.setSmallIcon(R.drawable.icon)
				.setContentTitle(intent.getStringExtra(EXTRA_TITLE))
				.setContentText(intent.getStringExtra(EXTRA_TEXT))
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, open,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		// A missing id gives 0. Posting again with the same id replaces the earlier notification.
		notifications(context).notify(intent.getIntExtra(EXTRA_ID, 0), builder.build());
	}

	private static PendingIntent alarm(Intent intent) {
		// FLAG_UPDATE_CURRENT makes a later schedule overwrite the extras. FLAG_IMMUTABLE gives
		// the mutability flag that newer Android versions require.
		return PendingIntent.getBroadcast(mContext, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private static AlarmManager alarms() {
		return (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
	}

	private static NotificationManager notifications(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}

/*
 * Keeps one static billing helper for the activity. a(context, activity, market) builds it and
 * binds to the Play Store billing service only when the market is "google"; the connection
 * callbacks just log. a(requestCode, resultCode, data) claims only RC_REQUEST results, parses the
 * purchase data and then either logs success or signals CrazyHitSlots.mBuyFailedHandler. a() tells
 * whether a helper exists, and d() unbinds it if bound and drops it, so a() is false afterwards.
 */
package com.galrilia.crazyhit;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.json.JSONException;

/** The in-app billing helper ("IABUtil"): connects to the market's billing service and checks purchase-flow results. */
public class d {
	static final String TAG = "IABUtil";
	private static d mHelper;
	private final Context mContext;
	private final CrazyHitSlots mActivity;
	private boolean mBound;

	private final ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			f.a(TAG, service != null ? "Setup successful." : "Setup failed: no billing service.");
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			f.a(TAG, "Billing service disconnected.");
		}
	};

	private d(Context context, Activity activity) {
		mContext = context;
		// The activity must be a CrazyHitSlots, or this cast throws ClassCastException.
		mActivity = (CrazyHitSlots) activity;
	}

	public static void a(Context context, Activity activity, String market) {
		mHelper = new d(context, activity);
		if (market.equals("google")) {
			Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
			intent.setPackage("com.android.vending");
			// The result of bindService is recorded so that d() only unbinds a connection that was
			// actually made.
			mHelper.mBound = context.bindService(intent, mHelper.mConnection, Context.BIND_AUTO_CREATE);
		} else {
			f.a(TAG, "No billing service for market " + market + "; not set up.");
		}
	}

	public static boolean a() {
		return mHelper != null;
	}

	// Handles the purchase flow's result; false for any other request.
	public static boolean a(int requestCode, int resultCode, Intent data) {
		if (requestCode != CrazyHitSlots.RC_REQUEST) {
			return false;
		}
		// With no data the response is -1, but a missing RESPONSE_CODE extra reads as 0 and so
		// counts as OK.
		int response = data == null ? -1 : data.getIntExtra("RESPONSE_CODE", 0);
		String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		com.galrilia.crazyhit.util.e purchase = null;
		if (resultCode == Activity.RESULT_OK && response == 0 && purchaseData != null) {
			try {
				purchase = new com.galrilia.crazyhit.util.e(purchaseData,
						data.getStringExtra("INAPP_DATA_SIGNATURE"));
			} catch (JSONException ex) {
				f.a(TAG, "Bad purchase data: " + purchaseData);
			}
		}
		// mHelper is only read when a purchase was parsed, so this path needs an earlier
		// a(context, activity, market). A result with RESPONSE_CODE 7, or one with no purchase
		// data, ends up in the failed branch.
		if (purchase != null && mHelper.mActivity.verifyDeveloperPayload(purchase)) {
			f.a(TAG, "Purchase successful: " + purchaseData);
		} else {
			f.a(TAG, "Purchase failed: result " + resultCode + ", response " + response);
			CrazyHitSlots.mBuyFailedHandler.sendEmptyMessage(0);
		}
		return true;
	}

	public static void b() {
	}

	public static void c() {
	}

	public static void d() {
		if (mHelper != null && mHelper.mBound) {
			mHelper.mContext.unbindService(mHelper.mConnection);
		}
		mHelper = null;
	}
}

/* Stand-in for the ironSource mediation ad SDK, an ad service that is not here. */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
	private final int mCode;
	private final String mMessage;

	public IronSourceError(int code, String message) {
		mCode = code;
		mMessage = message;
	}

	@Override
	public String toString() {
		return "errorCode:" + mCode + ", errorMessage:" + mMessage;
	}
}

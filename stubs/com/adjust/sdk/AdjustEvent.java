/* Stand-in for the Adjust attribution SDK (an ad-attribution service, not here): it logs what it would send. */
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
	final String token;
	final Map<String, String> callbackParameters = new LinkedHashMap<>();

	public AdjustEvent(String eventToken) {
		token = eventToken;
	}

	public void addCallbackParameter(String key, String value) {
		callbackParameters.put(key, value);
	}
}

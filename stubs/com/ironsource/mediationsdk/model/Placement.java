/* Stand-in for the ironSource mediation ad SDK, an ad service that is not here. */
package com.ironsource.mediationsdk.model;

public class Placement {
	private final String mName;

	public Placement(String name) {
		mName = name;
	}

	@Override
	public String toString() {
		return "placement name: " + mName;
	}
}

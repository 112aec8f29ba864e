// Stand-in for the Chartboost interstitial ad service: no ad is fetched or shown; it counts the
// interstitials asked for.
package com.chartboost.sdk;

public class Chartboost {
	private static int s_nShown;

	public static void showInterstitial(String location) {
		s_nShown++;
	}

	public static int getShownCount() {
		return s_nShown;
	}
}

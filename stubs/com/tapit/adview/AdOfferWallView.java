/*
 * Stand-in for the TapIt ad SDK's AdOfferWallView: ad services are not rebuilt here.
 * Behaves as AdInterstitialView.
 */
package com.tapit.adview;

import android.app.Activity;

public class AdOfferWallView extends AdInterstitialView
{
	public AdOfferWallView(Activity activity, String zone)
	{
		super(activity, zone);
	}
}

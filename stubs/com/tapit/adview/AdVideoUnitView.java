/*
 * Stand-in for the TapIt ad SDK's AdVideoUnitView: ad services are not rebuilt here.
 * Behaves as AdInterstitialView.
 */
package com.tapit.adview;

import android.app.Activity;

public class AdVideoUnitView extends AdInterstitialView
{
	public AdVideoUnitView(Activity activity, String zone)
	{
		super(activity, zone);
	}
}

/*
 * Stand-in for the TapIt ad SDK's AdFullscreenView: ad services are not rebuilt here.
 * Behaves as AdInterstitialView.
 */
package com.tapit.adview;

import android.app.Activity;

public class AdFullscreenView extends AdInterstitialView
{
	public AdFullscreenView(Activity activity, String zone)
	{
		super(activity, zone);
	}

	// The placeholder never changes, so there is nothing to refresh
	public void setUpdateTime(int seconds)
	{
	}
}

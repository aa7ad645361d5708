/*
 * Stand-in for the TapIt ad SDK's AdInterstitialView, here also the base of its other
 * full-screen ads: ad services are not rebuilt here. load() readies a blank placeholder for a
 * zone id (an error for an empty one); showInterstitial() shows it in a dialog, whose dismissal
 * closes the ad.
 */
package com.tapit.adview;

import android.app.Activity;
import android.app.Dialog;

public class AdInterstitialView extends AdView
{
	private OnInterstitialAdDownload listener;
	private boolean ready;

	public AdInterstitialView(Activity activity, String zone)
	{
		super(activity, zone);
	}

	public void setOnInterstitialAdDownload(OnInterstitialAdDownload listener)
	{
		this.listener = listener;
	}

	public void load()
	{
		main.post(() ->
		{
			listener.willLoad(this);
			ready = !zone.isEmpty();
			if (ready)
				listener.ready(this);
			else
				listener.error(this, NO_ZONE);
		});
	}

	public void showInterstitial()
	{
		main.post(() ->
		{
			if (!ready)
				return;
			Dialog dialog = new Dialog(getContext());
			dialog.setContentView(this);
			dialog.setOnDismissListener(d -> listener.didClose(this));
			listener.willOpen(this);
			dialog.show();
		});
	}
}

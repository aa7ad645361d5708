/*
 * Stand-in for the TapIt ad SDK's AlertAd: ad services are not rebuilt here.
 * Shows a blank dialog for a zone id (an error for an empty one); dismissing it declines the ad.
 */
package com.tapit.adview;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

public class AlertAd
{
	private final Activity activity;
	private final String zone;
	private AlertAdCallbackListener listener;

	public interface AlertAdCallbackListener
	{
		void alertAdError(AlertAd ad, String error);

		void alertAdDisplayed(AlertAd ad);

		void alertAdClosed(AlertAd ad, boolean didAccept);
	}

	public AlertAd(Activity activity, String zone)
	{
		this.activity = activity;
		this.zone = zone;
	}

	public void setListener(AlertAdCallbackListener listener)
	{
		this.listener = listener;
	}

	public void showAlertAd()
	{
		new Handler(Looper.getMainLooper()).post(() ->
		{
			if (zone.isEmpty())
			{
				listener.alertAdError(this, AdViewCore.NO_ZONE);
				return;
			}
			Dialog dialog = new Dialog(activity);
			dialog.setOnDismissListener(d -> listener.alertAdClosed(this, false));
			dialog.show();
			listener.alertAdDisplayed(this);
		});
	}
}

/*
 * Stand-in for the TapIt ad SDK's banner AdView: ad services are not rebuilt here.
 * It loads when made: a blank placeholder for a zone id, an error for an empty one.
 */
package com.tapit.adview;

import android.content.Context;

public class AdView extends AdViewCore
{
	private OnAdDownload onAdDownload;

	public AdView(Context context, String zone)
	{
		super(context, zone);
		main.post(() ->
		{
			// Full-screen ads set no banner listener
			if (onAdDownload == null)
				return;
			onAdDownload.begin(this);
			if (zone.isEmpty())
				onAdDownload.error(this, NO_ZONE);
			else
				onAdDownload.end(this);
		});
	}

	public void setOnAdDownload(OnAdDownload onAdDownload)
	{
		this.onAdDownload = onAdDownload;
	}
}

/*
 * Stand-in for the TapIt ad SDK's InstallTracker: ad services are not rebuilt here.
 * Reporting an install only logs it.
 */
package com.tapit.adview.track;

import android.content.Context;
import android.util.Log;

public class InstallTracker
{
	private static final InstallTracker instance = new InstallTracker();

	public static InstallTracker getInstance()
	{
		return instance;
	}

	public void reportInstall(Context context, String offerId)
	{
		Log.d("TapIt", "install reported: " + offerId);
	}
}

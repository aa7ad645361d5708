/*
 * Stand-in for the TapIt ad SDK's AdViewCore: ad services are not rebuilt here.
 * A blank view for a zone id; callbacks are posted to the main thread, as the SDK's come.
 */
package com.tapit.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdViewCore extends View
{
	static final String NO_ZONE = "no zone id";
	final String zone;
	final Handler main = new Handler(Looper.getMainLooper());

	public interface OnAdDownload
	{
		void begin(AdViewCore adView);

		void end(AdViewCore adView);

		void error(AdViewCore adView, String error);
	}

	public interface OnInterstitialAdDownload
	{
		void willLoad(AdViewCore adView);

		void ready(AdViewCore adView);

		void willOpen(AdViewCore adView);

		void didClose(AdViewCore adView);

		void error(AdViewCore adView, String error);
	}

	public AdViewCore(Context context, String zone)
	{
		super(context);
		this.zone = zone;
	}
}

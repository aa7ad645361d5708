/*
 * Shows one banner ad with a close button; each creation sends a new ad request, and the button
 * only finishes the activity.
 */
package com.ralrotra.genderbali;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The ad screen: opened by the Exit menu item, after a game and 30 minutes after an instrument
 * opens. Close returns to where the user was.
 */
public class AdmobActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admob);

		AdView adView = (AdView) findViewById(R.id.adView);
		// A default request with no targeting; the ad loads asynchronously, and closing before it
		// arrives simply drops it.
		adView.loadAd(new AdRequest.Builder().build());

		Button close_btn = (Button) findViewById(R.id.close_btn);
		close_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
}

/*
 * Stand-in for Google Mobile Ads' AdView: ad services are not rebuilt here.
 * A plain view for layouts; loadAd shows a blank placeholder instead of an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Extends plain View here; the Google Mobile Ads AdView is a ViewGroup.
 */
public class AdView extends View
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest)
	{
		setBackgroundColor(Color.LTGRAY);
	}
}

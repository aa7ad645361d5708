/*
 * Shifts the time handed to TranslateAnimation. pause and resume only set flags, and
 * getTransformation turns them into a frozen time and a running total of paused milliseconds.
 */
package com.ralrotra.genderbali;

import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

/**
 * A TranslateAnimation that can be paused and resumed. While paused it holds its place; on
 * resume it carries on from there, so it ends later by the length of the pause.
 */
public class TranslateAnim extends TranslateAnimation
{
	private boolean paused = false, resumed = false;
	private long pausedAt = -1, pausedFor = 0;

	public TranslateAnim(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta)
	{
		super(fromXDelta, toXDelta, fromYDelta, toYDelta);
	}

	@Override
	public boolean getTransformation(long currentTime, Transformation outTransformation)
	{
		// Pause and resume take effect at the next frame, in the frames' own time.
		if (resumed)
		{
			// Example: paused at frame time 1000 and resumed before frame 1600, so 600 is added
			// and frame 1600 maps to 1000.
			pausedFor += currentTime - pausedAt;
			pausedAt = -1;
			resumed = false;
		}
		if (paused && pausedAt < 0)
		{
			pausedAt = currentTime;
		}
		return super.getTransformation((paused ? pausedAt : currentTime) - pausedFor, outTransformation);
	}

	public void pause()
	{
		paused = true;
	}

	public void resume()
	{
		if (paused)
		{
			paused = false;
			// If no frame ran during the pause, pausedAt is still -1 and there is no time to add.
			resumed = pausedAt >= 0;
		}
	}
}

package com.ralrotra.genderbali;

import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

/**
 * A TranslateAnimation that can be paused and resumed. While paused it holds its place; on
 * resume it carries on from there, so it ends later by the length of the pause.
 */
public class TranslateAnim extends TranslateAnimation
{
	private boolean paused = false;
	private long pausedAt = -1;

	public TranslateAnim(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta)
	{
		super(fromXDelta, toXDelta, fromYDelta, toYDelta);
	}

	@Override
	public boolean getTransformation(long currentTime, Transformation outTransformation)
	{
		if (paused)
		{
			// Elapsed time at the pause; an animation not started yet holds at its start.
			if (pausedAt < 0)
			{
				pausedAt = getStartTime() < 0 ? 0 : currentTime - getStartTime();
			}
			setStartTime(currentTime - pausedAt);
		}
		return super.getTransformation(currentTime, outTransformation);
	}

	public void pause()
	{
		paused = true;
		pausedAt = -1;
	}

	public void resume()
	{
		paused = false;
	}
}

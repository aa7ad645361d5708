/*
 * Plays a user on the instrument screen for the tests. open clicks a drawer item and returns the
 * RiverFragment placed in the content frame. play moves the virtual clock in 10 ms steps and runs
 * only the messages that are due. touch and record tap the image bars and the record button. play
 * relies on next, which reads the main queue's private fields to see what the looper would hand
 * out, and on the 10 ms frame delay that open sets.
 */
package com.ralrotra.genderbali;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/** What a user does on the instrument screen, for the tests. */
class Steps
{
	/** Picks a drawer item; 0-3 show that instrument. */
	static RiverFragment open(MainActivity main, int position)
	{
		// One drawn frame for each 10 ms step of play().
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(10));
		((ListView) main.findViewById(R.id.drawer_list)).performItemClick(null, position, position);
		// Fragment transactions commit from a posted task, so the looper must run before the
		// content frame holds the new fragment.
		idle();
		return (RiverFragment) main.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets time pass. The tick clocks and the replay repost themselves with no delay, so the
	 * looper never idles while they run: each 10 ms step runs what is due once. A drawn frame
	 * moves the clock on by itself; without one the step moves it.
	 */
	static void play(int ms)
	{
		// For play(1000) from uptime 0 the loop ends once the clock reaches 1000, after about 100
		// steps of 10 ms.
		long end = SystemClock.uptimeMillis() + ms;
		while (SystemClock.uptimeMillis() < end)
		{
			long now = SystemClock.uptimeMillis();
			Message m;
			// Ordinary messages run only when strictly earlier than now, async ones also at
			// exactly now. A message reposted with no delay at now therefore waits for the next
			// step instead of spinning here forever.
			while ((m = next()) != null && (m.getWhen() < now || m.isAsynchronous() && m.getWhen() <= now))
			{
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
			// Nothing moved the clock in this step, so it is moved here; otherwise the outer loop
			// would never reach end.
			if (SystemClock.uptimeMillis() == now)
			{
				ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			}
		}
	}

	/** The message the queue hands out next: past a sync barrier, the first async one. */
	static Message next()
	{
		// mMessages is the head of the main queue's linked list, read by reflection since the
		// queue exposes no peek.
		Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
		// A head message with no target is a sync barrier; past it only async messages are handed
		// out. When none follows, null is returned and play runs nothing until the clock moves.
		if (m != null && m.getTarget() == null)
		{
			do
			{
				m = ReflectionHelpers.getField(m, "next");
			}
			while (m != null && !m.isAsynchronous());
		}
		return m;
	}

	static void touch(RiverFragment f, int bar)
	{
		View view = f.v.findViewById(barId(bar));
		// A down then an up at (0,0), both with time 0, make one tap for the bar's touch handling.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	static int barId(int bar)
	{
		// bar 1 gives imageView1 and bar 11 gives imageView11; any bar outside 1-11 throws
		// ArrayIndexOutOfBoundsException.
		return new int[] {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5,
				R.id.imageView6, R.id.imageView7, R.id.imageView8, R.id.imageView9, R.id.imageView10,
				R.id.imageView11}[bar - 1];
	}

	/** Records bar 2 at 1 s and bar 5 at 1.5 s. */
	static void record(RiverFragment f)
	{
		// The first click starts recording and the click at the end stops it, so the taps fall
		// 1000 ms and 1500 ms after the start.
		f.recordBtn.performClick();
		play(1000);
		touch(f, 2);
		play(500);
		touch(f, 5);
		f.recordBtn.performClick();
	}

	static String status(RiverFragment f)
	{
		return f.status_txt.getText().toString();
	}
}

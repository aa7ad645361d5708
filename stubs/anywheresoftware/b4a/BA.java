/*
 * Stand-in for Basic4Android's host object BA: B4A itself is not rebuilt here.
 * A BA for one activity; raiseEvent hands events to the host, here the log (tag "B4A").
 */
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Locale;

public class BA
{
	public static Locale cul = Locale.US;
	public Context context;
	public Activity activity;

	public @interface ShortName
	{
		String value();
	}

	public @interface Version
	{
		float value();
	}

	public @interface ActivityObject
	{
	}

	public BA(Activity activity)
	{
		this.context = activity;
		this.activity = activity;
	}

	// Logged as the event name, then its parameters, space separated
	public void raiseEvent(Object sender, String event, Object... params)
	{
		StringBuilder line = new StringBuilder(event);
		for (Object p : params)
			line.append(' ').append(p);
		Log.i("B4A", line.toString());
	}
}

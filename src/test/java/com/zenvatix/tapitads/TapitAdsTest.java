/*
 * Checks the events a TapitAds_V1_3 raises through BA for each kind of ad. BA.raiseEvent writes
 * every event to the log under the tag B4A. events() therefore runs the main looper, so the ads'
 * posted callbacks fire, then reads that log back and clears it. A new BA on a set-up Activity is
 * made before each test, while one ad object serves all calls within a test, so state it keeps
 * between calls, such as the event prefix, shows in the last test.
 */
package com.zenvatix.tapitads;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import anywheresoftware.b4a.BA;

@RunWith(RobolectricTestRunner.class)
public class TapitAdsTest
{
	BA ba;
	/**
	 * JUnit makes a new test object for each test method, so each test gets a fresh ad.
	 */
	TapitAds_V1_3 ad = new TapitAds_V1_3();

	@Before
	public void setUp()
	{
		ba = new BA(Robolectric.buildActivity(Activity.class).setup().get());
	}

	// Runs the ads' posted callbacks, then returns the events raised since the last call
	List<String> events()
	{
		shadowOf(Looper.getMainLooper()).idle();
		List<String> raised = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("B4A"))
			raised.add(item.msg);
		ShadowLog.clear();
		return raised;
	}

	void dismiss()
	{
		// The dismiss listener's event is delivered through the main looper, so it shows up only
		// at the next events() call.
		ShadowDialog.getLatestDialog().dismiss();
	}

	@Test
	public void bannerLoadsOrFails()
	{
		ad.Initialize(ba, "Banner", "zone");
		// The prefix comes from the event name, so "Banner" gives banner_loading and
		// banner_finished.
		assertEquals(asList("banner_loading", "banner_finished"), events());
		ad.Initialize(ba, "Banner", "");
		// An empty zone id gives the error event, with the error text appended after a space.
		assertEquals(asList("banner_loading", "banner_failed no zone id"), events());
	}

	@Test
	public void alertAdShowsAndCloses()
	{
		ad.fireAlertAd(ba, "zone");
		assertEquals(asList("alertad_displayed"), events());
		dismiss();
		assertEquals(asList("alertad_closed"), events());
		ad.fireAlertAd(ba, "");
		assertEquals(asList("alertad_failedtodisplay no zone id"), events());
	}

	@Test
	public void fullscreenOpensAndCloses()
	{
		ad.FullscreenView(ba, "Full", "zone");
		// load posts willLoad and ready, and showing posts willOpen; one idle in events() runs all
		// three in order.
		assertEquals(asList("full_willload", "full_ready", "full_willopen"), events());
		dismiss();
		assertEquals(asList("full_didclose"), events());
		ad.FullscreenView(ba, "Full", "");
		assertEquals(asList("full_willload", "full_loaderror no zone id"), events());
	}

	// They raise their events with the prefix of the last FullscreenView, before any with Initialize's
	@Test
	public void otherFullScreenAdsShareItsListener()
	{
		ad.Initialize(ba, "Banner", "zone");
		events();
		ad.Interstitial(ba, "");
		// With no FullscreenView yet, Interstitial's events take the banner prefix from
		// Initialize.
		assertEquals(asList("banner_willload", "banner_loaderror no zone id"), events());
		ad.FullscreenView(ba, "Full", "");
		events();
		ad.videoview(ba, "zone");
		ad.Interstitial(ba, "");
		ad.offerwall(ba, "zone");
		// After FullscreenView "Full", videoview, Interstitial and offerwall all raise full_
		// events. The failed Interstitial has no willopen, because the posted show returns early
		// when the ad is not ready.
		assertEquals(asList("full_willload", "full_ready", "full_willopen",
				"full_willload", "full_loaderror no zone id",
				"full_willload", "full_ready", "full_willopen"), events());
	}
}

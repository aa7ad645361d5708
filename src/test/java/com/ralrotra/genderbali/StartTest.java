/*
 * Drives the app through Robolectric. One test launches StartUp and follows the intent it fires
 * into MainActivity. It then checks the screen, the drawer list and its toggle, the options menu,
 * and the screens that drawer items 4 to 6 start. The other test counts which calls of
 * SessionInfo.isTappxTurn come out true. The drawer checks need settle to finish the slide, and
 * the drawer-item loop goes through Steps.open.
 */
package com.ralrotra.genderbali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void startUpOpensMainActivityWithDrawerAndMenu()
	{
		StartUp start = Robolectric.buildActivity(StartUp.class).setup().get();
		// setup() has run create, start and resume, so the intent StartUp fired is already queued;
		// if it fired none, next is null and the following line throws.
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		// Building with the captured intent hands MainActivity whatever StartUp put in it, as a
		// real start would.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.banner).getVisibility());
		assertEquals("1,1,0,0,0,1", ((TextView) main.findViewById(R.id.txt)).getText().toString());
		ListView list = (ListView) main.findViewById(R.id.drawer_list);
		// Seven entries: positions 0-3 show instruments (3 being Selonding), and 4-6 start other
		// screens, the last being Register.
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("Selonding", list.getAdapter().getItem(3));
		assertEquals("Register", list.getAdapter().getItem(6));

		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		// The action bar's home item works the drawer toggle.
		assertTrue(shadowOf(main).clickMenuItem(android.R.id.home));
		// The drawer slides over time, so without settle isDrawerOpen would still be false right
		// after the click.
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(list));
		// While the drawer is open the action bar shows the picker title, and closing it puts the
		// activity's own title back.
		assertEquals("Select a Balinese Gamelan", main.getActionBar().getTitle());
		assertTrue(shadowOf(main).clickMenuItem(android.R.id.home));
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(list));
		assertEquals(main.getTitle(), main.getActionBar().getTitle());

		// clickMenuItem returns true only when the activity reports the item as handled, so each
		// assertTrue also checks that.
		assertTrue(shadowOf(main).clickMenuItem(R.id.action_hardware));
		assertEquals("Comming soon in Pro Version", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
		// The latest dialog must be the settings one, recognised by its submit view.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
		assertTrue(shadowOf(main).clickMenuItem(R.id.action_exit));
		assertEquals(AdmobActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// Drawer items 4-6 open their own screens.
		Class<?>[] screens = {DownloadFile.class, UploadActivity.class, Register.class};
		// item 4 maps to screens[0] (DownloadFile), 5 to UploadActivity and 6 to Register; each
		// click's started intent is read off before the next.
		for (int item = 4; item < 7; item++)
		{
			Steps.open(main, item);
			assertEquals(screens[item - 4].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** Steps the drawer's slide the way frames would: the settling runs in computeScroll. */
	private static void settle(DrawerLayout drawer)
	{
		// Each frame idles the looper 16 ms and then lets DrawerLayout.computeScroll continue the
		// settle. Sixty frames, about 0.96 s of clock, give the slide time to end.
		for (int frame = 0; frame < 60; frame++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
			drawer.computeScroll();
		}
	}

	@Test
	public void tappxTurnComesOnceInTwentyCalls()
	{
		// Expected true on calls 2, 21, 41 and 61, that is, first on the second call and then
		// every 20 calls. Running 65 calls covers four turns. It assumes SessionInfo's count
		// starts from its initial state when this test begins.
		for (int call = 1; call <= 65; call++)
		{
			boolean turn = SessionInfo.isTappxTurn();
			assertEquals("call " + call, call == 2 || call == 21 || call == 41 || call == 61, turn);
		}
	}
}

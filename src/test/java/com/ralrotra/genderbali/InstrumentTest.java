/*
 * Drives MainActivity's instrument screens under Robolectric as a user would, through the
 * statically imported Steps helpers, and checks RiverFragment's fields along with the sounds,
 * dialogs and toasts that follow. JUnit builds a new instance for each test, so every test starts
 * from a fresh activity. The play amounts are chosen to fall just before or just after the
 * recorded notes, so the assertions depend on those numbers.
 */
package com.ralrotra.genderbali;

import static com.ralrotra.genderbali.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InstrumentTest
{
	MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

	RiverFragment open(int position)
	{
		return Steps.open(main, position);
	}

	/** Chooses a play mode in the options dialog, as a user does; the instrument reloads. */
	RiverFragment options(int mode, boolean bars)
	{
		shadowOf(main).clickMenuItem(R.id.action_settings);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((RadioButton) dialog.findViewById(mode)).setChecked(true);
		((CheckBox) dialog.findViewById(R.id.bilahmode)).setChecked(bars);
		dialog.findViewById(R.id.submit).performClick();
		idle();
		// Looked up again after idling because the submit replaces the fragment, so the one the
		// caller held is no longer on screen.
		return (RiverFragment) main.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	static int image(View bar)
	{
		// getCreatedFromResId gives the drawable resource the image was last set from, which is
		// how a lit bar is told from an idle one.
		return shadowOf(((ImageView) bar).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void eachInstrumentShowsItsBarsAndEachBarPlaysItsOwnSound()
	{
		// Bar counts for drawer positions 0 to 3; all 11 bar ids are checked so that hidden bars
		// are counted too.
		int[] bars = {10, 11, 10, 8};
		int[] firstSound = {R.raw.g1, R.raw.r1, R.raw.ga1, R.raw.ak1};
		int width = main.getResources().getDisplayMetrics().widthPixels;
		for (int position = 0; position < 4; position++)
		{
			RiverFragment f = open(position);
			int shown = 0;
			for (int bar = 1; bar <= 11; bar++)
			{
				if (f.v.findViewById(barId(bar)).getVisibility() == View.VISIBLE)
				{
					shown++;
				}
			}
			assertEquals(bars[position], shown);
			// Bars share the screen width by integer division, e.g. 1080 pixels over 11 bars gives
			// 98 each.
			assertEquals(width / bars[position], f.play_button1.getLayoutParams().width);

			View last = f.v.findViewById(barId(bars[position]));
			last.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			assertEquals(position == 1 ? R.drawable.rbilahon : R.drawable.gbilahon, image(last));
			last.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			assertEquals(position == 1 ? R.drawable.rbilah : R.drawable.gbilah, image(last));
			touch(f, 1);
			assertTrue(shadowOf(f.soundPool1).wasResourcePlayed(firstSound[position]));
		}
		assertFalse(shadowOf(open(0).soundPool2).wasResourcePlayed(R.raw.g2));
	}

	@Test
	public void recordedTakeReplaysInTimeOrder()
	{
		RiverFragment f = open(0);
		f.replayBtn.performClick();
		assertEquals("Cannot Play the Music NOW!", ShadowToast.getTextOfLatestToast());

		record(f);
		assertEquals("Recording Done!", status(f));
		// Ticks are 10 ms, shifted by the 200-tick fall of a note.
		assertTrue(f.lagu, f.lagu.matches("&~30[01];2&&&~35[01];5&&&&&&&gender&.+"));

		shadowOf(f.soundPool2).clearPlayed();
		shadowOf(f.soundPool5).clearPlayed();
		f.replayBtn.performClick();
		// arrlagu holds tick~bar entries in time order; characters 2 to 4 and 11 to 13 of the take
		// are the two tick values.
		assertEquals(Arrays.asList(f.lagu.substring(2, 5) + "~2", f.lagu.substring(11, 14) + "~5"), f.arrlagu);
		// With ticks of 10 ms, the first note near tick 300 sounds by 3050 ms while the second,
		// near 350, is still about 450 ms away, so the next 500 ms reaches it.
		play(3050);
		assertEquals("2", status(f));
		assertTrue(shadowOf(f.soundPool2).wasResourcePlayed(R.raw.g2));
		assertFalse(shadowOf(f.soundPool5).wasResourcePlayed(R.raw.g5));
		play(500);
		assertEquals("5", status(f));
		assertTrue(shadowOf(f.soundPool5).wasResourcePlayed(R.raw.g5));
		play(2100);
		assertEquals("Replay Complete!", status(f));
		assertEquals(View.VISIBLE, f.saveBtn.getVisibility());

		f.replayBtn.performClick();
		assertEquals(2, f.arrlagu.size());
		play(100);
		assertEquals(View.GONE, f.saveBtn.getVisibility());
		f.replayBtn.performClick();
		assertEquals("Replay Stop!", status(f));
		// Stopping part way resets the replay clock to 0 and shows Save again.
		assertEquals(0, f.timer_tickR);
		assertEquals(View.VISIBLE, f.saveBtn.getVisibility());

		// Leaving the screen while a replay runs ends the replay.
		f.replayBtn.performClick();
		open(1);
		play(100);
		assertEquals("Replay Recording", status(f));
	}

	@Test
	public void optionsReachTheReloadedInstrument()
	{
		open(2);
		RiverFragment f = options(R.id.gamemode, false);
		assertEquals("1,0,0,1,0", ((TextView) main.findViewById(R.id.txt)).getText().toString());
		assertEquals("Gangsa", main.getActionBar().getTitle());
		assertTrue(f.gamestatus);
		assertFalse(f.denganbilah);
		assertFalse(f.denganlagu);
		// Marks where the notes land, one over each bar.
		assertEquals(11 + 10, f.lwadah.getChildCount());

		f = options(R.id.displaymode, true);
		assertTrue(f.displaystatus && f.denganbilah && f.denganlagu);
		assertFalse(f.gamestatus || f.latihstatus);
		f = options(R.id.idlemode, true);
		assertFalse(f.gamestatus || f.latihstatus || f.displaystatus);
		assertEquals(11, f.lwadah.getChildCount());
	}

	@Test
	public void gameScoresTapsOnTheDroppedNotes()
	{
		open(0);
		RiverFragment f = options(R.id.gamemode, true);
		record(f);
		f.replayBtn.performClick();
		play(1100);
		// By 1100 ms falling notes are on screen, adding children beyond the 21 that are left once
		// the replay ends, as the display-mode test checks.
		assertTrue(f.lwadah.getChildCount() > 21);
		play(1950);
		// Two taps on bar 2, three on bar 5 and a stray tap on bar 9 still score 100 %, so extra
		// and unmatched taps do not lower accuracy.
		touch(f, 2);
		touch(f, 2);
		play(500);
		for (int tap = 0; tap < 3; tap++)
		{
			touch(f, 5);
		}
		touch(f, 9);
		play(2500);
		assertEquals("Game Over!", status(f));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("EXCELLENCE", ((TextView) dialog.findViewById(R.id.point_txt)).getText().toString());
		assertEquals("accurate : 100 %", ((TextView) dialog.findViewById(R.id.score_txt)).getText().toString());
		assertEquals(R.drawable.staron, image(dialog.findViewById(R.id.point3)));
		assertTrue(shadowOf(f.soundPoolOver).wasResourcePlayed(R.raw.tones));

		dialog.findViewById(R.id.terus).performClick();
		Intent ad = shadowOf(main).getNextStartedActivity();
		assertEquals(AdmobActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, ad.getFlags());
	}

	@Test
	public void practicePausesAtALandedNoteUntilItsBarIsTouched()
	{
		open(0);
		RiverFragment f = options(R.id.latihmode, true);
		record(f);
		f.replayBtn.performClick();
		play(3100);
		assertTrue(f.latihprogress);
		int tick = f.timer_tickR;
		// Bar 7 holds no landed note, so touching it does not release the pause, and 2000 ms later
		// timer_tickR has not moved.
		touch(f, 7);
		play(2000);
		assertEquals(tick, f.timer_tickR);
		release(f, 2);
		play(200);
		// The clock carries on from the pause instead of jumping over it.
		assertTrue(f.timer_tickR > tick && f.timer_tickR < tick + 40);
		play(500);
		assertEquals(Arrays.asList(5), f.arrKeyNotStart);
		release(f, 5);
		play(2500);
		assertEquals("Replay Complete!", status(f));
	}

	/** Touches the bar until none of its landed notes holds the replay. */
	static void release(RiverFragment f, int bar)
	{
		// At most 5 taps, 20 ms apart, so a bar that never releases ends the loop instead of
		// hanging the test.
		for (int tries = 0; tries < 5 && f.arrKeyNotStart.contains(bar); tries++)
		{
			touch(f, bar);
			play(20);
		}
	}

	@Test
	public void displayModeSoundsNotesAsTheyLand()
	{
		open(0);
		RiverFragment f = options(R.id.displaymode, true);
		record(f);
		assertFalse(shadowOf(f.soundPool2).wasResourcePlayed(R.raw.g2));
		f.replayBtn.performClick();
		play(1100);
		assertTrue(f.lwadah.getChildCount() > 21);
		// Bar 2's note sounds only as it lands, between 2950 and 3050 ms, and not while it falls.
		play(1850);
		assertFalse(shadowOf(f.soundPool2).wasResourcePlayed(R.raw.g2));
		play(100);
		assertTrue(shadowOf(f.soundPool2).wasResourcePlayed(R.raw.g2));
		play(2600);
		assertEquals("Replay Complete!", status(f));
		assertEquals(21, f.lwadah.getChildCount());
	}

	@Test
	public void adScreenOpensThirtyMinutesAfterTheLastInstrumentAndCloses()
	{
		open(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
		// Another instrument's screen counts its own 30 minutes.
		open(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		// open(1) at minute 0 would fire at minute 30 and open(2) at minute 20 fires at minute 50;
		// nothing has started by minute 49, so the first timer was dropped, and minute 50 starts
		// the ad.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		Intent ad = shadowOf(main).getNextStartedActivity();
		AdmobActivity screen = Robolectric.buildActivity(AdmobActivity.class, ad).setup().get();
		screen.findViewById(R.id.close_btn).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void scoringRulesAndBands()
	{
		RiverFragment f = open(0);
		ArrayList<String> song = new ArrayList<String>(Arrays.asList("100~2", "200~5"));
		// A tap counts within 25 ticks of a note on the same bar, once for each note.
		ArrayList<String> taps = new ArrayList<String>(Arrays.asList("75~2", "226~5", "100~5", "175~5", "110~2"));
		// Taps 75~2 and 110~2 both lie within 25 ticks of 100~2 but count once, 175~5 is exactly
		// 25 from 200~5 and counts, and 226~5 (26 away) and 100~5 (100 away) miss, so both notes
		// are hit.
		assertEquals(Arrays.asList("2", "2", "2", ""), f.gameAnalisa2(song, taps));
		assertEquals(Arrays.asList("2", "0", "0", "tak terdeteksi tekanan bilah"),
				f.gameAnalisa2(song, new ArrayList<String>()));

		int[] hits = {0, 40, 41, 60, 61, 80, 81};
		String[] bands = {"POOR", "POOR", "ENOUGH", "ENOUGH", "GOOD", "GOOD", "EXCELLENCE"};
		int[] stars = {0, 0, 1, 1, 2, 2, 3};
		for (int i = 0; i < hits.length; i++)
		{
			// The first call passes a total of 0 and the rest a total of 100, so hits reads as a
			// percentage; the pairs 40/41, 60/61 and 80/81 show that each band includes its upper
			// bound.
			f.showGameDialog(i == 0 ? 0 : 100, hits[i]);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals(bands[i], ((TextView) dialog.findViewById(R.id.point_txt)).getText().toString());
			int lit = 0;
			for (int star : new int[] {R.id.point1, R.id.point2, R.id.point3})
			{
				lit += image(dialog.findViewById(star)) == R.drawable.staron ? 1 : 0;
			}
			assertEquals(bands[i], stars[i], lit);
		}
	}

	@Test
	public void takeMergesPressesOnOneTick()
	{
		RiverFragment f = open(0);
		// Fields are split on &: field 0 is bar 1 with presses at 250 and 400, field 2 is bar 3
		// with one at 250, and field 11 is the instrument. The two presses at tick 250 merge into
		// 250~1,3, and the latest tick, 400, becomes panjanglagu.
		f.lagu = "~250;1~400;1&&~250;3&&&&&&&&&gender&01:January:2026 10:00:00 AM";
		f.analisaData();
		assertEquals(Arrays.asList("250~1,3", "400~1"), f.arrlagu);
		assertEquals(400, f.panjanglagu);
		assertEquals("gender", f.jenislagu);
	}
}

/*
 * Covers the gender screen's save, open and delete through the real file dialogs, with files kept
 * in the s2gamelan folder. Each helper clicks a button, idles the main looper, drives the newest
 * AlertDialog and returns the latest toast. Open accepts only the hex of encrypt's output holding
 * a take for the same instrument, and delete refuses built-in musics.
 */
package com.ralrotra.genderbali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SongFilesTest
{
	final File DIR = new File(Environment.getExternalStorageDirectory(), "s2gamelan");

	// The gender screen: drawer item 0 of MainActivity.
	static RiverFragment gender()
	{
		return Steps.open(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
	}

	// Touches name in the open or delete dialog and returns the toast it gives.
	static String choose(android.view.View button, String name)
	{
		button.performClick();
		Steps.idle();
		ViewGroup view = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// simpleFileDialog adds its ListView to the layout last, after the name box in FileSave
		// mode, so the last child is the list in every mode.
		ListView list = (ListView) view.getChildAt(view.getChildCount() - 1);
		for (int i = 0; i < list.getCount(); i++)
		{
			// Folder rows end in "/", so they never equal a plain file name.
			if (list.getItemAtPosition(i).equals(name))
				list.performItemClick(null, i, i);
		}
		Steps.idle();
		return ShadowToast.getTextOfLatestToast();
	}

	// Saves the take under name through the save dialog and returns the toast it gives.
	static String save(RiverFragment river, String name)
	{
		river.saveBtn.performClick();
		Steps.idle();
		AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ((ViewGroup) shadowOf(save).getView()).getChildAt(0)).setText(name);
		save.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Steps.idle();
		return ShadowToast.getTextOfLatestToast();
	}

	void write(String name, String text) throws Exception
	{
		DIR.mkdirs();
		Files.write(new File(DIR, name).toPath(), text.getBytes());
	}

	@Test
	public void recordSaveOpenReplay() throws Exception
	{
		RiverFragment river = gender();
		river.saveBtn.performClick();
		assertEquals("Sorry,Please record your music first!", ShadowToast.getTextOfLatestToast());
		Steps.record(river);
		String take = river.lagu;

		assertEquals("Your music was saved!", save(river, "mine"));
		// The saved file is lowercase hex only, the form bytesToHex produces.
		assertTrue(new String(Files.readAllBytes(new File(DIR, "mine.s2mad").toPath())).matches("[0-9a-f]+"));

		assertEquals("mine.s2mad selected!", choose(river.openBtn, "mine.s2mad"));
		// After opening, lagu is the saved take followed by &, the full file path and &madman.
		assertEquals(take + "&" + DIR + "/mine.s2mad&madman", river.lagu);
		// A name that already exists is refused, and an empty name, returned by the dialog as "",
		// gets its own message.
		assertEquals("File exists, please replace your file name ", save(river, "mine"));
		assertEquals("Type your Unique file name, please! ", save(river, ""));
		river.replayBtn.performClick();
		Steps.play(3050);
		assertEquals("2", Steps.status(river));
		Steps.play(2600);
		assertEquals("Replay Complete!", Steps.status(river));
	}

	@Test
	public void openTakesOnlyItsInstrumentsSongs() throws Exception
	{
		String rindik = "~250;1&&&&&&&&&&~300;11&rindik&01:May:2015 10:00:00 AM&rindik_1.s2mad&madman";
		write("rindik.s2mad", rindik);
		// Stops after the date, so it has fewer &-separated fields than a take that was saved and
		// opened.
		write("short.s2mad", EncDec.bytesToHex(new EncDec().encrypt("~250;1&&&&&&&&&&&gender&01:May:2015")));
		// Two extra leading bytes shift where the IV is read from, so the GCM tag check fails and
		// the file gives a read error.
		write("foreign.s2mad", "cafe" + EncDec.bytesToHex(new EncDec().encrypt(rindik)));
		RiverFragment river = gender();
		assertEquals("Wrong, this music for rindik!", choose(river.openBtn, "rindik.s2mad"));
		assertEquals("Error, did not match file format!", choose(river.openBtn, "short.s2mad"));
		assertEquals("error when reading!", choose(river.openBtn, "foreign.s2mad"));
		// None of the refused files replaced lagu, which is still empty.
		assertEquals("", river.lagu);
	}

	@Test
	public void deleteKeepsBuiltInSongs() throws Exception
	{
		write("mine.s2mad", EncDec.bytesToHex(new EncDec().encrypt("x")));
		// The built-in content under a different file name is still refused, so the check does not
		// rest on the name.
		Files.copy(Paths.get("stubs/musicserver/gender_builtin.s2mad"), new File(DIR, "builtin.s2mad").toPath());
		RiverFragment river = gender();
		assertEquals("File was deleted!", choose(river.deleteBtn, "mine.s2mad"));
		assertFalse(new File(DIR, "mine.s2mad").exists());
		assertEquals("Forbidden to delete built in musics", choose(river.deleteBtn, "builtin.s2mad"));
		assertTrue(new File(DIR, "builtin.s2mad").exists());
	}
}

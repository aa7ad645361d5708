/*
 * Runs Register, UploadActivity and DownloadFile end to end against MusicServer, which is started
 * before each test and stopped after it. AsyncTask background work runs inline, but results appear
 * only in onPostExecute on the main looper. The helpers therefore idle the looper before reading
 * the latest toast. register fills Register's three fields and clicks its button, so each call is
 * one full round trip.
 */
package com.ralrotra.genderbali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import musicserver.MusicServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

// Register, UploadActivity and DownloadFile against the music server replacement on 127.0.0.1.
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest
{
	final File DIR = new File(Environment.getExternalStorageDirectory(), "s2gamelan");

	@Before
	public void startServer() throws Exception
	{
		MusicServer.start();
		// Background work runs at once; onPostExecute then waits for the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// UploadActivity reads ANDROID_ID in onCreate, so the value has to be set before the
		// activity is built.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
	}

	@After
	public void stopServer()
	{
		MusicServer.stop();
	}

	static String toast()
	{
		// Lets the queued onPostExecute run first; without it the toast read would be the previous
		// one.
		Steps.idle();
		return ShadowToast.getTextOfLatestToast();
	}

	static String register(Register reg, String nama, String email, String password)
	{
		reg.editNama.setText(nama);
		reg.editEmail.setText(email);
		reg.editPass.setText(password);
		reg.register_btn.performClick();
		return toast();
	}

	@Test
	public void registerTakesEachEmailOnce()
	{
		Register reg = Robolectric.buildActivity(Register.class).setup().get();
		// Each of the three fields is required, and each call leaves exactly one of them empty.
		assertEquals("Name Required!", register(reg, "", "ayu@example.com", "rahasia"));
		assertEquals("Email Required!", register(reg, "Ayu", "", "rahasia"));
		assertEquals("Password Required!", register(reg, "Ayu", "ayu@example.com", ""));
		assertEquals("Thank you Ayu, your registration was saved!", register(reg, "Ayu", "ayu@example.com", "rahasia"));
		assertEquals(StartUp.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Email already registered!", register(reg, "Made", "ayu@example.com", "lain"));
		// After the duplicate email is refused, all three fields are cleared and no screen is
		// started.
		assertEquals("", reg.editNama.getText().toString() + reg.editEmail.getText() + reg.editPass.getText());
		assertNull(shadowOf(reg).getNextStartedActivity());
	}

	@Test
	public void registerShowsANetworkError()
	{
		MusicServer.stop();
		Register reg = Robolectric.buildActivity(Register.class).setup().get();
		// With the server stopped the request fails, the error is shown with the Output prefix,
		// and the progress dialog is still dismissed.
		assertTrue(register(reg, "Ayu", "ayu@example.com", "rahasia").startsWith("Output : "));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void registerWithoutConnectionGoesBack()
	{
		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : net.getAllNetworkInfo())
		{
			// Every network the manager knows is marked disconnected before Register is created,
			// so its connection check fails at once.
			shadowOf(net).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					info.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
		}
		Register reg = Robolectric.buildActivity(Register.class).setup().get();
		assertEquals("No Internet Connection", toast());
		assertEquals(StartUp.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void uploadedSongIsListed() throws Exception
	{
		DIR.mkdirs();
		// Written in the format song files use: the hex of encrypt's output.
		Files.write(new File(DIR, "mine.s2mad").toPath(), EncDec.bytesToHex(new EncDec().encrypt("lagu")).getBytes());
		UploadActivity up = Robolectric.buildActivity(UploadActivity.class).setup().get();
		up.upload_btn.performClick();
		assertEquals("Choose a music first!", toast());
		// The first upload gets the success reply and the second the duplicate-name refusal;
		// success clears the chosen path, so the file is chosen again on each round.
		for (String reply : new String[] { "Your music was uploaded!", "A music with this name is already there!" })
		{
			SongFilesTest.choose(up.choose_btn, "mine.s2mad");
			up.upload_btn.performClick();
			assertEquals(reply, toast());
		}
		DownloadFile down = Robolectric.buildActivity(DownloadFile.class).setup().get();
		Steps.idle();
		// Row 0 is the built-in music the download test picks, and the uploaded file follows it.
		assertEquals(2, down.song_list.getCount());
		assertEquals("mine.s2mad", down.song_list.getItemAtPosition(1));
	}

	@Test
	public void downloadedBuiltInSongOpensButStays() throws Exception
	{
		DownloadFile down = Robolectric.buildActivity(DownloadFile.class).setup().get();
		down.download_btn.performClick();
		assertEquals("Choose a music first!", toast());
		// Clicking row 0 only copies its name into chosen_txt, which the download button then
		// sends.
		down.song_list.performItemClick(null, 0, 0);
		down.download_btn.performClick();
		assertEquals("gender_builtin.s2mad was downloaded!", toast());
		// Compared after trim, so only whitespace at the ends of the served file may differ from
		// the saved copy.
		assertEquals(new String(Files.readAllBytes(Paths.get("stubs/musicserver/gender_builtin.s2mad"))).trim(),
				new String(Files.readAllBytes(new File(DIR, "gender_builtin.s2mad").toPath())));

		RiverFragment river = SongFilesTest.gender();
		assertEquals("gender_builtin.s2mad selected!", SongFilesTest.choose(river.openBtn, "gender_builtin.s2mad"));
		// A downloaded built-in music opens on the gender screen but cannot be deleted.
		assertEquals("Forbidden to delete built in musics", SongFilesTest.choose(river.deleteBtn, "gender_builtin.s2mad"));
	}
}

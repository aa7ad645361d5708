/*
 * Fetches a newline-separated list of music names when the screen opens and fetches the text of
 * one picked music on download, writing it unchanged to external storage. Both requests go through
 * one AsyncTask class. Its nama field, null for the list, sets the progress message and decides
 * what onPostExecute does with the reply. A list click only fills chosen_txt, and the download
 * button reads that text back, so the name shown is the name sent.
 */
package com.ralrotra.genderbali;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Lists the server's musics; the one chosen is saved into s2gamelan under its name, where the
 * instrument screen's open button finds it.
 */
public class DownloadFile extends Activity
{
	ListView song_list;
	TextView chosen_txt;
	Button download_btn;
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);

		song_list = (ListView) findViewById(R.id.song_list);
		chosen_txt = (TextView) findViewById(R.id.chosen_txt);
		download_btn = (Button) findViewById(R.id.download_btn);

		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		song_list.setAdapter(adapter);
		song_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				chosen_txt.setText(adapter.getItem(position));
			}
		});

		download_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String nama = chosen_txt.getText().toString();
				if (!nama.isEmpty())
					try
					{
						// The name is URL-encoded as UTF-8 so spaces and symbols survive the query
						// string; the raw name is kept for the file name and messages.
						new LongOperation(nama).execute("http://genderapp.example/music/song.php?nama="
								+ URLEncoder.encode(nama, "UTF-8"));
					}
					catch (Exception e)
					{
						Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
					}
				else
					Toast.makeText(getApplicationContext(), "Choose a music first!", Toast.LENGTH_LONG).show();
			}
		});

		// Runs once per creation, so the list is fetched again whenever the activity is recreated.
		new LongOperation(null).execute("http://genderapp.example/music/songs.php");
	}

	// Without a name it fetches the list of musics, with one that music's text.
	private class LongOperation extends AsyncTask<String, Void, Void>
	{
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Error = null;
		private String nama;
		private ProgressDialog Dialog = new ProgressDialog(DownloadFile.this);

		LongOperation(String nama)
		{
			this.nama = nama;
		}

		protected void onPreExecute()
		{
			Dialog.setMessage(nama == null ? "Get Music List.." : "Download " + nama + "..");
			Dialog.show();
		}

		protected Void doInBackground(String... urls)
		{
			try
			{
				// BasicResponseHandler returns the body as a string and throws
				// HttpResponseException, an IOException, for status codes of 300 and above, so
				// server errors also end up in Error.
				Content = Client.execute(new HttpGet(urls[0]), new BasicResponseHandler());
			}
			catch (IOException e)
			{
				Error = e.toString();
			}
			return null;
		}

		protected void onPostExecute(Void unused)
		{
			Dialog.dismiss();
			// Checked first because after a failure Content was never assigned and is still null.
			if (Error != null)
			{
				Toast.makeText(DownloadFile.this, "Output : " + Error, Toast.LENGTH_LONG).show();
			}
			else if (Content.isEmpty())
			{
				Toast.makeText(DownloadFile.this, "Sorry,No Respond from server!", Toast.LENGTH_LONG).show();
			}
			else if (nama == null)
			{
				adapter.clear();
				// One row per line of the reply; a trailing newline adds no empty row, since split
				// drops trailing empty strings.
				adapter.addAll(Content.split("\n"));
			}
			else
			{
				try
				{
					File dir = new File(Environment.getExternalStorageDirectory(), "s2gamelan");
					// mkdir returns false when the folder already exists, and that result is
					// ignored; a folder that truly cannot be made surfaces as the FileOutputStream
					// error below.
					dir.mkdir();
					// Replaces any existing file of the same name; the writer uses the default
					// charset.
					OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(new File(dir, nama)));
					out.write(Content);
					out.close();
					Toast.makeText(DownloadFile.this, nama + " was downloaded!", Toast.LENGTH_LONG).show();
				}
				catch (IOException e)
				{
					Toast.makeText(DownloadFile.this, e.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}

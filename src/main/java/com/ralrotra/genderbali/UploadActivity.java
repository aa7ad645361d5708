/*
 * The choose button opens a FileOpen dialog on the s2gamelan folder and puts the picked path into
 * chosen_txt. The upload button reads that path back and hands it to a one-shot AsyncTask, which
 * reads the file in the background and posts it with the device id and file name as a URL-encoded
 * form. On the main thread it shows the reply and clears the path only when the reply does not
 * mark a failure.
 */
package com.ralrotra.genderbali;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrotra.genderbali.simpleFileDialog.SimpleFileDialogListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends a music saved in s2gamelan, with the device id, to the server.
 */
public class UploadActivity extends Activity
{
	TextView chosen_txt;
	Button choose_btn, upload_btn;
	String Deviceid;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload);

		// Read once per creation and sent as the deviceid field with every upload.
		Deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

		chosen_txt = (TextView) findViewById(R.id.chosen_txt);
		choose_btn = (Button) findViewById(R.id.choose_btn);
		upload_btn = (Button) findViewById(R.id.upload_btn);

		choose_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				simpleFileDialog FileOpenDialog = new simpleFileDialog(UploadActivity.this, "FileOpen",
						new SimpleFileDialogListener()
						{
							public void onChosenDir(String m_chosen)
							{
								chosen_txt.setText(m_chosen);
							}
						});
				File newdir = new File(Environment.getExternalStorageDirectory(), "s2gamelan");
				// Makes sure the folder exists so the dialog can open there before anything has
				// been saved.
				newdir.mkdir();
				FileOpenDialog.chooseFile_or_Dir(newdir.getAbsolutePath());
			}
		});

		upload_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String path = chosen_txt.getText().toString();
				// The label is empty when nothing has been picked yet, and again after a
				// successful upload.
				if (!path.isEmpty())
					new LongOperation().execute(path);
				else
					Toast.makeText(getApplicationContext(), "Choose a music first!", Toast.LENGTH_LONG).show();
			}
		});
	}

	private class LongOperation extends AsyncTask<String, Void, Void>
	{
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Error = null;
		private ProgressDialog Dialog = new ProgressDialog(UploadActivity.this);

		protected void onPreExecute()
		{
			Dialog.setMessage("Upload Music..");
			Dialog.show();
		}

		protected Void doInBackground(String... paths)
		{
			try
			{
				// Sent as the file holds it, lines joined as the open button reads them.
				File song = new File(paths[0]);
				List<NameValuePair> form = new ArrayList<NameValuePair>();
				form.add(new BasicNameValuePair("deviceid", Deviceid));
				form.add(new BasicNameValuePair("nama", song.getName()));
				BufferedReader reader = new BufferedReader(new FileReader(song));
				String line, lagu = "";
				while ((line = reader.readLine()) != null) lagu += line;
				reader.close();
				form.add(new BasicNameValuePair("lagu", lagu));
				HttpPost httppost = new HttpPost("http://genderapp.example/music/upload.php");
				// UTF-8 form encoding carries non-ASCII names and text intact.
				httppost.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
				// Status codes of 300 and above throw here and are reported through Error.
				Content = Client.execute(httppost, new BasicResponseHandler());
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
			if (Error != null)
			{
				Toast.makeText(UploadActivity.this, "Output : " + Error, Toast.LENGTH_LONG).show();
			}
			else if (!Content.isEmpty())
			{
				// The reply is "flag~message": "salah~..." shows the message and keeps the path,
				// while any other flag shows it and clears the path, so the same file must be
				// chosen again.
				String[] isi = Content.split("~");
				Toast.makeText(UploadActivity.this, isi[1], Toast.LENGTH_LONG).show();
				if (!isi[0].equals("salah"))
					chosen_txt.setText("");
			}
			else
			{
				Toast.makeText(UploadActivity.this, "Sorry,No Respond from server!", Toast.LENGTH_LONG).show();
			}
		}
	}
}

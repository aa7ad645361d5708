/*
 * Collects a name, email and password, sends them with the device's ANDROID_ID as a form-encoded
 * POST to a registration script, and reports the server's answer. onCreate checks connectivity
 * last and sets connected, which the register button requires; without a network it returns to
 * StartUp straight away. The request runs in LongOperation off the UI thread, and its result or
 * error is shown once control is back on the UI thread. A successful answer also returns to
 * StartUp, while a rejected one clears the fields for another try.
 */
package com.ralrotra.genderbali;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class Register extends Activity
{
	
	EditText editNama, editEmail, editPass;
	TextView textNama, textEmail, textPass;
	private Intent myintent;
	Button back_btn, register_btn;
	String Deviceid;
	DownloadFile down;
	/**
	 * Set only by the connectivity check at the end of onCreate; while it is false, the register
	 * button does nothing.
	 */
	Boolean connected = false; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		Deviceid = Settings.Secure.getString(getContentResolver(),
	            Settings.Secure.ANDROID_ID);
	
		back_btn = (Button) findViewById(R.id.back_btn);
		register_btn = (Button) findViewById(R.id.register_btn);
		textNama = (TextView) findViewById(R.id.textNama);
		textEmail = (TextView) findViewById(R.id.textEmail);
		textPass = (TextView) findViewById(R.id.textPass);
		editNama = (EditText) findViewById(R.id.editNama);
		editEmail = (EditText) findViewById(R.id.editEmail);
		editPass = (EditText) findViewById(R.id.editPass);

		back_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				myintent = new Intent(getApplicationContext(), StartUp.class);
				startActivity(myintent);

			}
		});

		register_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (connected)
				{
					String nama = editNama.getText().toString();
					String email = editEmail.getText().toString();
					String password = editPass.getText().toString();
		
					// Fields are checked in the order name, email, password, and only the first
					// empty one is reported.
					if (!nama.isEmpty())
						if (!email.isEmpty())
							if (!password.isEmpty())
							
								try
								{
									// Each value is URL-encoded so that characters such as & or =
									// inside a field cannot break the form's key=value pairs.
									String Deviceid_encode = URLEncoder.encode(Deviceid,"UTF-8");
									nama = URLEncoder.encode(nama, "UTF-8");
									email = URLEncoder.encode(email, "UTF-8");
									password = URLEncoder.encode(password,"UTF-8");
	
									String serverURL = "http://genderapp.example/music/register.php";
									String form = "deviceid=" + Deviceid_encode + "&nama=" + nama + "&email=" + email + "&password=" + password;
									
									LongOperation down = new LongOperation();
									// A new task is created for each click, since an AsyncTask can
									// be executed only once.
									down.execute(serverURL, form);
									}
								catch (Exception e)
								{
									Toast.makeText(getApplicationContext(),"Please fill all field required!",Toast.LENGTH_LONG).show();

									
								}
								
							else
								Toast.makeText(getApplicationContext(),"Password Required!", Toast.LENGTH_LONG).show();

						else
							Toast.makeText(getApplicationContext(),"Email Required!", Toast.LENGTH_LONG).show();

					else
						Toast.makeText(getApplicationContext(), "Name Required!",Toast.LENGTH_LONG).show();

						
				}
				
			}
		});
		
		if (isConnectingToInternet())
		{
			connected = true;
		} 
		else
		{
			Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
			
			myintent=new Intent(getApplicationContext(), StartUp.class);
			startActivity(myintent);
	
		}

	}

	private boolean isConnectingToInternet()
	{
		// The device counts as online if any network the system reports is CONNECTED; a null
		// manager or list counts as offline.
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null)
		{
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
			{
				for (int i = 0; i < info.length; i++)
				{
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
					{
						return true;
					}
				}
			}
		}
		return false;
	}
	
	private class LongOperation extends AsyncTask<String, Void, Void>
	{
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Error = null;
		/**
		 * Created along with the task on the UI thread when the button is clicked, so it can be
		 * shown from onPreExecute.
		 */
		private ProgressDialog Dialog = new ProgressDialog(Register.this);

		protected void onPreExecute()
		{
			Dialog.setMessage("Send Registration..");
			Dialog.show();
		}

		// Call after onPreExecute method
		protected Void doInBackground(String... urls)
		{
			try
			{
				// Call long running operations here (perform background
				// computation)
				// NOTE: Don't call UI Element here.

				// The form goes in the request body, so the password is not in the address.
				HttpPost httppost = new HttpPost(urls[0]);
				// urls[1] is the already encoded form body built by the click handler, not a
				// second address.
				StringEntity form = new StringEntity(urls[1]);
				form.setContentType("application/x-www-form-urlencoded");
				httppost.setEntity(form);
				// Create Response Handler
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// Execute HTTP Post Request
				Content = Client.execute(httppost, responseHandler);

			} catch (ClientProtocolException e)
			{
				// BasicResponseHandler throws for an HTTP status of 300 or above, so a server
				// error status also ends up here and is reported through Error.
				Error = e.getMessage();
				// Cancelling makes the framework call onCancelled instead of onPostExecute, and
				// onCancelled forwards to onPostExecute.
				cancel(true);

			} catch (IOException e)
			{
				Error = e.getMessage();
				cancel(true);
			}
			return null;

		}

		// A network or HTTP error cancels the task; its message is shown as onPostExecute shows it.
		protected void onCancelled(Void unused)
		{
			onPostExecute(unused);
		}

		protected void onPostExecute(Void unused)
		{
			// NOTE: You can call UI Element here.

			Dialog.dismiss();
			if (Error != null)
			{
				Toast.makeText(Register.this, "Output : " + Error, Toast.LENGTH_LONG).show();
				
			} else
			{
				// The reply is read as status~message. The message part is always shown; a status
				// of "salah" clears the form, and any other status goes back to StartUp.
				if (!Content.isEmpty())
				{
					String[] isi=Content.split("~");
					Toast.makeText(Register.this, isi[1], Toast.LENGTH_LONG).show();
					if (isi[0].equals("salah"))
					{
						editNama.setText("");
						editEmail.setText("");
						editPass.setText("");
					}
					else
					{
						myintent=new Intent(getApplicationContext(), StartUp.class);
						startActivity(myintent);
					}
				}
				else
				{
					Toast.makeText(Register.this, "Sorry,No Respond from server!", Toast.LENGTH_LONG).show();

				}
				System.gc();
			}

		}
	}
	
}

/*
 * Hosts a navigation drawer listing the entries of the mainmenu string array and shows a
 * RiverFragment for the chosen entry in content_frame. Picking a drawer entry records its index in
 * selectPosition and swaps in a fragment carrying only that position. The Options dialog later
 * rebuilds a fragment for the same index with the sound, bilah and mode flags added. Those flags
 * persist between dialog openings as a comma-separated string in the txt view, read through
 * getOptions and rewritten one field at a time through setOptions. The drawer toggle switches the
 * action bar title and, through invalidateOptionsMenu, hides the settings item while the drawer is
 * open.
 */
package com.ralrotra.genderbali;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

@SuppressLint("NewApi")
public class MainActivity extends ActionBarActivity
{
	DrawerLayout mDrawerLayout;
	ListView mDrawerList;
	ActionBarDrawerToggle mDrawerToggle;
	String mTitle = "";
	ImageView mbanner;
	TextView txt;
	/**
	 * Index of the last drawer entry chosen; it stays 0 until one is picked, so submitting the
	 * Options dialog before that builds the fragment for the first menu entry.
	 */
	public int selectPosition=0;
	public Boolean soundmode_status=true,gamemode_status=false,bilahmode_status=true;
	SharedPreferences preferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		
		mTitle = (String) getTitle(); 
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mbanner = (ImageView) findViewById(R.id.banner);
		mDrawerList = (ListView) findViewById(R.id.drawer_list);	
		// Hidden view holding the comma-separated option flags
		txt = (TextView) findViewById(R.id.txt);
		// Fields in order are sound, bilah, latih, game and display: sound and bilah start on and
		// all three modes off, so getOptions reports idle mode as on.
		txt.setText("1,1,0,0,0,1");
	
		// ActionBarDrawerToggle ties together the the proper interactions
		// between the sliding drawer and the action bar app icon
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close)
		{
			public void onDrawerClosed(View view)
			{
				// Restores the title saved by the last drawer selection, or the activity title
				// captured in onCreate if nothing has been picked yet.
				getActionBar().setTitle(mTitle);
				invalidateOptionsMenu(); // creates call to
											// onPrepareOptionsMenu()
			}

			public void onDrawerOpened(View drawerView)
			{
				getActionBar().setTitle("Select a Balinese Gamelan");
				invalidateOptionsMenu(); // creates call to
											// onPrepareOptionsMenu()
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		 ArrayAdapter<String> adapter = new
		 ArrayAdapter<String>(getBaseContext(),
		 R.layout.drawer_list_item,
		 getResources().getStringArray(R.array.mainmenu));
		 mDrawerList.setAdapter(adapter);

		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				 try
				 {
					// The banner is hidden for good once any content fragment is shown; any
					// exception here is caught so the fragment still loads.
					mbanner.setVisibility(View.GONE);	 
				 }
				 catch (Exception e)
				{
				}

				// Getting the menu items
				String[] menuItems = getResources().getStringArray(
						R.array.mainmenu);

				// The title is only stored here; onDrawerClosed applies it once the drawer
				// finishes closing.
				mTitle = menuItems[position];

				selectPosition=position;
				RiverFragment rFragment = new RiverFragment();
				Bundle data = new Bundle();
				// A fragment built from the drawer gets only the position; the mode flags are
				// added only when it is rebuilt from the Options dialog.
				data.putInt("position", position);
				rFragment.setArguments(data);

				FragmentManager fragmentManager = getFragmentManager();
				FragmentTransaction ft = fragmentManager.beginTransaction();
				// replace removes whatever fragment was in content_frame, so only one
				// RiverFragment is shown at a time.
				ft.replace(R.id.content_frame, rFragment);
				ft.commit();

				mDrawerLayout.closeDrawer(mDrawerList);
			}
		});
				
	      
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (mDrawerToggle.onOptionsItemSelected(item))
		{
			return true;
		}
		// Handle your other action bar items...
		int id = item.getItemId();
		if (id == R.id.action_settings)
		{
			showCustomDialog();

			return true;
		}
		else if (id == R.id.action_exit)
		{
			// The exit item opens AdmobActivity rather than finishing this activity.
			Intent adintent = new Intent(MainActivity.this,AdmobActivity.class);
			startActivity(adintent);
			return true;
			
		}
		else if (id == R.id.action_hardware)
		{
			Toast.makeText(getApplicationContext(), "Comming soon in Pro Version", Toast.LENGTH_LONG).show();
			return true;
			
		}
		return super.onOptionsItemSelected(item);
	}

	/* Called whenever we call invalidateOptionsMenu() */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// If the nav drawer is open, hide action items related to the content
		// view
		boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);
		menu.findItem(R.id.action_settings).setVisible(!drawerOpen);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
				


	}
	
	 /**
	  * Shows the Options dialog filled in from the stored flags; on submit it stores the new
	  * choices and reloads the current menu entry with them.
	  */
	 protected void showCustomDialog()
        {
            //custom dialog
          final Dialog dialog = new Dialog(this);
                dialog.setTitle("Options:");
                dialog.setContentView(R.layout.option);

		final RadioGroup radioGroup=(RadioGroup) dialog.findViewById(R.id.myRadioGroup);
		final CheckBox soundmode=(CheckBox) dialog.findViewById(R.id.soundmode); 
		final CheckBox bilahmode=(CheckBox) dialog.findViewById(R.id.bilahmode); 
		final RadioButton gamemode = (RadioButton) dialog.findViewById(R.id.gamemode);
		final RadioButton latihmode = (RadioButton) dialog.findViewById(R.id.latihmode);
		final RadioButton dismode = (RadioButton) dialog.findViewById(R.id.displaymode);
		final RadioButton idlemode = (RadioButton) dialog.findViewById(R.id.idlemode);	
		
		// Each value is "1" or "0"; idlemode comes back "1" whenever latih, game and display are
		// all stored as "0", so the idle button is checked whenever no other mode is stored.
		String old_soundmode=getOptions("soundmode");
		String old_gamemode=getOptions("gamemode");
		String old_bilahmode=getOptions("bilahmode");
		String old_latihmode=getOptions("latihmode");
		String old_dismode=getOptions("displaymode");
		String old_idlemode=getOptions("idlemode");
		
		if (old_soundmode.equals("1"))
		{
			soundmode.setChecked(true);
		}
		else
		{
			soundmode.setChecked(false);
		}
		if (old_gamemode.equals("1"))
		{
			gamemode.setChecked(true);
		}
		else
		{
			gamemode.setChecked(false);
		}
		if (old_bilahmode.equals("1"))
		{
			bilahmode.setChecked(true);
		}
		else
		{
			bilahmode.setChecked(false);
		}
		if (old_latihmode.equals("1"))
		{
			latihmode.setChecked(true);
		}
		else
		{
			latihmode.setChecked(false);
		}
		if (old_dismode.equals("1"))
		{
			dismode.setChecked(true);
		}
		else
		{
			dismode.setChecked(false);
		}
		if (old_idlemode.equals("1"))
		{
			idlemode.setChecked(true);
		}
		else
		{
			idlemode.setChecked(false);
		}

		Button submit = (Button) dialog.findViewById(R.id.submit);


                submit.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
						try
						{
							mbanner.setVisibility(View.GONE);	 
						}
						catch (Exception e)
						{
						}
						
						
						// Getting the menu items
						String[] menuItems = getResources().getStringArray(
								R.array.mainmenu);

						// Reuses the stored drawer index, so submitting reloads the same menu
						// entry with the new options instead of picking a new one.
						mTitle = menuItems[selectPosition];


						RiverFragment rFragment = new RiverFragment();
						Bundle data = new Bundle();
						data.putInt("position", selectPosition);
						
						
						
						// Each choice goes both into the fragment arguments and into the stored
						// flags, so the next dialog opening matches what the fragment was given.
						if (soundmode.isChecked())
						{
							data.putBoolean("soundmode", true);
							setOptions("soundmode", "1");
						}
						else
						{
							data.putBoolean("soundmode", false);
							setOptions("soundmode", "0");
						}
						
						if (bilahmode.isChecked())
						{
							data.putBoolean("bilahmode", true);
							setOptions("bilahmode", "1");
						}
						else
						{
							data.putBoolean("bilahmode", false);
							setOptions("bilahmode", "0");
						}
						
						// The value is -1 when no button is checked; then none of the branches
						// below runs, the fragment gets no mode booleans, and the stored mode
						// flags stay unchanged.
						int selectedId=radioGroup.getCheckedRadioButtonId();

						if (selectedId == gamemode.getId())
						{
							data.putBoolean("gamemode", true);
							data.putBoolean("latihmode", false);
							data.putBoolean("displaymode", false);
							setOptions("gamemode", "1");
							setOptions("latihmode", "0");
							setOptions("displaymode", "0");
						}
						else if (selectedId == latihmode.getId())
						{
							data.putBoolean("gamemode", false);
							data.putBoolean("latihmode", true);
							data.putBoolean("displaymode", false);
							setOptions("gamemode", "0");
							setOptions("latihmode", "1");
							setOptions("displaymode", "0");
						}
						else if (selectedId == dismode.getId())
						{
							data.putBoolean("gamemode", false);
							data.putBoolean("latihmode", false);
							data.putBoolean("displaymode", true);
							setOptions("gamemode", "0");
							setOptions("latihmode", "0");
							setOptions("displaymode", "1");
						}
						else if (selectedId == idlemode.getId())
						{
							// Idle is stored as all three mode flags at "0"; getOptions derives it
							// from that pattern.
							data.putBoolean("gamemode", false);
							data.putBoolean("latihmode", false);
							data.putBoolean("displaymode", false);	
							setOptions("gamemode", "0");
							setOptions("latihmode", "0");
							setOptions("displaymode", "0");
						}
						
						rFragment.setArguments(data);

						FragmentManager fragmentManager = getFragmentManager();
						FragmentTransaction ft = fragmentManager.beginTransaction();
						ft.replace(R.id.content_frame, rFragment);
						// Options take effect by replacing the fragment with a new one built from
						// these arguments, not by updating the one already shown.
						ft.commit();
						

                        dialog.dismiss();
                        

                    }
                });

                dialog.show();

            }
	 
	 	
		private String getOptions(String options)
		{
			String rsl="";
			
			// Fields by index are 0 sound, 1 bilah, 2 latih, 3 game and 4 display. For
			// "1,1,0,0,0,1", soundmode gives "1" and gamemode gives "0". An unrecognised key
			// returns the empty string.
			String[] arrops=txt.getText().toString().split(",");
			
			if (options.equals("soundmode"))
			{
				rsl=arrops[0];
			}
			else if (options.equals("bilahmode"))
			{
				rsl=arrops[1];
			}
			else if (options.equals("latihmode"))
			{
				rsl=arrops[2];
			}
			else if (options.equals("gamemode"))
			{
				rsl=arrops[3];
			}
			else if (options.equals("displaymode"))
			{
				rsl=arrops[4];
			}
			else if (options.equals("idlemode"))
			{
				// Idle mode has no field of its own: it is on while the other three modes are off.
				rsl=(arrops[2]+arrops[3]+arrops[4]).equals("000") ? "1" : "0";
			}
			
			return rsl;
		}
		
		private void setOptions(String options,String val)
		{
			String rsl="";
			// Rebuilds the string from the first five fields with one of them replaced. For
			// example, setOptions("gamemode","1") on "1,1,0,0,0,1" yields "1,1,0,1,0".
			String[] arrops=txt.getText().toString().split(",");
			
			if (options.equals("soundmode"))
			{
				rsl=val+","+arrops[1]+","+arrops[2]+","+arrops[3]+","+arrops[4];
			}
			else if (options.equals("bilahmode"))
			{
				rsl=arrops[0]+","+val+","+arrops[2]+","+arrops[3]+","+arrops[4];
			}
			else if (options.equals("latihmode"))
			{
				rsl=arrops[0]+","+arrops[1]+","+val+","+arrops[3]+","+arrops[4];
			}
			else if (options.equals("gamemode"))
			{
				rsl=arrops[0]+","+arrops[1]+","+arrops[2]+","+val+","+arrops[4];
			}
			else if (options.equals("displaymode"))
			{
				rsl=arrops[0]+","+arrops[1]+","+arrops[2]+","+arrops[3]+","+val;
			}
			
			txt.setText(rsl);
		}
	 
	 
    
            
}

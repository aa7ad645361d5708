/*
 * Runs one instrument screen: it shows up to eleven touchable bar images, plays a sample for each
 * bar from its own SoundPool, records taps as timed entries, and replays, saves, opens and deletes
 * those takes. The position argument picks the instrument (0 gender, 1 rindik, 2 gangsa, 3
 * angklung); for 4 to 6 it starts another activity instead. While recording, eleven Handler loops
 * keep tick counters in units of pembagi ms. Each tap appends its tick to that bar's sublagu
 * string, and stopping joins them into the &-separated lagu string. Replay turns lagu into
 * tick~bars entries (analisaData) and a self-reposting runnable fires each entry when the replay
 * clock reaches it. In game, practice and display modes an entry spawns a note animation whose end
 * plays the sound, pauses for a matching tap, or adds an expected time for game scoring.
 */
package com.ralrotra.genderbali;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralrotra.genderbali.simpleFileDialog.SimpleFileDialogListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

/**
 * All state lives in fields shared by the touch listeners, button listeners and Handler runnables.
 * The Handlers are created in field initializers, so they post to the looper of the thread that
 * constructs the fragment. Nothing here synchronizes on these fields, so every caller must run on
 * that same thread.
 */
@SuppressLint("NewApi")
public class RiverFragment extends Fragment {
	TextView status_txt; 
	public ImageView recordBtn,replayBtn,saveBtn,openBtn,deleteBtn;
	/**
	 * Container that receives the note and marker images added at run time; initPosition replaces
	 * its layout params and the stop paths remove notes from it.
	 */
	RelativeLayout lwadah;
	public View v;
	/**
	 * play_buttonN stands for bar N; makeNot and makeBatas parse each one's tag as that number,
	 * and setBilah decides which of them are visible.
	 */
	public ImageView play_button1,play_button2,play_button3,play_button4,play_button5,play_button6,
					play_button7,play_button8,play_button9,play_button10,play_button11;
	public ImageView animobj;
	public LinearLayout ln;
	/**
	 * A nonzero value means replayMusic already started that bar in the current replay pass;
	 * resetStream and stopAllSound put them back to zero.
	 */
	private int streamID1,streamID2,streamID3,streamID4,streamID5,streamID6,streamID7,streamID8,streamID9,streamID10,streamID11;
	public int streamIDOver;
	/**
	 * Set by any pool's load callback; nothing here sets it back to false.
	 */
	boolean loaded = false;
	/**
	 * Menu position from the arguments; 0 to 3 also index jenis, and 1 (rindik) selects the rbilah
	 * images in setGambarbilah, resetGambarbilah and at the end of a replay.
	 */
	public int curpos = 0;
	String indicator="",nama_gamelan="";
	/**
	 * Take as text. Fields 0 to 10 hold the taps of bars 1 to 11 as repeated ~tick;bar pieces,
	 * then jenis and the date follow and, once saved, the file name and an owner, all joined with
	 * &. Fifteen fields make a file that validLagu accepts.
	 */
	public String lagu="";
	
	/**
	 * Milliseconds per recording tick: with 10, a tap 1230 ms after recording starts has tick 123.
	 * The note lead panjanganim/pembagi is also in these units, 2000/10 = 200 ticks.
	 */
	public int pembagi=10;
	/**
	 * Milliseconds per replay tick. Replay compares these ticks with the recorded ones, so it must
	 * equal pembagi for a take to play at the speed it was recorded.
	 */
	public int pembagiR=10;
	
	/**
	 * hitung keeps the recording timers running and lets taps be written; rekam flips the record
	 * button between start and stop; replay allows the replay loop and, in game mode, tap logging.
	 */
	public boolean hitung=false,replay=false,rekam=false;
	/**
	 * Per-bar recording state: start time, current tick, tap string, and a Handler for that bar's
	 * timer runnable. All eleven start together when recording starts.
	 */
	public int timer_tick1=0,startTime1=0;public String sublagu1="";public Handler myHandler1 = new Handler();
	public int timer_tick2=0,startTime2=0;public String sublagu2="";public Handler myHandler2 = new Handler();
	public int timer_tick3=0,startTime3=0;public String sublagu3="";public Handler myHandler3 = new Handler();
	public int timer_tick4=0,startTime4=0;public String sublagu4="";public Handler myHandler4 = new Handler();
	public int timer_tick5=0,startTime5=0;public String sublagu5="";public Handler myHandler5 = new Handler();
	public int timer_tick6=0,startTime6=0;public String sublagu6="";public Handler myHandler6 = new Handler();
	public int timer_tick7=0,startTime7=0;public String sublagu7="";public Handler myHandler7 = new Handler();
	public int timer_tick8=0,startTime8=0;public String sublagu8="";public Handler myHandler8 = new Handler();
	public int timer_tick9=0,startTime9=0;public String sublagu9="";public Handler myHandler9 = new Handler();
	public int timer_tick10=0,startTime10=0;public String sublagu10="";public Handler myHandler10 = new Handler();
	public int timer_tick11=0,startTime11=0;public String sublagu11="";public Handler myHandler11 = new Handler();
	
	/**
	 * Replay clock: startTimeR is when replay began (moved after a practice pause), timer_tickR
	 * the current tick, and timer_tickRold the tick at which a practice pause was released.
	 */
	public int timer_tickR=0,startTimeR=0,timer_tickRold=0;public Handler myHandlerR = new Handler();
	public int timer_tickRN=0,startTimeRN=0;public Handler myHandlerRN = new Handler();
	/**
	 * Holds the delayed ad launch scheduled by displayAdmob; onDestroyView clears it.
	 */
	public Handler myHandlerAd = new Handler();
	
	
	public int animlama=0,animPosY=0;
	
	/**
	 * Instrument names indexed by curpos 0 to 3; the same text is written into lagu and compared
	 * when a file is opened.
	 */
	public String jenis[] = {"gender","rindik","gangsa","angklung"};
	
	/**
	 * Largest tick among the current entries, set by analisaData; replay runs until the clock
	 * passes it by 200 ticks.
	 */
	public long panjanglagu=0;
	/**
	 * Replay entries of the form tick~bars, for example 323~1,3 when bars 1 and 3 share tick 323;
	 * rebuilt by analisaData.
	 */
	public ArrayList<String> arrlagu = new ArrayList<String>();
	/**
	 * Scratch arrays that replayback fills for each entry and clears at the end of each pass.
	 */
	public String arrbilah[] = null;
	public String[] arrtime = null;
	
	/**
	 * Metadata fields 11 to 14 of lagu as last parsed by analisaData; a field that is absent keeps
	 * its previous value.
	 */
	public String jenislagu = "",tanggallagu="",judullagu ="",pemiliklagu="";
	public String testing = "";
	public long timeline=0;

	/**
	 * Builds the screen for the chosen position. Options are read and reconciled first and the
	 * views are found. Any old pools are released before the instrument's pools load and its bar
	 * listeners are bound. The record, replay, save, open and delete listeners come last, followed
	 * by the marker images from makeBatas.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// getArguments() must be set; a missing position key gives 0, which selects the gender
		// screen.
		int i = getArguments().getInt("position");
		
		// txtinduk must be assigned before getOptions runs, since every option is read from its
		// text.
		txtinduk = (TextView) getActivity().findViewById(R.id.txt);
		
		// ambil saved options
		String old_soundmode = getOptions("soundmode");
		String old_gamemode = getOptions("gamemode");
		String old_bilahmode = getOptions("bilahmode");
		String old_latihmode = getOptions("latihmode");
		String old_dismode = getOptions("displaymode");
		
		// Built before displayAdmob schedules the delayed launch that uses it.
		AdmobIntent = new Intent(getActivity(), AdmobActivity.class);
		
		// tentukan options
		if(old_soundmode.equals("1")){	 	denganlagu = true;	}else{	 	denganlagu = false;		}		
		// Only the exact text 1 turns an option on; any other value, including the empty string
		// getOptions returns for an unknown key, turns it off.
		if(old_bilahmode.equals("1")){	 	denganbilah = true;	}else{	 	denganbilah = false;	}
		if(old_latihmode.equals("1")){	 	latihstatus = true;	}else{	 	latihstatus = false;	}
		if(old_gamemode .equals("1")){	 	gamestatus = true;	}else{	 	gamestatus = false;		}
		if(old_dismode .equals("1")){	 	displaystatus = true;	}else{	 	displaystatus = false;		}
				
		//set restriction
		if(gamestatus){ 	latihstatus=false; denganlagu=false; displaystatus = false;	 }
		// The checks run in this order, so game mode wins over practice and display, practice wins
		// over display, and display forces sound on. Example: options 0,1,1,1,1 leave only game
		// mode on, with sound off.
		if(latihstatus){	gamestatus=false; displaystatus=false; }
		if(displaystatus){  gamestatus=false; latihstatus=false; denganlagu=true; }
		
		
		// The mainmenu array is indexed by position and must have an entry for it; that entry
		// becomes the action bar title.
		String[] menuItems = getResources().getStringArray(R.array.mainmenu);
		v = inflater.inflate(R.layout.fragment_layout, container, false);
		lwadah = (RelativeLayout) v.findViewById(R.id.wadah);
		AdView adView = (AdView) v.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
         // Menentukan iklan
	       adView.loadAd(adRequest);
		
		// The host activity's banner is hidden while this screen is shown.
		mbanner = (ImageView) getActivity().findViewById(R.id.banner); mbanner.setVisibility(View.GONE);
		nama_gamelan = menuItems[i];
		System.gc();
		
		getActivity().getActionBar().setTitle(menuItems[i]);	
		// Volume keys then adjust STREAM_MUSIC, the stream every SoundPool here plays on.
		getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		play_button1 =  (ImageView) v.findViewById(R.id.imageView1);
		play_button2 =  (ImageView) v.findViewById(R.id.imageView2);
		play_button3 =  (ImageView) v.findViewById(R.id.imageView3);
		play_button4 =  (ImageView) v.findViewById(R.id.imageView4);
		play_button5 =  (ImageView) v.findViewById(R.id.imageView5);
		play_button6 =  (ImageView) v.findViewById(R.id.imageView6);
		play_button7 =  (ImageView) v.findViewById(R.id.imageView7);
		play_button8 =  (ImageView) v.findViewById(R.id.imageView8);
		play_button9 =  (ImageView) v.findViewById(R.id.imageView9);
		play_button10 =  (ImageView) v.findViewById(R.id.imageView10);
		play_button11 =  (ImageView) v.findViewById(R.id.imageView11);
		
		// Pool for the single tones sound played when a game ends; released in onDestroyView.
		soundPoolOver = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundPoolOver.setOnLoadCompleteListener(new OnLoadCompleteListener() {
			public void onLoadComplete(SoundPool soundPool, int sampleId,int status) {	loaded = true; } });
	   	    soundIDOver = soundPoolOver.load(getActivity(), R.raw.tones, 1);
		     
		// Later code reads curpos: jenis[curpos] on save, open and in makeBatas, and the rindik
		// image choice during replay.
		curpos=i;
		// Resets all eleven buttons to the gbilah image before the instrument branch sets
		// visibility and, for rindik, the image set.
		setBilah("standard");
		if(i == 0){
			// Releases pools left from an earlier view of this fragment and then drops the
			// references. On a first creation every pool is null, so stopAllSound's first release
			// throws and its catch ends it.
			stopAllSound();
			resetAllSound();
			
			displayAdmob();
			
			setBilah("gender");
			initPosition("gender");
			
			// Pools load before the listeners are bound. The listeners play through
			// playSound2Stream, which reads the pool fields when a bar is touched, not the pool
			// and ID passed here.
			loadSoundGender();
			setBilahBtn(soundPool1,soundID1,R.id.imageView1,"1");
			setBilahBtn(soundPool2,soundID2,R.id.imageView2,"2");
			setBilahBtn(soundPool3,soundID3,R.id.imageView3,"3");
			setBilahBtn(soundPool4,soundID4,R.id.imageView4,"4");
			setBilahBtn(soundPool5,soundID5,R.id.imageView5,"5");
			setBilahBtn(soundPool6,soundID6,R.id.imageView6,"6");
			setBilahBtn(soundPool7,soundID7,R.id.imageView7,"7");
			setBilahBtn(soundPool8,soundID8,R.id.imageView8,"8");
			setBilahBtn(soundPool9,soundID9,R.id.imageView9,"9");
			setBilahBtn(soundPool10,soundID10,R.id.imageView10,"10");
		}else if(i == 1){
			stopAllSound();
			resetAllSound();
			
			displayAdmob();
			
			setBilah("rindik");
			// The first call makes all eleven buttons visible and the second switches them to the
			// rbilah images.
			setBilah("bilahrindik");
			initPosition("rindik");
			
			loadSoundRindik();
			// rindik is the only instrument that binds button 11, with listeners that use the
			// rbilah images.
			setBilahBtnRindik(soundPool1,soundID1,R.id.imageView1,"1");
			setBilahBtnRindik(soundPool2,soundID2,R.id.imageView2,"2");
			setBilahBtnRindik(soundPool3,soundID3,R.id.imageView3,"3");
			setBilahBtnRindik(soundPool4,soundID4,R.id.imageView4,"4");
			setBilahBtnRindik(soundPool5,soundID5,R.id.imageView5,"5");
			setBilahBtnRindik(soundPool6,soundID6,R.id.imageView6,"6");
			setBilahBtnRindik(soundPool7,soundID7,R.id.imageView7,"7");
			setBilahBtnRindik(soundPool8,soundID8,R.id.imageView8,"8");
			setBilahBtnRindik(soundPool9,soundID9,R.id.imageView9,"9");
			setBilahBtnRindik(soundPool10,soundID10,R.id.imageView10,"10");
			setBilahBtnRindik(soundPool11,soundID11,R.id.imageView11,"11");
		}else if(i == 2){
			stopAllSound();
			resetAllSound();
			
			displayAdmob();
			
			setBilah("gangsa");
			initPosition("gangsa");
			
			loadSoundGangsa();
			setBilahBtn(soundPool1,soundID1,R.id.imageView1,"1");
			setBilahBtn(soundPool2,soundID2,R.id.imageView2,"2");
			setBilahBtn(soundPool3,soundID3,R.id.imageView3,"3");
			setBilahBtn(soundPool4,soundID4,R.id.imageView4,"4");
			setBilahBtn(soundPool5,soundID5,R.id.imageView5,"5");
			setBilahBtn(soundPool6,soundID6,R.id.imageView6,"6");
			setBilahBtn(soundPool7,soundID7,R.id.imageView7,"7");
			setBilahBtn(soundPool8,soundID8,R.id.imageView8,"8");
			setBilahBtn(soundPool9,soundID9,R.id.imageView9,"9");
			setBilahBtn(soundPool10,soundID10,R.id.imageView10,"10");
		}else if(i == 3){
			stopAllSound();
			resetAllSound();
			
			displayAdmob();
			
			setBilah("angklung");
			initPosition("angklung");
			loadSoundAngklung();
			setBilahBtn(soundPool1,soundID1,R.id.imageView1,"1");
			setBilahBtn(soundPool2,soundID2,R.id.imageView2,"2");
			setBilahBtn(soundPool3,soundID3,R.id.imageView3,"3");
			setBilahBtn(soundPool4,soundID4,R.id.imageView4,"4");
			setBilahBtn(soundPool5,soundID5,R.id.imageView5,"5");
			setBilahBtn(soundPool6,soundID6,R.id.imageView6,"6");
			setBilahBtn(soundPool7,soundID7,R.id.imageView7,"7");
			setBilahBtn(soundPool8,soundID8,R.id.imageView8,"8");
		}else if(i == 4){
			// Positions 4 to 6 open another activity and load no pools or bar listeners, yet the
			// record, replay, save, open and delete buttons below are still bound.
			downloadIntent = new Intent(getActivity(), DownloadFile.class);
			startActivity(downloadIntent); 
		}else if(i == 5){
			myIntent = new Intent(getActivity(), UploadActivity.class);
			startActivity(myIntent);		
		}else if(i == 6){
			regIntent = new Intent(getActivity(), Register.class);
			startActivity(regIntent);		
		}
	
		status_txt = (TextView) v.findViewById(R.id.status_txt);
		recordBtn = (ImageView) v.findViewById(R.id.record_btn);
		replayBtn = (ImageView) v.findViewById(R.id.replay_btn);
		saveBtn = (ImageView) v.findViewById(R.id.save_btn);
		openBtn = (ImageView) v.findViewById(R.id.open_btn);
		deleteBtn = (ImageView) v.findViewById(R.id.delete_btn);
		
		// The record button toggles on rekam. Starting clears the previous take and starts all
		// eleven tick timers from the same moment. Stopping ends them, joins the eleven sublagu
		// strings into lagu and adds jenis and the date.
		recordBtn.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						System.gc();
						if(!rekam){ 
							resetRekamTmp();
							status_txt.setText("Recording Process Running ...");
							recordBtn.setImageResource(R.drawable.recordbtnon);
							// Each timer reposts itself with no delay while hitung is true, so its
							// tick follows uptimeMillis as closely as the looper allows.
							startTime1 = (int) SystemClock.uptimeMillis();myHandler1.postDelayed(updateTimerMethod1, 0);
							startTime2 = (int) SystemClock.uptimeMillis();myHandler2.postDelayed(updateTimerMethod2,0);
							startTime3 = (int) SystemClock.uptimeMillis();myHandler3.postDelayed(updateTimerMethod3,0);
							startTime4 = (int) SystemClock.uptimeMillis();myHandler4.postDelayed(updateTimerMethod4,0);
							startTime5 = (int) SystemClock.uptimeMillis();myHandler5.postDelayed(updateTimerMethod5,0);
							startTime6 = (int) SystemClock.uptimeMillis();myHandler6.postDelayed(updateTimerMethod6,0);
							startTime7 = (int) SystemClock.uptimeMillis();myHandler7.postDelayed(updateTimerMethod7,0);
							startTime8 = (int) SystemClock.uptimeMillis();myHandler8.postDelayed(updateTimerMethod8,0);
							startTime9 = (int) SystemClock.uptimeMillis();myHandler9.postDelayed(updateTimerMethod9,0);
							startTime10 = (int) SystemClock.uptimeMillis();myHandler10.postDelayed(updateTimerMethod10,0);
							startTime11 = (int) SystemClock.uptimeMillis();myHandler11.postDelayed(updateTimerMethod11,0);
							// hitung lets doCalculate record taps; replay stays false until
							// recording stops, which also keeps game tap logging off in the
							// meantime.
							rekam = true;hitung = true;replay = false;
							
							
							// Hides every button except record, so the only action left is
							// stopping.
							showHideButton("hide","record");
						}else{
							status_txt.setText("Recording Done!");
							rekam = false;recordBtn.setImageResource(R.drawable.recordbtn);hitung = false;replay = true;
							// Timers are removed before resetAllVariable zeroes the ticks. The
							// taps already carry their ticks inside the sublagu strings, so
							// nothing recorded is lost.
							myHandler1.removeCallbacks(updateTimerMethod1);myHandler2.removeCallbacks(updateTimerMethod2);myHandler3.removeCallbacks(updateTimerMethod3);
					   	    myHandler4.removeCallbacks(updateTimerMethod4);myHandler5.removeCallbacks(updateTimerMethod5);myHandler6.removeCallbacks(updateTimerMethod6);
					   	    myHandler7.removeCallbacks(updateTimerMethod7);myHandler8.removeCallbacks(updateTimerMethod8);myHandler9.removeCallbacks(updateTimerMethod9);
							myHandler10.removeCallbacks(updateTimerMethod10);myHandler11.removeCallbacks(updateTimerMethod11);
							
							resetAllVariable();
							
					   	    // Joins bar 1 to bar 11 in order with &, keeping empty bars as empty
					   	    // fields so each bar's taps stay at index bar minus one. Example: bar
					   	    // 1 tapped at tick 323 and bar 3 at 150 gives ~323;1&&~150;3 followed
					   	    // by eight empty fields.
					   	    lagu = sublagu1 + "&";
					   	 	lagu += sublagu2 + "&";	lagu += sublagu3 + "&";
					   	 	lagu += sublagu4 + "&";	lagu += sublagu5 + "&";
					   	 	lagu += sublagu6 + "&";	lagu += sublagu7 + "&";
					   	 	lagu += sublagu8 + "&";	lagu += sublagu9 + "&";
					   	 	lagu += sublagu10 + "&";lagu += sublagu11;
					   	 	// Adds jenis and date as fields 11 and 12. A take kept only in memory
					   	 	// therefore has 13 fields; save adds the other two.
					   	 	lagu = setData2Save(lagu);
					   	 	
					   	 	showHideButton("show","record");
					   	   }
						}
					});
		
		// The replay button starts a replay only when the take is marked playable, no replay
		// runnable is queued and no practice pause is active; otherwise it stops and cleans up.
		replayBtn.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { 
							System.gc();
							if(!lagu.isEmpty()){ 
								// A running replay (queued, or paused in practice) is stopped by the same button.
								if(replay&&!myHandlerR.hasCallbacks(replayback)&&!latihprogress){analisaData();
									// analisaData rebuilds arrlagu from lagu on every start, so
									// the same take can be replayed again and again.
									if(arrlagu.size()>0){
									   status_txt.setText("Replay Recording");
									   // Game lists from an earlier round are cleared before the
									   // new replay starts logging.
									   if(gamestatus){waktugame.clear();bilahgame.clear();endgame.clear();endbilah.clear();}
									   startTimeR = (int) SystemClock.uptimeMillis();myHandlerR.postDelayed(replayback,0);
								   	   if(!gamestatus){
								   			   	myHandler1.removeCallbacks(updateTimerMethod1);myHandler2.removeCallbacks(updateTimerMethod2);myHandler3.removeCallbacks(updateTimerMethod3);
								   			   	myHandler4.removeCallbacks(updateTimerMethod4);myHandler5.removeCallbacks(updateTimerMethod5);myHandler6.removeCallbacks(updateTimerMethod6);
								   			   	myHandler7.removeCallbacks(updateTimerMethod7);myHandler8.removeCallbacks(updateTimerMethod8);myHandler9.removeCallbacks(updateTimerMethod9);
								   			   	myHandler10.removeCallbacks(updateTimerMethod10);myHandler11.removeCallbacks(updateTimerMethod11);
								   	   }
								   }else{Toast.makeText(getActivity(),"Cannot Play the Music NOW!", Toast.LENGTH_LONG).show();}
									// Practice waits for taps only while latihselesai is false.
									if(latihstatus){
									   latihselesai = false;
								   }
								   // Leaves only the replay button visible so it can stop the
								   // replay.
								   showHideButton("hide","replay");
							   }else{
								   // Stop branch: ends the replay, restores the bar images and
								   // restarts the replay clock at zero.
								   if(latihstatus){
									   latihselesai = true;
								   }
								   myHandlerR.removeCallbacks(replayback);
								   status_txt.setText("Replay Stop!");
								   if(curpos==1){setBilah("bilahrindik");}else{setBilah("standard");}
								   startTimeR = (int) SystemClock.uptimeMillis();timer_tickR = 0;
								   
								   latihprogress = false;
								   latihselesai = true;
								   
								   // In the animated modes, the animations kept in arrNotStart are
								   // paused and the notes held in arrNot are taken off the screen.
								   // An exception there is swallowed, so the lists below are still
								   // cleared.
								   if(latihstatus||displaystatus||gamestatus){
									    
										try{
											if(arrNotStart.size()>0){
												for (int a1 = 0;a1<arrNotStart.size();a1++) {
													arrNotStart.get(a1).pause();
												}
											}
											if(arrNot.size()>0){
												for (int a2 = 0;a2<arrNot.size();a2++) {
													arrNot.get(a2).clearAnimation();
													lwadah.removeView(arrNot.get(a2));
												}
											}
									}catch (Exception e) {}
									   // Clearing arrlagu means the next start rebuilds it through
									   // analisaData.
									   waktugame.clear();bilahgame.clear();endgame.clear();endbilah.clear(); arrlagu.clear();hasilgame.clear();
								   }
								   System.gc();
								   showHideButton("show","replay");
							   }
							}else{Toast.makeText(getActivity(),"Cannot Play the Music NOW!", Toast.LENGTH_LONG).show();}
					
						}
					});
		
		// Save needs a take in lagu. The dialog offers the instrument plus the time of day as the
		// name, and the chosen name gets .s2mad appended; an existing file is never overwritten.
		saveBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
						EncDec mcrypt = new EncDec();
						
						if(lagu!=null && !lagu.isEmpty()){
							simpleFileDialog FileOpenDialog =  new simpleFileDialog(getActivity(),"FileSave",
									new SimpleFileDialogListener()
								{
									public void onChosenDir(String m_chosen) 
									{
										try{
											if(lagu!=null && !lagu.isEmpty()){
												if(m_chosen!=null && !m_chosen.isEmpty()){
														File myFile = new File(m_chosen + ".s2mad");
														if(!myFile.exists()){
															myFile.createNewFile();
															FileOutputStream fOut = new FileOutputStream(myFile);
															OutputStreamWriter myOutWriter =new OutputStreamWriter(fOut);
															
															// Adds the file name and an owner marker as fields
															// 13 and 14, giving the 15 fields validLagu checks
															// on open.
															lagu += "&" + m_chosen + ".s2mad&madman";
														
															// lagu is replaced by the hex text of the encrypted
															// take, and that text is what the file holds.
															lagu = EncDec.bytesToHex(mcrypt.encrypt(lagu));
															myOutWriter.write(lagu);
															myOutWriter.close();
															fOut.flush();fOut.close();
															Toast.makeText(getActivity(),"Your music was saved!",Toast.LENGTH_LONG).show();
															// The resets clear lagu and the timers, so after a
															// save, replay and save need a new recording or an
															// opened file.
															resetStream();
															resetRekamTmp();
															resetAllVariable();
															System.gc();
														}else{System.gc();Toast.makeText(getActivity(),"File exists, please replace your file name ",Toast.LENGTH_LONG).show();}
												}else{System.gc();Toast.makeText(getActivity(),"Type your Unique file name, please! ",Toast.LENGTH_LONG).show();}
											}else{System.gc();Toast.makeText(getActivity(),"Sorry, no data have to save!",Toast.LENGTH_LONG).show();}
									}catch(Exception e){System.gc();Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();}
									}
								});
								// Creates the s2gamelan folder under external storage if it is not
								// there; mkdir creates only the last folder level.
								File newdir = new File(sdpath+File.separator+"s2gamelan"); if (newdir.exists() && newdir.isDirectory()) {}else{newdir.mkdir();}
								String randomfilename ="";
								// angklung takes are offered under the name selonding. For
								// example, a gender take saved at 14:05:09 defaults to
								// gender_14_05_09.
								if(jenis[curpos].equals("angklung")){
									randomfilename = "selonding"+getDateTime();
								}else{
									randomfilename = jenis[curpos]+getDateTime();
								}
								
								FileOpenDialog.Default_File_Name = randomfilename;
								FileOpenDialog.chooseFile_or_Dir(sdpath+File.separator+"s2gamelan");
						   }else{System.gc();Toast.makeText(getActivity(),"Sorry,Please record your music first!",Toast.LENGTH_LONG).show();}
					}
		});
		
		// Open reads a chosen file and turns its text into a take, keeping it only when its jenis
		// matches the current instrument. The accepted take then becomes the one that replay
		// plays.
		openBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				  status_txt.setText("Open Saved Files");
  				  EncDec mcrypt = new EncDec();
				  simpleFileDialog FileOpenDialog =  new simpleFileDialog(getActivity(),"FileOpen",
								new SimpleFileDialogListener()
								{
									public void onChosenDir(String m_chosen) 
									{
										try{
											if(m_chosen!=null && !m_chosen.isEmpty()){
												// The current take is discarded before reading, so a
												// failed or refused file leaves nothing loaded.
												resetStream();
												resetRekamTmp();
												resetAllVariable();
												
												try{
														File myFile = new File(m_chosen);
														FileInputStream fIn = new FileInputStream(myFile);
														BufferedReader myReader = new BufferedReader(new InputStreamReader(fIn) );
														String aDataRow = ""; String aBuffer = "";
														while ((aDataRow = myReader.readLine()) != null) aBuffer += aDataRow;
														myReader.close();
														aDataRow = aBuffer;
														// Text that already splits into 15 fields is used as
														// is; anything else is passed through mcrypt.decrypt
														// and checked again.
														if (!validLagu(aDataRow)) {aDataRow = new String(mcrypt.decrypt(aDataRow));}
														
														if(validLagu(aDataRow)){
															
															String jenislgu = fileInfo(aDataRow,"jenislagu");
															// namafile is the last path segment of field 13.
															String namafile = fileInfo(aDataRow,"judullagu");
														
															// A take made on another instrument is refused;
															// angklung is reported to the user as selonding.
															if(jenislgu.equals(jenis[curpos])){
																lagu = aDataRow;
																Toast.makeText(getActivity(),namafile + " selected!",Toast.LENGTH_LONG).show();
																status_txt.setText("Selected : "+namafile);
																// replay must be true for the replay button to start
																// this take.
																replay = true;
															   }else{
																   if(jenislgu.equals("angklung")){
																	    jenislgu="selonding";}
																   Toast.makeText(getActivity(),"Wrong, this music for "+jenislgu+"!", Toast.LENGTH_LONG).show();
																 }
														}else{Toast.makeText(getActivity(),"Error, did not match file format!", Toast.LENGTH_LONG).show();}
												}catch(Exception e){Toast.makeText(getActivity(),"error when reading!",Toast.LENGTH_LONG).show();}
											    System.gc();
											}else{System.gc();Toast.makeText(getActivity(),"No File was selected ",Toast.LENGTH_LONG).show();}
									}catch(Exception e){System.gc(); Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();}
							    }
							});
					
					File newdir = new File(sdpath+File.separator+"s2gamelan"); if (newdir.exists() && newdir.isDirectory()) {}else{newdir.mkdir();}
					FileOpenDialog.Default_File_Name = "";
					FileOpenDialog.chooseFile_or_Dir(sdpath+File.separator+"s2gamelan");
				}
	    });
		
		// Delete removes a chosen file unless field 14 of its text is admin.
		deleteBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				simpleFileDialog FileOpenDialog = 
						new simpleFileDialog(getActivity(),"FileDelete",
								new SimpleFileDialogListener()
							{
								public void onChosenDir(String m_chosen) 
								{
									try{
											if(m_chosen!=null && !m_chosen.isEmpty()){
													try{
														File file = new File(m_chosen);
														if (file.exists()){
															
															FileInputStream fIn = new FileInputStream(file);
															BufferedReader myReader = new BufferedReader(new InputStreamReader(fIn) );
															String aDataRow = ""; String aBuffer = "";
															while ((aDataRow = myReader.readLine()) != null) aBuffer += aDataRow;
															
															myReader.close();
															
															// fileInfo reads the text as stored, without
															// decryption. If the text has fewer than 15 fields,
															// the owner comes back as an empty string and the
															// file is deleted.
															if(fileInfo(aBuffer,"pemiliklagu").equals("admin")){
															      Toast.makeText(getActivity(),"Forbidden to delete built in musics",Toast.LENGTH_LONG).show(); 
															}else{
															      if (file.delete()){
																		Toast.makeText(getActivity(),"File was deleted!",Toast.LENGTH_LONG).show(); 
																	}else{Toast.makeText(getActivity(),"Error, no file was delete!",Toast.LENGTH_LONG).show();}
															}
														}else{Toast.makeText(getActivity(),"Error, no file was delete!",Toast.LENGTH_LONG).show();}
														
													}catch(Exception e){Toast.makeText(getActivity(),"No File selected!",Toast.LENGTH_LONG).show();}
													
													System.gc();
												}else{System.gc();Toast.makeText(getActivity(),"No File selected! ",Toast.LENGTH_LONG).show();}
										}catch(Exception e){System.gc();Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();}
								}
							  });
				
				File newdir = new File(sdpath+File.separator+"s2gamelan"); if (newdir.exists() && newdir.isDirectory()) {}else{newdir.mkdir();}
				FileOpenDialog.Default_File_Name = "";
				FileOpenDialog.chooseFile_or_Dir(sdpath+File.separator+"s2gamelan");
				}
	    });
    
		// Adds the row of marker images when game, practice or display mode is on.
		makeBatas();
				
		return v;
	}

	@Override
	public void onDestroyView() {
		// The replay and the pending ad screen stop with the view, and its sound pools are released.
		myHandlerR.removeCallbacks(replayback);myHandlerAd.removeCallbacksAndMessages(null);
		// The bar pools are released by stopAllSound and the tones pool separately here.
		stopAllSound();soundPoolOver.release();
		resetAllSound();
		resetRekamTmp();
		resetAllVariable();
		resetAllHandler();
		super.onDestroyView();
	}

/**
 * Root folder under which save, open and delete use the s2gamelan folder.
 */
String sdpath	= Environment.getExternalStorageDirectory().getAbsolutePath();
	
	/**
	 * Mode flags reconciled in onCreateView. latihprogress is true while practice is paused at a
	 * note; latihselesai true means practice is not waiting for taps.
	 */
	public Boolean	denganlagu = true,
					denganbilah = true,
					gamestatus = false,
					latihstatus = false,
					displaystatus = false,
					latihprogress = false,
					latihselesai = false;
	
	/**
	 * panjanganim is the note animation length in ms and, divided by pembagi, the 200-tick lead
	 * added to each recorded tap.
	 */
	public int panjanganim=2000,jarakanim=100;
	public final Boolean animnot = false;
	
	/**
	 * Practice state: arrNot holds notes stopped at the end of their animation, arrNotStart the
	 * practice animations to pause and resume, and arrKeyNotStart the bar numbers a tap must match
	 * to continue.
	 */
	public ArrayList<ImageView>arrNot = new ArrayList<ImageView>(); 
	public ArrayList<TranslateAnim>arrNotStart = new ArrayList<TranslateAnim>(); 
	public ArrayList<Integer>arrKeyNotStart = new ArrayList<Integer>(); 
	
	int totalketukan=1,tepatWaktu=0,salahWaktu=0,tepatBilah=0,salahBilah=0,waktumain=0;
	/**
	 * Game taps: their ticks, their bars, and both joined as tick~bar for gameAnalisa2.
	 */
	public ArrayList<Integer>waktugame = new ArrayList<Integer>();
	public ArrayList<String>bilahgame = new ArrayList<String>();
	public ArrayList<String>waktubilahketuk = new ArrayList<String>();
	
	/**
	 * Expected game notes, taken from the replay clock when each note's animation ends; gabunggame
	 * holds them as tick~bar with no duplicates.
	 */
	public ArrayList<Integer>endgame = new ArrayList<Integer>();
	public ArrayList<String>gabunggame = new ArrayList<String>();
	public ArrayList<String>endbilah = new ArrayList<String>();
	
	/**
	 * Result list from gameAnalisa2: expected count, timing hits, bar hits and a message.
	 */
	public ArrayList<String>hasilgame = new ArrayList<String>();
	
	/* declare variable for record stream */
	
	private Runnable updateTimerMethod1 = new Runnable() { public void run() { if(hitung){ timer_tick1 = (int) ((SystemClock.uptimeMillis() - startTime1)/pembagi); myHandler1.postDelayed(this, 0); } } };
	/**
	 * All eleven timer runnables work alike. While hitung is true, each stores (now minus its
	 * start time)/pembagi in its tick field and reposts itself at once; once hitung is false it
	 * stops reposting. Example: 1230 ms after the start the tick is 123.
	 */
	private Runnable updateTimerMethod2 = new Runnable() { public void run() { if(hitung){ timer_tick2 = (int) ((SystemClock.uptimeMillis() - startTime2)/pembagi); myHandler2.postDelayed(this, 0); } } };
	private Runnable updateTimerMethod3 = new Runnable() { public void run() { if(hitung){ timer_tick3 = (int) ((SystemClock.uptimeMillis() - startTime3)/pembagi); myHandler3.postDelayed(this, 0); } } };
	private Runnable updateTimerMethod4 = new Runnable() { public void run() { if(hitung){ timer_tick4 = (int) ((SystemClock.uptimeMillis() - startTime4)/pembagi); myHandler4.postDelayed(this, 0); } } };
	private Runnable updateTimerMethod5 = new Runnable() { public void run() { if(hitung){ timer_tick5 = (int) ((SystemClock.uptimeMillis() - startTime5)/pembagi); myHandler5.postDelayed(this, 0); } } };
	private Runnable updateTimerMethod6 = new Runnable() { public void run() { if(hitung){ timer_tick6 = (int) ((SystemClock.uptimeMillis() - startTime6)/pembagi); myHandler6.postDelayed(this, 0); } } };
	private Runnable updateTimerMethod7 = new Runnable() { public void run() { if(hitung){ timer_tick7 = (int) ((SystemClock.uptimeMillis() - startTime7)/pembagi); myHandler7.postDelayed(this, 0); } } };
	private Runnable updateTimerMethod8 = new Runnable() { public void run() { if(hitung){ timer_tick8 = (int) ((SystemClock.uptimeMillis() - startTime8)/pembagi); myHandler8.postDelayed(this, 0); } } };
	private Runnable updateTimerMethod9 = new Runnable() { public void run() { if(hitung){ timer_tick9 = (int) ((SystemClock.uptimeMillis() - startTime9)/pembagi); myHandler9.postDelayed(this, 0); } } };
	private Runnable updateTimerMethod10= new Runnable() { public void run() { if(hitung){ timer_tick10 = (int) ((SystemClock.uptimeMillis()- startTime10)/pembagi); myHandler10.postDelayed(this, 0); } } };
	private Runnable updateTimerMethod11= new Runnable() { public void run() { if(hitung){ timer_tick11 = (int) ((SystemClock.uptimeMillis()- startTime11)/pembagi); myHandler11.postDelayed(this, 0); } } };
	
	
	/**
	 * Runs one replay pass per call and reposts itself with no delay. Each pass recomputes
	 * timer_tickR and fires every entry whose tick is within one of it. Plain replay plays the
	 * entry directly, while game, practice and display modes go through a note animation. Once the
	 * clock passes the last tick by 200, the replay ends.
	 */
	private Runnable replayback = new Runnable() {
		public void run() {
			if(arrlagu.size()>0){
						if(replay){ 
								// Each pass clears the stream IDs, so the guard in replayMusic
								// only keeps a bar from sounding twice within one pass.
								resetStream();
								// Resuming after a practice pause moves startTimeR back by the
								// paused tick count, so the clock continues from where it stopped.
								// Example: paused at tick 500 with pembagiR 10, the start becomes
								// now minus 5000 ms, and the next tick computed is 500.
								if(latihstatus&&latihprogress){
									   startTimeR = (int) ( SystemClock.uptimeMillis() - (pembagiR*timer_tickRold));
									   latihprogress = false;
								}
								// While paused in practice the clock is not advanced.
								if(!latihprogress){timer_tickR = (int) ((SystemClock.uptimeMillis() - startTimeR)/pembagiR);}
								// The 200-tick margin covers the note lead; with panjanglagu 800
								// the replay ends once the clock passes 1000.
								if(timer_tickR <= panjanglagu+200){
									for(int i=0;i<arrlagu.size();i++){
										// Note lead in ticks, 2000/10 = 200.
										int pengurang=(panjanganim/pembagi);
										arrtime = arrlagu.get(i).split("~");
										if(gamestatus||latihstatus||displaystatus){
												// Animated modes spawn the note 200 ticks before its
												// recorded tick, which is the moment of the original
												// tap; the 2000 ms animation then ends at the
												// recorded tick. Example: entry 323 spawns while the
												// clock reads 122 to 124.
												if(timer_tickR<=(Integer.parseInt(arrtime[0])-pengurang)+1&&timer_tickR>=(Integer.parseInt(arrtime[0])-pengurang)-1){
													status_txt.setText(arrtime[1]);
													try{
															arrbilah =  arrtime[1].split(",");
															System.gc();
															for(int y=0;y<arrbilah.length;y++){
																playSingleNot(arrbilah[y]);
															}
														Thread.sleep(5);
													}catch(Exception e){}
												}else{
													// Any entry that does not match this tick resets all
													// bar images.
													resetGambarbilah();
												}
										}else {
												// Plain replay fires the entry within one tick of
												// it: entry 323 plays while the clock reads 322 to
												// 324.
												if(timer_tickR<=Integer.parseInt(arrtime[0])+1&&timer_tickR>=Integer.parseInt(arrtime[0])-1){
													status_txt.setText(arrtime[1]);
													try{
															arrbilah =  arrtime[1].split(",");
															System.gc();
															// Images are reset before this entry's bars are lit,
															// so only the current bars show as pressed.
															if(denganbilah){
																resetGambarbilah();
															}
															for(int y=0;y<arrbilah.length;y++){
																replayMusic(arrbilah[y]);
															}
														Thread.sleep(5);
													}catch(Exception e){}
										   	}
								        }
							        // The scratch arrays are cleared after every pass.
							        arrbilah=null;arrtime=null;
						    }
						    // Reposting with no delay keeps polling the clock until one of the
						    // branches below removes the callback.
						    myHandlerR.postDelayed(this, 0);
						}else{
				    	// End of the take: restores the images, resets the clock and the practice
				    	// flags, and shows all buttons again.
				    	myHandlerR.removeCallbacks(replayback);	
				    	status_txt.setText("Replay Complete!");
				    	
				    	if(curpos==1){setBilah("bilahrindik");}else{setBilah("standard");}
					    startTimeR = (int) SystemClock.uptimeMillis();timer_tickR = 0;
					    
						latihprogress = false;
					    latihselesai = true;
					    
					    // Game scoring compares the logged taps with the expected notes collected
					    // at each animation end, shows the result, clears every game list and
					    // plays the tones sound.
					    if(gamestatus){	
					    	hasilgame = gameAnalisa2(gabunggame,waktubilahketuk); 
					    	showGameDialog(Integer.parseInt(hasilgame.get(0)), Integer.parseInt(hasilgame.get(1))); 
					    	waktugame.clear();bilahgame.clear();endgame.clear();endbilah.clear();arrlagu.clear();hasilgame.clear();waktubilahketuk.clear();gabunggame.clear();
					    	streamIDOver = soundPoolOver.play(soundIDOver, 1, 1, 1, 0, 1f);
					    	}
				    	System.gc();
				    	showHideButton("show","replay");
				  		}
						}else{
							// replay is false: the loop stops and the clock and game lists are
							// cleared.
							myHandlerR.removeCallbacks(replayback);	
							resetStream();
							timer_tickR = 0;startTimeR = (int) SystemClock.uptimeMillis();
							waktugame.clear();bilahgame.clear();endgame.clear();endbilah.clear();arrlagu.clear();
						 }
					}else{Toast.makeText(getActivity(),"No Music on TMP record!",Toast.LENGTH_LONG).show();status_txt.setText("No Music on TMP record!");}
		}
	};
	
	 /**
	  * Returns the text of one named option from txtinduk. The text must have at least five
	  * comma-separated fields, or the index lookup throws; an unknown option name returns the
	  * empty string.
	  */
	 protected String getOptions(String options){
		 String rsl="";
		
		// comma separated options: 0 soundmode, 1 bilahmode, 2 latihmode, 3 gamemode, 4 displaymode
		// each option 0:false|1:true
		
		String arrops[] = txtinduk.getText().toString().split(",");
		
		 if(options.equals("soundmode")){
			 rsl = arrops[0];
		 }else if(options.equals("bilahmode")){
			 rsl = arrops[1];
		 }else if(options.equals("latihmode")){
			 rsl = arrops[2];
		 }else if(options.equals("gamemode")){
			 rsl = arrops[3];
		 }else if(options.equals("displaymode")){
			 rsl = arrops[4];
		 }
		 return rsl;
	 }
	 
	/**
	 * Matches taps to entries by time order: each tap time goes to the first expected time not
	 * earlier than 10 ticks before it. The tap counts only if that slot's bar equals the tapped
	 * bar. The result holds arrlagu.size(), timing hits, bar hits and a message when there are no
	 * taps.
	 */
	public ArrayList<String> gameAnalisa(ArrayList<String> lagu,ArrayList<Integer> kwaktu,ArrayList<String> kbilah){
		int tepatbilah=0,tepatwaktu=0;String test="";
		ArrayList<String> hasil =  new ArrayList<String>();
		ArrayList<Integer> arrwaktu = new ArrayList<Integer>();
		ArrayList<String> arrbilah = new ArrayList<String>();
		// Flattens entries such as 323~1,3 into parallel lists, one slot per bar: times 323, 323
		// and bars 1, 3.
		for(int i=0;i<lagu.size();i++){
			String[] waktu = lagu.get(i).split("~");
			String[] bilah = waktu[1].split(",");
			for(int j=0;j<bilah.length;j++){
				arrwaktu.add(Integer.parseInt(waktu[0]));
				arrbilah.add(bilah[j]);
			}
		}
		try{
				if(kwaktu.size()>0){
					 for (int k =0;k<kwaktu.size();k++){
						 // Example: expected times 300, 300, 500 and a tap at 295 give index 0,
						 // the first time not below 285.
						 int kuncilagu = in_array_keynot(arrwaktu,kwaktu.get(k),10);
						 if(kuncilagu!=-1){
							 String bilahlagu = arrbilah.get(kuncilagu);
							 String bilahketuk = kbilah.get(k);
							 if(bilahlagu.equals(bilahketuk)){
								 tepatwaktu++; 	tepatbilah++;
							 }
						 }
					 }
				}else{	test="tak terdeteksi tekanan bilah";}
		}catch(Exception e){
		Toast.makeText(getActivity(),"something error!",Toast.LENGTH_SHORT).show();
		}
		
		hasil.add(String.valueOf(arrlagu.size()));hasil.add(String.valueOf(tepatwaktu));hasil.add(String.valueOf(tepatbilah));hasil.add(test);
		return hasil;
	}
	 
	/**
	 * Counts taps that fall within ±25 ticks (±250 ms) of an expected note on the same bar, each
	 * note taking one tap only. The result list is: expected count, timing hits, bar hits (always
	 * the same number as timing hits), and a message when no taps were recorded.
	 */
	public ArrayList<String> gameAnalisa2(ArrayList<String> lagu,ArrayList<String> ketuk){
		int tepatbilah=0,tepatwaktu=0;String test="";
		ArrayList<String> hasil =  new ArrayList<String>();
		// sisa is a copy because in_arrayGame removes each matched entry from it; lagu keeps its
		// size for the expected count.
		ArrayList<String> sisa = new ArrayList<String>(lagu);
		try{
				if(ketuk.size()>0){
					 for (int k =0;k<ketuk.size();k++){
						
						 if (in_arrayGame(sisa,ketuk.get(k),25)){
							 tepatwaktu++; 	tepatbilah++;
						 }
					 }
				}else{	test="tak terdeteksi tekanan bilah";}
		}catch(Exception e){
		Toast.makeText(getActivity(),"something error!",Toast.LENGTH_SHORT).show();
		}
		
		hasil.add(String.valueOf(lagu.size()));hasil.add(String.valueOf(tepatwaktu));hasil.add(String.valueOf(tepatbilah));hasil.add(test);
		return hasil;
	}
	
	// start game methods dialog 
		protected void showGameDialog(int total, int ketepatan) {
		
			// Shows the end-of-game dialog. The score is ketepatan as a truncated percentage of
			// total, and it sets the label, the description and 0 to 3 stars. Each lit star spins.
			final Dialog dialog = new Dialog(getActivity()); dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); dialog.setContentView(R.layout.game);
			final TextView point_txt = (TextView) dialog.findViewById(R.id.point_txt);
			final TextView score_txt = (TextView) dialog.findViewById(R.id.score_txt);
			final TextView desc_txt = (TextView) dialog.findViewById(R.id.desc_txt);
			final ImageView point1 = (ImageView) dialog.findViewById(R.id.point1);
			final ImageView point2 = (ImageView) dialog.findViewById(R.id.point2);
			final ImageView point3 = (ImageView) dialog.findViewById(R.id.point3);
			int score_status=0;
			
			// Example: 7 of 10 gives 70. With total 0 and no hits the division gives NaN, which
			// casts to 0, so the result is POOR.
			int hasil =(int) (((double) ketepatan / (double) total) * 100);
			
			status_txt.setText("Game Over!"); 
			
			// Bands: up to 40 POOR, 41 to 60 ENOUGH, 61 to 80 GOOD, above 80 EXCELLENCE.
			if(hasil<=40){	point_txt.setText("POOR"); score_status = 0; desc_txt.setText("Play and listen many times Dude!");
				point1.setImageResource(R.drawable.staroff);
				point2.setImageResource(R.drawable.staroff);
				point3.setImageResource(R.drawable.staroff);
				}else if(hasil>40&&hasil<=60){point_txt.setText("ENOUGH"); score_status = 1;  desc_txt.setText("You need more Practise!");
							   point1.setImageResource(R.drawable.staron);
							   point2.setImageResource(R.drawable.staroff);
							   point3.setImageResource(R.drawable.staroff);
					}else if(hasil>60&&hasil<=80){	point_txt.setText("GOOD"); score_status = 2; desc_txt.setText("You just one step to be an Expert!");
								   point1.setImageResource(R.drawable.staron);
								   point2.setImageResource(R.drawable.staron);
								   point3.setImageResource(R.drawable.staroff);
						}else if(hasil>80){	point_txt.setText("EXCELLENCE"); score_status = 3; desc_txt.setText("Great Dude, you are Crazy!");
									   point1.setImageResource(R.drawable.staron);
									   point2.setImageResource(R.drawable.staron);
									   point3.setImageResource(R.drawable.staron);
							} 
			
			score_txt.setText("accurate : "+hasil + " %");
		
			// Star 1 spins from ENOUGH up, star 2 from GOOD up, star 3 only for EXCELLENCE; 720
			// degrees is two turns in 2000 ms.
			if(score_status ==1||score_status ==2||score_status ==3){
				ObjectAnimator animation1 = ObjectAnimator.ofFloat(point1, "rotation", 0f, 720f);
				animation1.setDuration(2000); animation1.start(); 
			}
			
			if(score_status ==2||score_status ==3){
				ObjectAnimator animation2 = ObjectAnimator.ofFloat(point2, "rotation", 0f, 720f);
				animation2.setDuration(2000); animation2.start(); 
			}
			
			if(score_status ==3){
				ObjectAnimator animation3 = ObjectAnimator.ofFloat(point3, "rotation", 0f, 720f);
				animation3.setDuration(2000); animation3.start(); 
			}
			
			// Continuing clears the dialog, starts AdmobActivity with FLAG_ACTIVITY_CLEAR_TOP and
			// then dismisses the dialog.
			Button terus = (Button) dialog.findViewById(R.id.terus);
			terus.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					point_txt.setText("");
					score_txt.setText("");
					desc_txt.setText("");
					point1.setImageResource(R.drawable.staroff);
					point2.setImageResource(R.drawable.staroff);
					point3.setImageResource(R.drawable.staroff);
					
					Intent adIntent = new Intent(getActivity(), AdmobActivity.class);
					adIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(adIntent);
					
					dialog.dismiss();
				}
			});
			dialog.show();
		}
		// end game dialog
		
		
		protected void showHideButton(String tanda,String tipe){
			
			// show makes all five buttons visible; any other tanda hides them, apart from the one
			// named by tipe.
			if(tanda.equals("show")){
				recordBtn.setVisibility(View.VISIBLE);
				replayBtn.setVisibility(View.VISIBLE);
				saveBtn.setVisibility(View.VISIBLE);
				openBtn.setVisibility(View.VISIBLE);
				deleteBtn.setVisibility(View.VISIBLE);
			}else{
				// Hiding with "record" or "replay" leaves that button visible so a recording or a
				// replay can be stopped.
				if(!tipe.equals("record")){recordBtn.setVisibility(View.GONE);}
				if(!tipe.equals("replay")){replayBtn.setVisibility(View.GONE);}
				saveBtn.setVisibility(View.GONE);
				openBtn.setVisibility(View.GONE);
				deleteBtn.setVisibility(View.GONE);
			}
		}
		
		
		/**
		 * Host activity text holding the comma-separated options read by getOptions.
		 */
		TextView txtinduk;
		
		// define sound
		public int	soundID1,soundID2,soundID3,soundID4,soundID5,soundID6,soundID7,soundID8,soundID9,soundID10,soundID11;
		/**
		 * Sample IDs returned by SoundPool.load, one per bar; zero after resetAllSound.
		 */
		public int	soundIDOver;
		
		/**
		 * One pool per bar, so each bar has its own streams; soundPool11 is loaded only for
		 * rindik.
		 */
		public SoundPool	soundPool1,soundPool2,soundPool3,soundPool4,soundPool5,soundPool6,soundPool7,soundPool8,soundPool9,soundPool10,soundPool11;
		public SoundPool	soundPoolOver;
	
		/**
		 * Loads the ten gender samples, each into a new pool of up to 10 streams on STREAM_MUSIC.
		 * SoundPool loads in the background, so a touch right after this may play nothing until
		 * its sample has loaded.
		 */
		public void loadSoundGender(){
			soundPool1 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			soundPool1.setOnLoadCompleteListener(new OnLoadCompleteListener() {
				public void onLoadComplete(SoundPool soundPool, int sampleId,int status) {	loaded = true; } });
		   	    soundID1 = soundPool1.load(getActivity(), R.raw.g1, 1);
			
			soundPool2 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			soundPool2.setOnLoadCompleteListener(new OnLoadCompleteListener() {
				public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) {loaded = true;	} });
		   	 	soundID2 = soundPool2.load(getActivity(), R.raw.g2, 1);
		   	 	
		   	 	soundPool3 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				soundPool3.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) { loaded = true; } });
			   	 	soundID3 = soundPool3.load(getActivity(), R.raw.g3, 1);
			   	 	
		   	 	soundPool4 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				soundPool4.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) { loaded = true; } });
			   	 	soundID4 = soundPool4.load(getActivity(), R.raw.g4, 1);
			   	 	
		   	 	soundPool5 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				soundPool5.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) {loaded = true; } });
			   	 soundID5 = soundPool5.load(getActivity(), R.raw.g5, 1);
			   	 
		   	 	soundPool6 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				soundPool6.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) { loaded = true; } });
			   	 soundID6 = soundPool6.load(getActivity(), R.raw.g6, 1);
			   	 
		   	 	soundPool7 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				soundPool7.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) {	loaded = true; } });
			   	 soundID7 = soundPool7.load(getActivity(), R.raw.g7, 1);
			   	 
		   	 	soundPool8 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				soundPool8.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) { loaded = true; } });
			   	 soundID8 = soundPool8.load(getActivity(), R.raw.g8, 1);
			   	 
		   	 	soundPool9 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				soundPool9.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) { loaded = true; } });
			   	 soundID9 = soundPool9.load(getActivity(), R.raw.g9, 1);
			   	 
		   	 	soundPool10 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				soundPool10.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) { loaded = true; }});
			   	 soundID10 = soundPool10.load(getActivity(), R.raw.g10, 1);
			   
		}
		
		/**
		 * Same as loadSoundGender with the ga samples for gangsa.
		 */
		public void loadSoundGangsa(){
			soundPool1 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			soundPool1.setOnLoadCompleteListener(new OnLoadCompleteListener() {
				public void onLoadComplete(SoundPool soundPool, int sampleId,int status) { loaded = true; } });
		   	    soundID1 = soundPool1.load(getActivity(), R.raw.ga1, 1);
			
			soundPool2 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			soundPool2.setOnLoadCompleteListener(new OnLoadCompleteListener() {
				public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) {loaded = true;	} });
		   	 	soundID2 = soundPool2.load(getActivity(), R.raw.ga2, 1);
		   	 	
		   	 	soundPool3 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				soundPool3.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) {loaded = true;  } });
			   	 	soundID3 = soundPool3.load(getActivity(), R.raw.ga3, 1);
			   	 	
		   	 	soundPool4 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				soundPool4.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) {loaded = true; } });
			   	 	soundID4 = soundPool4.load(getActivity(), R.raw.ga4, 1);
			   	 	
		   	 	soundPool5 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				soundPool5.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) {loaded = true;} });
			   	 soundID5 = soundPool5.load(getActivity(), R.raw.ga5, 1);
			   	 
		   	 	soundPool6 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				soundPool6.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) {loaded = true;} });
			   	 soundID6 = soundPool6.load(getActivity(), R.raw.ga6, 1);
			   	 
		   	 	soundPool7 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				soundPool7.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) {loaded = true;} });
			   	 soundID7 = soundPool7.load(getActivity(), R.raw.ga7, 1);
			   	 
		   	 	soundPool8 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				soundPool8.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) {loaded = true;} });
			   	 soundID8 = soundPool8.load(getActivity(), R.raw.ga8, 1);
			   	 
		   	 	soundPool9 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				soundPool9.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) {loaded = true;} });
			   	 soundID9 = soundPool9.load(getActivity(), R.raw.ga9, 1);
			   	 
		   	 	soundPool10 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				soundPool10.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) { loaded = true; }});
			   	 soundID10 = soundPool10.load(getActivity(), R.raw.ga10, 1);
			   
		}
		
		/**
		 * Loads only eight pools, for angklung's eight visible bars; pools 9 to 11 stay null.
		 */
		public void loadSoundAngklung(){
			soundPool1 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			soundPool1.setOnLoadCompleteListener(new OnLoadCompleteListener() {
				public void onLoadComplete(SoundPool soundPool, int sampleId,int status) { loaded = true; } });
		   	    soundID1 = soundPool1.load(getActivity(), R.raw.ak1, 1);
			
			soundPool2 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			soundPool2.setOnLoadCompleteListener(new OnLoadCompleteListener() {
				public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) { loaded = true;} });
		   	 	soundID2 = soundPool2.load(getActivity(), R.raw.ak2, 1);
		   	 	
		   	 	soundPool3 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				soundPool3.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) {loaded = true;  } });
			   	 	soundID3 = soundPool3.load(getActivity(), R.raw.ak3, 1);
			   	 	
		   	 	soundPool4 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				soundPool4.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) {loaded = true; } });
			   	 	soundID4 = soundPool4.load(getActivity(), R.raw.ak4, 1);
			   	 	
		   	 	soundPool5 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				soundPool5.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) {loaded = true; } });
			   	 soundID5 = soundPool5.load(getActivity(), R.raw.ak5, 1);
			   	 
		   	 	soundPool6 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				soundPool6.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) {loaded = true; } });
			   	 soundID6 = soundPool6.load(getActivity(), R.raw.ak6, 1);
			   	 
		   	 	soundPool7 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				soundPool7.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) {loaded = true;} });
			   	 soundID7 = soundPool7.load(getActivity(), R.raw.ak7, 1);
			   	 
		   	 	soundPool8 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				soundPool8.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) {loaded = true;} });
			   	 soundID8 = soundPool8.load(getActivity(), R.raw.ak8, 1);
			   
		}
		
		/**
		 * Loads eleven pools of up to 11 streams each for rindik.
		 */
		public void loadSoundRindik(){
			soundPool1 = new SoundPool(11, AudioManager.STREAM_MUSIC, 0);
			soundPool1.setOnLoadCompleteListener(new OnLoadCompleteListener() {
				public void onLoadComplete(SoundPool soundPool, int sampleId,int status) { loaded = true; } });
				 soundID1 = soundPool1.load(getActivity(), R.raw.r1, 1);
			
				 soundPool2 = new SoundPool(11, AudioManager.STREAM_MUSIC, 0);
				 soundPool2.setOnLoadCompleteListener(new OnLoadCompleteListener() {
				 public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) {loaded = true;	} });
				 soundID2 = soundPool2.load(getActivity(), R.raw.r2, 1);
				
				 soundPool3 = new SoundPool(11, AudioManager.STREAM_MUSIC, 0);
				soundPool3.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) { loaded = true; } });
			   	 	soundID3 = soundPool3.load(getActivity(), R.raw.r3, 1);
			   	 	
				soundPool4 = new SoundPool(11, AudioManager.STREAM_MUSIC, 0);
				soundPool4.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) {  loaded = true;} });
					soundID4 = soundPool4.load(getActivity(), R.raw.r4, 1);
			   	 	
				soundPool5 = new SoundPool(11, AudioManager.STREAM_MUSIC, 0);
				soundPool5.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) { loaded = true;} });
					soundID5 = soundPool5.load(getActivity(), R.raw.r5, 1);
			   	 
				soundPool6 = new SoundPool(11, AudioManager.STREAM_MUSIC, 0);
				soundPool6.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) {loaded = true;} });
					soundID6 = soundPool6.load(getActivity(), R.raw.r6, 1);
			   	 
				soundPool7 = new SoundPool(11, AudioManager.STREAM_MUSIC, 0);
				soundPool7.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) {loaded = true;} });
					soundID7 = soundPool7.load(getActivity(), R.raw.r7, 1);
			   	 
				soundPool8 = new SoundPool(11, AudioManager.STREAM_MUSIC, 0);
				soundPool8.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) {loaded = true;} });
					soundID8 = soundPool8.load(getActivity(), R.raw.r8, 1);
			   	 
		   	 	soundPool9 = new SoundPool(11, AudioManager.STREAM_MUSIC, 0);
				soundPool9.setOnLoadCompleteListener(new OnLoadCompleteListener() {
				public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) {loaded = true;} });
				 soundID9 = soundPool9.load(getActivity(), R.raw.r9, 1);
			   	 
		   	 	soundPool10 = new SoundPool(11, AudioManager.STREAM_MUSIC, 0);
				soundPool10.setOnLoadCompleteListener(new OnLoadCompleteListener() {
				public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) { loaded = true; }});
				 soundID10 = soundPool10.load(getActivity(), R.raw.r10, 1);
				 
		   	 	soundPool11 = new SoundPool(11, AudioManager.STREAM_MUSIC, 0);
				soundPool11.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId,	int status) {  loaded = true;}});
					soundID11 = soundPool11.load(getActivity(), R.raw.r11, 1);
		
			   
		}
		
		/**
		 * Binds a touch listener to button ID for bar sndid. A press first releases a practice
		 * pause when sndid is among the waiting bars, then logs the tap in game mode. It then
		 * plays the bar unless display mode is on, records it while recording, and lights the
		 * image. A release restores the image.
		 */
		public void setBilahBtn(final SoundPool soundPool, final int soundID, int ID,final String sndid){
			ImageView  pbtn =  (ImageView) v.findViewById(ID);
			pbtn.setOnTouchListener(new View.OnTouchListener() {
				@SuppressLint("ClickableViewAccessibility")
				public boolean onTouch(View v, MotionEvent motion) { 
						if(motion.getAction() == MotionEvent.ACTION_DOWN){
							
							 // Any exception in the press handling is swallowed, so the image
							 // still lights.
							 try{
								 if(latihstatus){
										if(replay&&!latihselesai){
											// A tap on a waiting bar restarts the replay loop,
											// removes the stopped notes, resumes the paused
											// animations and stores the tick to resume from; a tap
											// on any other bar leaves practice paused.
											if(in_array(arrKeyNotStart,Integer.parseInt(sndid))){
												arrKeyNotStart.clear();
												myHandlerR.postDelayed(replayback,0);
												if(arrNot.size()>0){
													for (int an = 0;an<arrNot.size();an++) {
														arrNot.get(an).clearAnimation();
														lwadah.removeView(arrNot.get(an));
												    }arrNot.clear();
												}
												
												if(arrNotStart.size()>0){
													for (int anim = 0;anim<arrNotStart.size();anim++) {	
														arrNotStart.get(anim).resume();
												    }
												}
												// replayback reads timer_tickRold while
												// latihprogress is still true, so the clock restarts
												// at this tick.
												timer_tickRold = timer_tickR;
											}
										}
								}
								
									if(gamestatus)	{
										if(replay){
											// Taps are logged against the replay clock, the same
											// clock that sets the expected times, so gameAnalisa2
											// can compare them directly.
											waktugame.add(timer_tickR);
											bilahgame.add(sndid);
											waktubilahketuk.add(timer_tickR + "~" + sndid);
										}
									} 
										
								  // In display mode a tap plays nothing; only the replay sounds.
								  if(!displaystatus)	{
									  playSound2Stream(sndid);
								  }
								  
							 if(hitung){
									// Example: pressing bar 5 at tick 123 appends ~323;5 to
									// sublagu5.
									doCalculate(sndid);
								}
							 }catch(Exception e){
								 
							 }
								
								pbtn.setImageResource(R.drawable.gbilahon);
								
						}else if(motion.getAction() == MotionEvent.ACTION_UP){
								pbtn.setImageResource(R.drawable.gbilah);
							}
						// Returning true consumes the gesture, so this listener also receives the
						// ACTION_UP that restores the image.
						return true;
						}
					});
		}
		
		/**
		 * Same as setBilahBtn with the rbilah images, except that releasing a practice pause also
		 * removes the first entry of arrNotStart after resuming them all.
		 */
		public void setBilahBtnRindik(final SoundPool soundPool, final int soundID, int ID,final String sndid){
				ImageView   pbtn =  (ImageView) v.findViewById(ID);
				pbtn.setOnTouchListener(new View.OnTouchListener() {
					@SuppressLint("ClickableViewAccessibility")
					public boolean onTouch(View v, MotionEvent motion) { 
						if(motion.getAction() == MotionEvent.ACTION_DOWN){
							
							 try{
								 if(latihstatus){
										if(replay&&!latihselesai){
											if(in_array(arrKeyNotStart,Integer.parseInt(sndid))){
												
												arrKeyNotStart.clear();
												myHandlerR.postDelayed(replayback,0);
												if(arrNot.size()>0){
													for (int an = 0;an<arrNot.size();an++) {
														arrNot.get(an).clearAnimation();
														lwadah.removeView(arrNot.get(an));
												    }arrNot.clear();
												}
												
												if(arrNotStart.size()>0){
													for (int anim = 0;anim<arrNotStart.size();anim++) {	
														arrNotStart.get(anim).resume();
												    }arrNotStart.remove(0);
												}
												timer_tickRold = timer_tickR; 
											}
										}
								}
								
									if(gamestatus)	{
									
										if(replay){
											waktugame.add(timer_tickR);
											bilahgame.add(sndid);
											waktubilahketuk.add(timer_tickR + "~" + sndid);}
								  }
										
								  
								  if(!displaystatus){			  
									  playSound2Stream(sndid);}
								  
							 if(hitung){
									doCalculate(sndid);
								}
							 }catch(Exception e){
								 
							 }
								
								pbtn.setImageResource(R.drawable.rbilahon);
								
						}else if(motion.getAction() == MotionEvent.ACTION_UP){
								pbtn.setImageResource(R.drawable.rbilah);
							}
						return true;
					}
					});
			}
		
		
		/**
		 * Sets images or visibility of the eleven buttons from tanda. It compares with ==, so
		 * tanda must be one of these literals exactly as passed in this class. gender and gangsa
		 * show ten buttons, angklung eight and rindik eleven.
		 */
		public void setBilah(String tanda){
			if(tanda == "standard"){
				play_button1.setImageResource(R.drawable.gbilah);play_button2.setImageResource(R.drawable.gbilah);
				play_button3.setImageResource(R.drawable.gbilah);play_button4.setImageResource(R.drawable.gbilah);
	    		play_button5.setImageResource(R.drawable.gbilah);play_button6.setImageResource(R.drawable.gbilah);
	    		play_button7.setImageResource(R.drawable.gbilah);play_button8.setImageResource(R.drawable.gbilah);
				play_button9.setImageResource(R.drawable.gbilah);play_button10.setImageResource(R.drawable.gbilah);
				play_button11.setImageResource(R.drawable.gbilah);
			}else if(tanda=="bilahrindik"){
				play_button1.setImageResource(R.drawable.rbilah);play_button2.setImageResource(R.drawable.rbilah);
	    		play_button3.setImageResource(R.drawable.rbilah);play_button4.setImageResource(R.drawable.rbilah);
	    		play_button5.setImageResource(R.drawable.rbilah);play_button6.setImageResource(R.drawable.rbilah);
	    		play_button7.setImageResource(R.drawable.rbilah);play_button8.setImageResource(R.drawable.rbilah);
	    		play_button9.setImageResource(R.drawable.rbilah);play_button10.setImageResource(R.drawable.rbilah);
	    		play_button11.setImageResource(R.drawable.rbilah);
			}else 	if(tanda == "gone"){
				play_button1.setVisibility(View.GONE);play_button2.setVisibility(View.GONE);play_button3.setVisibility(View.GONE);
				play_button4.setVisibility(View.GONE);play_button5.setVisibility(View.GONE);play_button6.setVisibility(View.GONE);
	    		play_button7.setVisibility(View.GONE);play_button8.setVisibility(View.GONE);play_button9.setVisibility(View.GONE);
	    		play_button10.setVisibility(View.GONE);play_button11.setVisibility(View.GONE);
			}else if(tanda == "rindik"){
				play_button1.setVisibility(View.VISIBLE);play_button2.setVisibility(View.VISIBLE);play_button3.setVisibility(View.VISIBLE);
				play_button4.setVisibility(View.VISIBLE);play_button5.setVisibility(View.VISIBLE);play_button6.setVisibility(View.VISIBLE);
	    		play_button7.setVisibility(View.VISIBLE);play_button8.setVisibility(View.VISIBLE);play_button9.setVisibility(View.VISIBLE);
	    		play_button10.setVisibility(View.VISIBLE);play_button11.setVisibility(View.VISIBLE);
			}else if(tanda == "gender"){
				play_button1.setVisibility(View.VISIBLE);play_button2.setVisibility(View.VISIBLE);play_button3.setVisibility(View.VISIBLE);
				play_button4.setVisibility(View.VISIBLE);play_button5.setVisibility(View.VISIBLE);play_button6.setVisibility(View.VISIBLE);
	    		play_button7.setVisibility(View.VISIBLE);play_button8.setVisibility(View.VISIBLE);play_button9.setVisibility(View.VISIBLE);
	    		play_button10.setVisibility(View.VISIBLE);play_button11.setVisibility(View.GONE);
			}else if(tanda == "gangsa"){
				play_button1.setVisibility(View.VISIBLE);play_button2.setVisibility(View.VISIBLE);play_button3.setVisibility(View.VISIBLE);
				play_button4.setVisibility(View.VISIBLE);play_button5.setVisibility(View.VISIBLE);play_button6.setVisibility(View.VISIBLE);
	    		play_button7.setVisibility(View.VISIBLE);play_button8.setVisibility(View.VISIBLE);play_button9.setVisibility(View.VISIBLE);
	    		play_button10.setVisibility(View.VISIBLE);play_button11.setVisibility(View.GONE);
			}else if(tanda == "angklung"){
				play_button1.setVisibility(View.VISIBLE);play_button2.setVisibility(View.VISIBLE);play_button3.setVisibility(View.VISIBLE);
				play_button4.setVisibility(View.VISIBLE);play_button5.setVisibility(View.VISIBLE);play_button6.setVisibility(View.VISIBLE);
	    		play_button7.setVisibility(View.VISIBLE);play_button8.setVisibility(View.VISIBLE);play_button9.setVisibility(View.GONE);
	    		play_button10.setVisibility(View.GONE);play_button11.setVisibility(View.GONE);
			}
			
		}
		
		/**
		 * Drops the pool references and zeroes the sample IDs without releasing anything, so
		 * stopAllSound must run first.
		 */
		public void resetAllSound(){
			try{
				soundPool1=null;soundPool2=null;soundPool3=null;soundPool4=null;soundPool5=null;soundPool6=null;soundPool7=null;
				soundPool8=null;soundPool9=null;soundPool10=null;soundPool11=null;soundID1=0;soundID2=0;soundID3=0;soundID4=0;
				soundID5=0;soundID6=0;soundID7=0;soundID8=0;soundID9=0;soundID10=0;soundID11=0;
			}catch(Exception e){
				
			}
		}
		
		/**
		 * Appends ~tick;bar to the bar's sublagu string, where tick is the current recording tick
		 * plus the 200-tick note lead. Example: bar 2 tapped at tick 50 appends ~250;2. Bar text
		 * outside 1 to 11 is ignored.
		 */
		public void doCalculate(String sndid){
			long ftick=0;
			
			if(sndid.equals("1")){ 	 ftick = timer_tick1+(panjanganim/pembagi);
				sublagu1 += "~" + ftick + ";" + sndid;
			  }else if(sndid.equals("2")){ ftick = timer_tick2+(panjanganim/pembagi);
				sublagu2 += "~" + ftick + ";" + sndid;
			  } else if(sndid.equals("3")){ ftick = timer_tick3+(panjanganim/pembagi);
				sublagu3 += "~" + ftick + ";" + sndid;
			  }else if(sndid.equals("4")){ ftick = timer_tick4+(panjanganim/pembagi);
				sublagu4 += "~" + ftick + ";" + sndid;
			  }else if(sndid.equals("5")){ ftick = timer_tick5+(panjanganim/pembagi);
				sublagu5 += "~" + ftick + ";" + sndid;
			  }else if(sndid.equals("6")){ ftick = timer_tick6+(panjanganim/pembagi);
				sublagu6 += "~" + ftick + ";" + sndid;
			  }else if(sndid.equals("7")){ ftick = timer_tick7+(panjanganim/pembagi);
				sublagu7 += "~" + ftick + ";" + sndid;
			  }else if(sndid.equals("8")){ ftick = timer_tick8+(panjanganim/pembagi);
				sublagu8 += "~" + ftick + ";" + sndid;
			  }else if(sndid.equals("9")){ ftick = timer_tick9+(panjanganim/pembagi);
				sublagu9 += "~" + ftick + ";" + sndid;
			  }else if(sndid.equals("10")){ftick = timer_tick10+(panjanganim/pembagi);
				sublagu10 += "~" + ftick + ";" + sndid;
			  } else if(sndid.equals("11")){ftick = timer_tick1+(panjanganim/pembagi);
				sublagu11 += "~" + ftick + ";" + sndid; 
			}
		}
		
		/**
		 * Clears the tap strings, lagu and arrlagu; replay and save then find nothing until a new
		 * take exists.
		 */
		public void resetRekamTmp(){
			sublagu1="";sublagu2="";sublagu3="";sublagu4="";sublagu5="";sublagu6="";
			sublagu7="";sublagu8="";sublagu9="";sublagu10="";sublagu11="";
			lagu="";
			
			arrlagu.clear();
		}
		
		/**
		 * Clears the recording flags and zeroes all start times and ticks; the timer runnables
		 * stop reposting once hitung is false.
		 */
		public void resetAllVariable(){
			rekam	= false; hitung=false;
			startTime1=0;startTime2=0;startTime3=0;startTime4=0;startTime5=0;startTime6=0;
			startTime7=0;startTime8=0;startTime9=0;startTime10=0;startTime11=0;
			timer_tick1=0;timer_tick2=0;timer_tick3=0;timer_tick4=0;timer_tick5=0;timer_tick6=0;
			timer_tick7=0;timer_tick8=0;timer_tick9=0;timer_tick10=0;timer_tick11=0;
		}
		
		/**
		 * Pending timer runnables are removed while the Handler fields still refer to them, and
		 * only then are the fields set to null.
		 */
		public void resetAllHandler(){
			
			myHandler1.removeCallbacks(updateTimerMethod1);myHandler2.removeCallbacks(updateTimerMethod2);myHandler3.removeCallbacks(updateTimerMethod3);
	   	    myHandler4.removeCallbacks(updateTimerMethod4);myHandler5.removeCallbacks(updateTimerMethod5);myHandler6.removeCallbacks(updateTimerMethod6);
	   	    myHandler7.removeCallbacks(updateTimerMethod7);myHandler8.removeCallbacks(updateTimerMethod8);myHandler9.removeCallbacks(updateTimerMethod9);
			myHandler10.removeCallbacks(updateTimerMethod10);myHandler11.removeCallbacks(updateTimerMethod11);
			
			myHandler1 = null;myHandler2 = null;myHandler3 = null;myHandler4 = null;myHandler5 = null;myHandler6 = null;myHandler7 = null;
			myHandler8 = null;myHandler9 = null;myHandler10= null;myHandler11= null;
		}
		
		/**
		 * Parses lagu into arrlagu and the metadata fields, merging the taps of all bars that
		 * share a tick into one entry. Example: bar 1 ~323;1~500;1 and bar 3 ~323;3 give 323~1,3
		 * and 500~1, and panjanglagu 500.
		 */
		public void analisaData(){
			
			String[] pecah = lagu.split("&");
			String[] sub;String[] deret;
		
			try{
				// A take that was only recorded has no fields 13 and 14, so the lookup throws
				// there and judullagu and pemiliklagu keep their earlier values.
				if(pecah[11]!=null)jenislagu = pecah[11];
				if(pecah[12]!=null)tanggallagu = pecah[12];
				if(pecah[13]!=null)judullagu = pecah[13];
				if(pecah[14]!=null)pemiliklagu = pecah[14];
			}catch(Exception e){}
			
			ArrayList<Integer> arrsubtime = new ArrayList<Integer>();
			ArrayList<String> arrbilah = new ArrayList<String>();
			int size,i,j;
			
			// Only fields 0 to 10 hold taps.
			size = 11;testing="";
			
			for(i=0;i<size;i++){
				if(pecah[i]!=""){
					sub = pecah[i].split("~");
					// j starts at 1 because the text before the first ~ is empty; an empty field
					// splits into one element and adds nothing.
					for(j=1;j<sub.length;j++){
						 deret = sub[j].split(";");
						 // A new tick starts an entry; a tick already seen appends the bar after a
						 // comma.
						 if(!in_array(arrsubtime,Integer.parseInt(deret[0]))){
							 arrsubtime.add(Integer.parseInt(deret[0]));
							 arrbilah.add(deret[1]);
						 }else{
							 int key = array_key(arrsubtime,Integer.parseInt(deret[0]));
								 arrbilah.set(key, arrbilah.get(key) + "," + deret[1]);
						 }
						}
				}
			}
			
			// The entries replace those of an earlier replay of the same take.
			arrlagu.clear();
			if(arrsubtime.size()>0){
				for(int k=0;k<arrsubtime.size();k++){
					arrlagu.add(String.valueOf(arrsubtime.get(k)) + "~" + arrbilah.get(k));
				}
			}
			
			// The sort compares text, so 1000~2 comes before 323~1; replayback checks every entry
			// on each pass, so it does not rely on this order.
			Collections.sort(arrlagu);
			// getMaxValue sorts arrsubtime in place; arrlagu is already built from it by then, so
			// the pairs are not affected.
			panjanglagu = arrsubtime.size()>0 ? getMaxValue(arrsubtime) : 0;
		}
		
		// take same post data to save data
		// index 11: jenis gamelan, index 12 : waktu dan tanggal
		@SuppressLint("SimpleDateFormat")
		public String setData2Save(String lagu){
			// Appends jenis and the current date and time as fields 11 and 12. The date format
			// uses colons and spaces, never &, so the field count is kept.
			String jenis_gam = jenis[curpos];
			
			Calendar c = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("dd:MMMM:yyyy HH:mm:ss a"); 
			String strDate = sdf.format(c.getTime());
			
			String hasil = lagu + "&" + jenis_gam + "&" + strDate;
			   
			return hasil;
		}
		
		// method global for  mengabil posisi array
		public int array_key(ArrayList<Integer> arr,int value){
			// Index of the first element equal to value, or -1. The == compares numbers because
			// the int side unboxes each Integer.
			int key=-1;
			for(int i=0;i<arr.size();i++ ) {
				if(arr.get(i) == value){
					key = i; break;
				}
			}
			return key;
		}
		
		// method global for  mengambil nilai array terbesar
		public int getMaxValue(ArrayList<Integer> arr){
			// Sorts arr in place and returns its last element; arr must not be empty.
			Collections.sort(arr);int hasil=0;
			hasil = arr.get(arr.size()-1);
			return hasil;
		}
			
		public Boolean in_array(ArrayList<Integer> arr,int value){
			// True if any element equals value; == unboxes as in array_key.
			Boolean rsl= false;
			for(int i=0;i<arr.size();i++ ) {
				if(arr.get(i) == value){	rsl=true; break;}
			}
			return rsl;
		}
		
		public int in_array_keynot(ArrayList<Integer> arr,int value,int lebar){
			// Index of the first element not below value minus lebar, or -1. Example: [300, 500],
			// value 295, lebar 10 gives 0; value 600 gives -1.
			int rsl = -1;
			for(int i=0;i<arr.size();i++ ) {
				if(arr.get(i)>=(value-lebar)){rsl = i;break;}
			}
			return rsl;
		}
		
		public Boolean in_array2(String[] arr,String value){
			Boolean rsl= false;
			for(int i=0;i<arr.length;i++ ) {
				if(arr[i].equals(value)){	rsl=true; break;	}
			}
			return rsl;
		}
		
		public Boolean in_array3(ArrayList<String> arr,String value){
			// String form of in_array; gabunggame uses it to keep each tick~bar only once.
			Boolean rsl= false;
			for(int i=0;i<arr.size();i++ ) {
				if(arr.get(i).equals(value)){ rsl=true; break;}
			}
			return rsl;
		}
		
		/**
		 * value and each entry have the form "tick~bar". A match needs the tap within ±toleransi
		 * ticks of the entry and the same bar number. For example, tap "510~3" matches "490~3" at
		 * toleransi 25. The matched entry is taken out of arr, so it matches no later tap.
		 */
		public Boolean in_arrayGame(ArrayList<String> arr,String value,int toleransi){
			Boolean rsl= false;
			
			// Both parts of value must be integers, or parseInt throws to the caller, where
			// gameAnalisa2's catch shows a toast.
			String[] waktuketuk = value.split("~");
			int ctime,cbilah,kwaktu = Integer.parseInt(waktuketuk[0]),kbilah = Integer.parseInt(waktuketuk[1]);
			
			for(int i=0;i<arr.size();i++ ) {
			
				String[] waktu = arr.get(i).split("~");
				
				ctime = Integer.parseInt(waktu[0]);cbilah = Integer.parseInt(waktu[1]);
				
				if(kwaktu>=(ctime-toleransi)&&kwaktu<=(ctime+toleransi)	){
					 // The removal inside the loop is followed by break, so no index is skipped.
					 if(cbilah == kbilah){rsl=true; arr.remove(i); break;}
				}
			}
			return rsl;
		}
		
		
		// fungsi untuk play suara saat replay
		public  void replayMusic(String bilah){
			// Starts a bar's sample during replay when sound is on and that bar has not started in
			// this pass, and lights its image when denganbilah is set. Unknown bar text does
			// nothing, and exceptions are swallowed.
			try{
				if(bilah.equals("1")){	
					if(streamID1==0&&denganlagu){streamID1 =soundPool1.play(soundID1, 1, 1, 1, 0, 1f);}
					if(denganbilah){setGambarbilah(1);}
				}
				if(bilah.equals("2")){	
					if(streamID2==0&&denganlagu){streamID2 =soundPool2.play(soundID2, 1, 1, 1, 0, 1f);}
					if(denganbilah){setGambarbilah(2);}
				}
				if(bilah.equals("3")){
					if(streamID3==0&&denganlagu){streamID3 =soundPool3.play(soundID3, 1, 1, 1, 0, 1f);} 
					if(denganbilah){setGambarbilah(3);}
				}
				if(bilah.equals("4")){
					if(streamID4==0&&denganlagu){streamID4 =soundPool4.play(soundID4, 1, 1, 1, 0, 1f);}
					if(denganbilah){setGambarbilah(4);}
				}
				if(bilah.equals("5")){	
					if(streamID5==0&&denganlagu){streamID5 =soundPool5.play(soundID5, 1, 1, 1, 0, 1f);}
					if(denganbilah){setGambarbilah(5);}
				}
				if(bilah.equals("6")){
					if(streamID6==0&&denganlagu){streamID6 =soundPool6.play(soundID6, 1, 1, 1, 0, 1f);}
					if(denganbilah){setGambarbilah(6);}
				}
				if(bilah.equals("7")){
					if(streamID7==0&&denganlagu){streamID7 =soundPool7.play(soundID7, 1, 1, 1, 0, 1f);}
					if(denganbilah){setGambarbilah(7);}
				}
				if(bilah.equals("8")){
					if(streamID8==0&&denganlagu){streamID8 =soundPool8.play(soundID8, 1, 1, 1, 0, 1f);}
					if(denganbilah){setGambarbilah(8);}
				}
				if(bilah.equals("9")){
					if(streamID9==0&&denganlagu){streamID9 =soundPool9.play(soundID9, 1, 1, 1, 0, 1f);}
					if(denganbilah){setGambarbilah(9);}
				}
				if(bilah.equals("10")){ 
					if(streamID10==0&&denganlagu){streamID10 =soundPool10.play(soundID10, 1, 1, 1, 0, 1f);}
					if(denganbilah){setGambarbilah(10);}
				}
				if(bilah.equals("11")){	
					if(streamID11==0&&denganlagu){streamID11 =soundPool11.play(soundID11, 1, 1, 1, 0, 1f);}
					if(denganbilah){setGambarbilah(11);}
				}
			}catch(Exception e){	System.gc();}
		}
		
		// fungsi untuk mengatur gambar bilah
		public void setGambarbilah(int hbilah){
				
				// Lights button hbilah with the rindik or the standard pressed image; numbers
				// outside 1 to 11 change nothing.
				if(denganbilah){
					int bilahon;
					if(curpos==1){
						bilahon  = R.drawable.rbilahon;
					}else{
						bilahon  = R.drawable.gbilahon;
					}
					
					if(hbilah==1)	play_button1.setImageResource(bilahon);
					if(hbilah==2)	play_button2.setImageResource(bilahon);
					if(hbilah==3)	play_button3.setImageResource(bilahon);
					if(hbilah==4)	play_button4.setImageResource(bilahon);
					if(hbilah==5)	play_button5.setImageResource(bilahon);
					if(hbilah==6)	play_button6.setImageResource(bilahon);
					if(hbilah==7)	play_button7.setImageResource(bilahon);
					if(hbilah==8)	play_button8.setImageResource(bilahon);
					if(hbilah==9)	play_button9.setImageResource(bilahon);
					if(hbilah==10)	play_button10.setImageResource(bilahon);
					if(hbilah==11)	play_button11.setImageResource(bilahon);
					
				}
				
		}
		
		// fungsi untuk mengatur gambar bilah
		public void resetGambarbilah(){
			// Puts every button back to the released image of the current instrument.
			int bilah;
			if(curpos==1){
				bilah  =R.drawable.rbilah;
			}else{
				bilah  = R.drawable.gbilah;
			}
			
			play_button1.setImageResource(bilah);
			play_button2.setImageResource(bilah);
			play_button3.setImageResource(bilah);
			play_button4.setImageResource(bilah);
			play_button5.setImageResource(bilah);
			play_button6.setImageResource(bilah);
			play_button7.setImageResource(bilah);
			play_button8.setImageResource(bilah);
			play_button9.setImageResource(bilah);
			play_button10.setImageResource(bilah);
			play_button11.setImageResource(bilah);
			
		}
		
		
		// fungsi untuk membunyikan bilah dari stream 
		public void playSound2Stream(String sndid){
			
			// Plays a bar's sample for a tap. The stream ID is set back to 0 right after play, so
			// the guard always passes and every tap sounds, even while the previous one still
			// rings.
			try{
				
			System.gc();
			
			if(sndid.equals("1")){
				if(streamID1==0){streamID1=soundPool1.play(soundID1, 1, 1, 1, 0, 1f);streamID1=0;}
			}else if(sndid.equals("2")){	
				if(streamID2==0){streamID2=soundPool2.play(soundID2, 1, 1, 1, 0, 1f);streamID2=0;}
			}else if(sndid.equals("3")){ 
				if(streamID3==0){streamID3=soundPool3.play(soundID3, 1, 1, 1, 0, 1f);streamID3=0;}	
			}else if(sndid.equals("4")){ 
				if(streamID4==0){streamID4=soundPool4.play(soundID4, 1, 1, 1, 0, 1f);streamID4=0;}	
			}else if(sndid.equals("5")){ 	
				if(streamID5==0){streamID5=soundPool5.play(soundID5, 1, 1, 1, 0, 1f);streamID5=0;}
			}else if(sndid.equals("6")){ 	
				if(streamID6==0){streamID6=soundPool6.play(soundID6, 1, 1, 1, 0, 1f);streamID6=0;}
			}else if(sndid.equals("7")){ 	
				if(streamID7==0){streamID7=soundPool7.play(soundID7, 1, 1, 1, 0, 1f);streamID7=0;}
			}else if(sndid.equals("8")){ 	
				if(streamID8==0){streamID8=soundPool8.play(soundID8, 1, 1, 1, 0, 1f);streamID8=0;}
			}else if(sndid.equals("9")){ 	
				if(streamID9==0){streamID9=soundPool9.play(soundID9, 1, 1, 1, 0, 1f);streamID9=0;}
			}else if(sndid.equals("10")){
				if(streamID10==0){streamID10=soundPool10.play(soundID10, 1, 1, 1, 0, 1f);streamID10=0;}
			}else if(sndid.equals("11")){ 	
				if(streamID11==0){streamID11=soundPool11.play(soundID11, 1, 1, 1, 0, 1f);streamID11=0;} 
			}
			}catch(Exception e){
				System.gc();	
			}
			
		}
		
		public void stopAllSound(){
			// Zeroes the stream IDs, then releases the pools in order; the first null pool throws,
			// the rest are skipped and the exception is swallowed. resetAllSound must follow to
			// drop the references.
			try{
			 streamID1 = 0;	 streamID2 = 0;streamID3 = 0;streamID4 = 0;streamID5 = 0;streamID6 = 0;streamID7 = 0;streamID8 = 0;
			 streamID9 = 0;streamID10 = 0; streamID11 = 0;
            
			 soundPool1.release();
			 soundPool2.release();soundPool3.release();
			 soundPool4.release();soundPool5.release();
			 soundPool6.release();soundPool7.release(); soundPool8.release();
			 soundPool9.release(); soundPool10.release(); soundPool11.release();
	     	
			}catch(Exception e){}
		}
		
		public void stopOneSound(String sndid){
			// Stops and releases every pool except the one for sndid; an exception, such as from a
			// null pool, ends it without reaching the rest.
			try{
			if(!sndid.equals("1")){	soundPool1.stop(streamID1);soundPool1.release();}
			if(!sndid.equals("2"))	{soundPool2.stop(streamID2);soundPool2.release();}
			if(!sndid.equals("3"))	{soundPool3.stop(streamID3);soundPool3.release();}	
			if(!sndid.equals("4"))	{soundPool4.stop(streamID4);soundPool4.release();}
			if(!sndid.equals("5"))	{soundPool5.stop(streamID5);soundPool5.release();}
			if(!sndid.equals("6"))	{soundPool6.stop(streamID6);soundPool6.release();}
			if(!sndid.equals("7"))	{soundPool7.stop(streamID7);soundPool7.release();}
			if(!sndid.equals("8"))	{soundPool8.stop(streamID8);soundPool8.release();}
			if(!sndid.equals("9"))	{soundPool9.stop(streamID9);soundPool9.release();}
			if(!sndid.equals("10")){soundPool10.stop(streamID10);soundPool10.release();}
			if(!sndid.equals("11")){soundPool11.stop(streamID11);soundPool11.release();}
			
			
			}catch(Exception e){}
		}
		
		public void resetStream(){
			// Marks every bar as not started, so replayMusic can start it again.
			streamID1=0;streamID2=0;streamID3=0;streamID4=0;streamID5=0;
			streamID6=0;streamID7=0;streamID8=0;streamID9=0;streamID10=0;
			streamID11=0;
			
		}
		
		private Intent myIntent,downloadIntent,regIntent;
		public Intent AdmobIntent;
		ImageView mbanner;
		
		/**
		 * Time of day as _HH_mm_ss, used in default save names; for example 09:07:03 gives
		 * _09_07_03.
		 */
		@SuppressLint("SimpleDateFormat")
		public String getDateTime(){
			SimpleDateFormat formatter = new SimpleDateFormat ("_HH_mm_ss");
			Date now = new Date();String fileName = formatter.format(now);
			
			return fileName;
		}
		
		public String fileInfo(String strlagu,String jenis){
			// Returns one metadata field of a take: jenislagu is field 11, tanggallagu 12,
			// judullagu the last path segment of 13, and pemiliklagu 14. A missing field or an
			// unknown name gives the empty string.
			String filename="",test;
			String[] pecah = strlagu.split("&");
			
			try{
				if(jenis.equals("jenislagu")){
							 filename=pecah[11];
				}else if(jenis.equals("tanggallagu")){
							filename=pecah[12];
				}else if(jenis.equals("judullagu")){
							test=pecah[13];
							if(!test.isEmpty()){
								// Splits on the platform separator, so a path ending in
								// s2gamelan/x.s2mad yields x.s2mad.
								String[] ppecah = test.split(File.separator); 
								filename = ppecah[ppecah.length-1];
							}else{
								filename="";
							}
				}else if(jenis.equals("pemiliklagu")){
							filename=pecah[14];
				}else{
							filename = "";
					}
				}catch(Exception e){}
			
			return filename;
		}
		
		public Boolean validLagu(String strlagu){
			// A take is valid when it splits on & into exactly 15 fields; split drops trailing
			// empty strings, so a take ending in empty fields counts fewer.
			Boolean rsl = false;
			String[] pecah = strlagu.split("&");
			if(pecah.length==15){
				rsl = true;
			}
			return rsl;
		}
	
		/**
		 * Sizes the buttons so the instrument's bars fill the screen width, then gives the
		 * container new params with an 80 px top margin. Example: on a 1080 px wide screen, gender
		 * and gangsa bars are 108 px, rindik 98 and angklung 135.
		 */
		@SuppressLint("NewApi")
		public void initPosition(String jenis){
			
			LinearLayout.LayoutParams lwadahParam;
			DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
		    int sw = metrics.widthPixels;
		    int lebarbilah=0;
			
			if(jenis.equals("gender")||jenis.equals("gangsa")){
				
				// Button 11 gets the same width, though setBilah hides it for these instruments.
				lebarbilah = sw/10;
				play_button1.getLayoutParams().width = lebarbilah;
				play_button2.getLayoutParams().width = lebarbilah;
				play_button3.getLayoutParams().width = lebarbilah;
				play_button4.getLayoutParams().width = lebarbilah;
				play_button5.getLayoutParams().width = lebarbilah;
				play_button6.getLayoutParams().width = lebarbilah;
				play_button7.getLayoutParams().width = lebarbilah;
				play_button8.getLayoutParams().width = lebarbilah;
				play_button9.getLayoutParams().width = lebarbilah;
				play_button10.getLayoutParams().width = lebarbilah;
				play_button11.getLayoutParams().width = lebarbilah;
				
			}else if(jenis.equals("rindik")){
				lebarbilah = sw/11;
				play_button1.getLayoutParams().width = lebarbilah;
				play_button2.getLayoutParams().width = lebarbilah;
				play_button3.getLayoutParams().width = lebarbilah;
				play_button4.getLayoutParams().width = lebarbilah;
				play_button5.getLayoutParams().width = lebarbilah;
				play_button6.getLayoutParams().width = lebarbilah;
				play_button7.getLayoutParams().width = lebarbilah;
				play_button8.getLayoutParams().width = lebarbilah;
				play_button9.getLayoutParams().width = lebarbilah;
				play_button10.getLayoutParams().width = lebarbilah;
				play_button11.getLayoutParams().width = lebarbilah;
			}else if(jenis.equals("angklung")){
				lebarbilah = sw/8;
				play_button1.getLayoutParams().width = lebarbilah;
				play_button2.getLayoutParams().width = lebarbilah;
				play_button3.getLayoutParams().width = lebarbilah;
				play_button4.getLayoutParams().width = lebarbilah;
				play_button5.getLayoutParams().width = lebarbilah;
				play_button6.getLayoutParams().width = lebarbilah;
				play_button7.getLayoutParams().width = lebarbilah;
				play_button8.getLayoutParams().width = lebarbilah;
			}
			
			try{
				lwadahParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lwadahParam.setMargins(0, 80, 0, 0);
				lwadah.setLayoutParams(lwadahParam);
				
				}catch(Exception e){
					// A failure in setting the params only shows a toast; the widths above are
					// already set.
					Toast.makeText(getActivity(),"error, set changes layout!", Toast.LENGTH_LONG).show();}
		}
		
		public void playSingleNot(String bilah){
			// Spawns a note over the bar's button with the panjanganim and jarakanim values;
			// unknown bar text spawns nothing.
			if(bilah.equals("1")){
					makeNot(play_button1,panjanganim,jarakanim);
			}else if(bilah.equals("2")){
					makeNot(play_button2,panjanganim,jarakanim);
			}else if(bilah.equals("3")){
					makeNot(play_button3,panjanganim,jarakanim);
			}else if(bilah.equals("4")){
					makeNot(play_button4,panjanganim,jarakanim);
			}else if(bilah.equals("5")){
					makeNot(play_button5,panjanganim,jarakanim);
			}else if(bilah.equals("6")){
					makeNot(play_button6,panjanganim,jarakanim);
			}else if(bilah.equals("7")){
					makeNot(play_button7,panjanganim,jarakanim);
			}else if(bilah.equals("8")){
					makeNot(play_button8,panjanganim,jarakanim);
			}else if(bilah.equals("9")){
					makeNot(play_button9,panjanganim,jarakanim);
			}else if(bilah.equals("10")){
					makeNot(play_button10,panjanganim,jarakanim);
			}else if(bilah.equals("11")){
					makeNot(play_button11,panjanganim,jarakanim);
			}
		}
		
		/**
		 * Draws a falling note over the bar's center. The bar's tag must be its number as text.
		 * The animation always lasts panjanganim ms from offset 200. In practice
		 * mode it is also kept in arrNotStart so it can be paused.
		 */
		public void makeNot(final ImageView img,int lama,int posY){
			try{
					// The tag gives the bar number for the x position and, at the end of the
					// animation, for the sound and the practice key; a missing or non-numeric tag
					// lands in the catch.
					final String tagname = img.getTag().toString();
					int x = notLeftPosition(jenis[curpos],tagname);
					int y = 0;
					
					final ImageView imgLocal = new ImageView(getActivity());
					// The note gets a random tag from hurufAcak; its bar number travels as tagname
					// instead.
					imgLocal.setTag(hurufAcak());
					imgLocal.setX(x);imgLocal.setY(y);
					imgLocal.setImageResource(R.drawable.not_red);
					moveAnimation(imgLocal,panjanganim,200,tagname);
					lwadah.addView(imgLocal);
			}catch(Exception e){
					Toast.makeText(getActivity(),"error create dynamic ImageView", Toast.LENGTH_LONG).show();
			}
		}
		
		public String hurufAcak(){
			// Returns the first 12 characters of a random UUID string: an 8-character group, a
			// dash and three more characters.
			String myRandomLetters = UUID.randomUUID().toString().substring(0, 12);
			return myRandomLetters;
		}
		
		public int angkaAcak(int min,int max){
				// Random integer from min to max inclusive: min 3, max 5 gives nextInt(3)+3, so 3,
				// 4 or 5.
				Random r = new Random();
			    return r.nextInt((max - min) + 1) + min;
		}
		
		public int notLeftPosition(String jenis,String tagname){
			
			// x of the center of bar tagname: half a bar width plus one width for each earlier
			// bar. Example: 1080 px wide, gender, bar 3 gives 54 + 2×108 = 270. An unknown jenis
			// gives width 0 and x 0.
			DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
		    int sw = metrics.widthPixels;
		    int lebarbilah=0;
		    
			if(jenis.equals("gender")||jenis.equals("gangsa")){
				lebarbilah = sw / 10;
			}else if(jenis.equals("rindik")){
				lebarbilah = sw / 11;
			}else if(jenis.equals("angklung")){
				lebarbilah = sw / 8;
			}
			int hsl = lebarbilah/2;
			int kalkulasi = Integer.parseInt(tagname)-1;
			
			if(!tagname.equals("1")){
				hsl += lebarbilah*kalkulasi;
			}
			
			return hsl;
		}

		public int notLeftPositionZero(String jenis,String tagname){
			
			// Same as notLeftPosition shifted 31 px left; bar 1 of gender on a 1080 px screen
			// gives 54 - 31 = 23.
			DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
			int sw = metrics.widthPixels;
			int lebarbilah=0;
			
			if(jenis.equals("gender")||jenis.equals("gangsa")){
				lebarbilah = sw / 10;
			}else if(jenis.equals("rindik")){
				lebarbilah = sw / 11;
			}else if(jenis.equals("angklung")){
				lebarbilah = sw / 8;
			}
			int hsl = (lebarbilah/2)-31;
			int kalkulasi = Integer.parseInt(tagname)-1;
			
			if(!tagname.equals("1")){
				hsl += lebarbilah*kalkulasi;
			}
			
			return hsl;
		}
		
		public void initMakeNot(String jenis){
			// Spawns one note per bar of the instrument; the lengths passed here do not change the
			// animation, which makeNot fixes at panjanganim.
			if(jenis.equals("rindik")){
				makeNot(play_button1,2000,100);
				makeNot(play_button2,2100,100);
				makeNot(play_button3,2200,100);
				makeNot(play_button4,2300,100);
				makeNot(play_button5,2400,100);
				makeNot(play_button6,2500,100);
				makeNot(play_button7,2600,100);
				makeNot(play_button8,2700,100);
				makeNot(play_button9,2800,100);
				makeNot(play_button10,2900,100);
				makeNot(play_button11,3000,100);
				
			}else if(jenis.equals("gender")||jenis.equals("gangsa")){
				makeNot(play_button1,2000,100);
				makeNot(play_button2,2100,100);
				makeNot(play_button3,2200,100);
				makeNot(play_button4,2300,100);
				makeNot(play_button5,2400,100);
				makeNot(play_button6,2500,100);
				makeNot(play_button7,2600,100);
				makeNot(play_button8,2700,100);
				makeNot(play_button9,2800,100);
				makeNot(play_button10,2900,100);
			}else if(jenis.equals("angklung")){
				makeNot(play_button1,2000,100);
				makeNot(play_button2,2100,100);
				makeNot(play_button3,2200,100);
				makeNot(play_button4,2300,100);
				makeNot(play_button5,2400,100);
				makeNot(play_button6,2500,100);
				makeNot(play_button7,2600,100);
				makeNot(play_button8,2700,100);
			}
		}
		
		public void moveAnimation(final ImageView img,int lama,int posY,final String tagname){
				// Starts the note animation and, in practice mode, keeps it in arrNotStart so it
				// can later be paused and resumed.
				TranslateAnim animation	  = new TranslateAnim(0,0,posY, 0);
				animation.setDuration(lama);
				img.startAnimation(animation);
				
				if(latihstatus){
					arrNotStart.add(animation);
				}
				
				animation.setAnimationListener(new AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}
							@Override
							public void onAnimationRepeat(Animation animation) {
							}
							@Override
							public void onAnimationEnd(Animation animation) {
								// Practice: the note stays where it ended, its bar becomes a key
								// to wait for, replay stops and all practice animations pause
								// until a touch listener sees a matching tap.
								if(latihstatus&&replay){
									arrNot.add(img);arrKeyNotStart.add(Integer.parseInt(tagname));
									myHandlerR.removeCallbacks(replayback);latihprogress = true;
									if(arrNotStart.size()>0){
										for (int anim = 0;anim<arrNotStart.size();anim++) {
											arrNotStart.get(anim).pause();
									    }
									}
								}else{ 
									// Otherwise the note is removed. In game mode its bar and the
									// clock at this moment become an expected tap, unless the same
									// tick~bar is already listed.
									img.clearAnimation();
									lwadah.removeView(img);
									try{
           								if(gamestatus&&!in_array3(gabunggame,timer_tickR + "~" + tagname)){ 
											endgame.add(timer_tickR);endbilah.add(tagname);gabunggame.add(timer_tickR + "~" + tagname);
           								}
									// Game mode has denganlagu off, so game notes end silently and
									// only the player's taps sound.
									if(denganlagu ||displaystatus){
										replayMusic(tagname);
									}
	           						}catch(Exception e){}
								}
								
							}
				 });
		 }
		
		/**
		 * In game, practice and display modes, adds one marker image per bar of the instrument,
		 * each at notLeftPositionZero and y 28.
		 */
		@SuppressLint("NewApi")
		public void makeBatas(){
			if(gamestatus||latihstatus||displaystatus){
			int batas=28,panjang=11;
			ImageView[] arrimgview = new ImageView[]{play_button1,play_button2,play_button3,play_button4,play_button5,play_button6,play_button7
					,play_button8,play_button9,play_button10,play_button11};
			
			if(jenis[curpos].equals("rindik")){
				 panjang = 11;
			}else if(jenis[curpos].equals("gender")||jenis[curpos].equals("gangsa")){
				panjang=10;
			}else if(jenis[curpos].equals("angklung")){
				panjang=8;
			}
			
			for(int i=0;i<panjang;i++){
				String tagname = arrimgview[i].getTag().toString();
				final int x = notLeftPositionZero(jenis[curpos],tagname);
				final ImageView imgLocal = new ImageView(getActivity());
				imgLocal.setTag(hurufAcak());
				imgLocal.setX(x);imgLocal.setY(0);
				imgLocal.setImageResource(R.drawable.batas);
				// A zero-length animation moves the marker into place at once.
				imgLocal.animate().setDuration(0);
				imgLocal.animate().x(x).y(batas);
				lwadah.addView(imgLocal);
			}
			}
		}
		
		/**
		 * AdmobIntent must exist before the delayed runnable fires; onCreateView builds it before
		 * calling this.
		 */
		public void displayAdmob(){
			// 1800000 ms is 30 minutes after the view is created, unless the view is destroyed first.
			myHandlerAd.postDelayed(new Runnable() { public void run() { startActivity(AdmobIntent); } }, 1800000);
		}
}

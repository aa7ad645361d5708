/*
 * A pass-through screen that starts MainActivity and finishes at once, so Back from MainActivity
 * does not return to it.
 */
package com.ralrotra.genderbali;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher: opens the instrument screen. Register also returns here.
 */
public class StartUp extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		startActivity(new Intent(StartUp.this, MainActivity.class));
		finish();
	}
}

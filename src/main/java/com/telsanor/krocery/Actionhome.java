/*
 * Activity that only shows the action_home layout, which Checkout also uses as its action bar
 * view.
 */
package com.telsanor.krocery;

import android.app.Activity;
import android.os.Bundle;

public class Actionhome extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.action_home);
	}
	
	
}

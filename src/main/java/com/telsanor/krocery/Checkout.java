/*
 * Shows the cart stored by DatabaseHelper as a list with a running total, and lets the user either
 * go on to confirm the purchase or return home. onCreate copies each cart row into four parallel
 * string lists, passes them to CartItemCustomAdapter, and displays the database total. While this
 * screen stays open, the adapter then edits quantities in the database. For that reason the
 * proceed button reads the count and total again before it decides whether to ask for
 * confirmation. A left sliding menu, toggled from the action bar home button, is attached to the
 * window.
 */
package com.telsanor.krocery;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.telsanor.krocery.helper.DatabaseHelper;
import com.telsanor.krocery.model.Cart;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

public class Checkout extends SherlockActivity{

	Button proceed;
	TextView total;
	ListView itemlistview;
	CartItemCustomAdapter Adapter;
	DatabaseHelper db;
	ImageView home;
	View empty;
	/**
	 * These lists are filled once in onCreate and shared by reference with the adapter, which
	 * removes entries from them when a row is deleted.
	 */
	ArrayList<String> prodName = new ArrayList<String>();
	ArrayList<String> prodKey = new ArrayList<String>();
	ArrayList<String> prodCost = new ArrayList<String>();
	ArrayList<String> prodQty = new ArrayList<String>();
	/**
	 * The total is set from the database in onCreate and read again on each proceed click.
	 */
	float totalCost;
	public SlidingMenu slidingMenu ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkout_screen);
		total = (TextView) findViewById(R.id.total);
		itemlistview = (ListView) findViewById(R.id.item_listview);
		proceed = (Button) findViewById(R.id.button1);
		
		ActionBar actionBar=getActionBar();
		// The action_home layout is shown in the action bar in place of the title.
		actionBar.setCustomView(R.layout.action_home);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		
		
		//////////////////////////  Sliding Menu /////////////////////////
		
		////////// Actionbar with Home Button /////////////
		getSupportActionBar().setHomeButtonEnabled(true);
		actionBar.setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setLogo(R.drawable.drawer);
		///////////// End /////////////////////////////////////
		
		///////////// Creating sideMenu /////////////////////////////
		
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		// With full-screen touch mode, a swipe anywhere on the screen opens the menu, and
		// slidingmenu_offset sets how much of the content stays visible beside it.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// SLIDING_WINDOW makes the whole window slide, action bar included.
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		slidingMenu.setMenu(R.layout.slidemenu);
		////////////////////// End ////////////////////////////
		
		//////////////////////// 	End ///////////////////////////////////////
		db = new DatabaseHelper(getApplicationContext());
		home = (ImageView) findViewById(R.id.homeImage);
		empty = findViewById(R.id.listempty);
		
		
		
		List<Cart> cart = db.getAllcart();
		
		// This loop assumes getcartcount equals the size of the list from getAllcart; a larger
		// count would read past the end of that list.
		int count = db.getcartcount();
		for(int i=0;i<count;i++){
			prodKey.add(String.valueOf(cart.get(i).getprodKey()));
			prodName.add(cart.get(i).getprodName());
			prodCost.add(String.valueOf(cart.get(i).getprodcost()));
			prodQty.add(String.valueOf(cart.get(i).getprodQuantity()));
		}
		
		Adapter = new CartItemCustomAdapter(Checkout.this, prodKey, prodName, prodCost, prodQty);
		itemlistview.setAdapter(Adapter);
		// When the adapter has no rows, for example after the last item is removed with minus, the
		// empty view is shown in place of the list.
		itemlistview.setEmptyView(empty);
		
		
		totalCost = db.totalSum();
		System.out.println("totalSum"+totalCost);
		total.setText(String.valueOf(totalCost));
		
		
		///////  Google Analytics Tracking /////////////////
		Tracker t = ((MainApplication) getApplication()).getTracker(
			    MainApplication.TrackerName.APP_TRACKER);
			// The screen name carries the total as it stood when the screen opened, not any later
			// edits.
			t.setScreenName("total cost >> "+totalCost);
			t.send(new HitBuilders.AppViewBuilder().build());
		////////  End of Tracking /////////////////////////////
		
		
		
		proceed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Both values are read again here because the adapter may have changed quantities
				// or removed rows since onCreate.
				int cartcount = db.getcartcount();
				totalCost = db.totalSum();
				// For example, one item totalling 350 fails the 499 test, and because the count is
				// not zero the minimum-order toast appears; an empty cart shows the empty-cart
				// toast instead.
				if(cartcount >= 1 && totalCost >= 499){
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(Checkout.this);
				 // Setting Dialog Title
                alertDialog.setTitle("Confirm Purchase");
 
                // Setting Dialog Message
                alertDialog.setMessage("Are you sure you want proceed ?");
 
                // Setting Icon to Dialog
                alertDialog.setIcon(R.drawable.ic_launcher);
 
                // Setting Positive "Yes" Button
                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    // On YES, the stored delivery slot rows are cleared before ConformBuy opens,
                    // so that screen starts without a previously chosen slot.
                    public void onClick(DialogInterface dialog, int which) {
                    	//clearing Delivery slot Time
                    	db.deleteTableRows("deliverySlot");
                    	//goto confirmation page
                    	Intent i = new Intent(getBaseContext(),ConformBuy.class);
						startActivity(i);
                    }
                });
                alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // NO only closes the dialog and leaves the cart and delivery slot
                        // unchanged.
                        dialog.cancel();
                    }
                });
 
                // Showing Alert Message
                alertDialog.show();
				}else
					
				if(cartcount <= 0){
					Toast.makeText(getApplicationContext(), "Cart is Empty", Toast.LENGTH_SHORT).show();
				}
				else{
					Toast.makeText(getApplicationContext(), "Minimum Order amount is 499.00 Rs", Toast.LENGTH_LONG).show();
				}
				
			}
		});
		home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(getBaseContext(),Mainpage.class);
				// If Mainpage is already on the back stack, the activities above it, this one
				// included, are finished instead of a new copy being stacked on top.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar home icon, shown with the drawer logo, opens or closes the sliding menu;
		// any other item is passed to the superclass.
		case android.R.id.home:
			slidingMenu.toggle();
			return true;
	default:
		return super.onOptionsItemSelected(item);
			
		}
	}
	
}

/*
 * Shows the product lines of one past order, reusing the checkout layout with a new title and
 * button label. The order number arrives in the itemValue extra and drives every database query
 * here. Rows fill four parallel lists for the adapter, the order total is shown and sent in an
 * analytics screen name, and Move to Cart copies every line into the cart before opening Checkout.
 */
package com.telsanor.krocery;

import android.app.ActionBar;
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
import com.telsanor.krocery.model.OrderHistory;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryCart extends SherlockActivity {
	public static SlidingMenu slidingMenu;
	DatabaseHelper db;
	TextView total;
	ArrayList<String> OrderNum = new ArrayList<String>();
	ArrayList<String> oprodName = new ArrayList<String>();
	ArrayList<String> oprodKey = new ArrayList<String>();
	ArrayList<String> oprodCost = new ArrayList<String>();
	ArrayList<String> oprodQty = new ArrayList<String>();
	ListView itemlistview;
	static OrderhistoryCartItemCustomAdapter Adapter;
	View empty;
	TextView title;
	ImageView home;
	String orderNo;
	Button proceed;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The checkout layout is set before the findViewById calls, which depend on its views.
		setContentView(R.layout.checkout_screen);
		Bundle extras = getIntent().getExtras(); 
		// Without extras, orderNo stays null and is passed as is to the history queries.
		if (extras != null) {
			orderNo=getIntent().getStringExtra("itemValue");
			System.out.println("orderNo"+orderNo);
		}
		total=(TextView)findViewById(R.id.total);
		itemlistview = (ListView) findViewById(R.id.item_listview);
		title=(TextView)findViewById(R.id.checkout_textView1);
		title.setText("Order History");
		proceed=(Button) findViewById(R.id.button1);
		proceed.setText("Move to Cart");

		ActionBar actionBar = getActionBar();
		actionBar.setCustomView(R.layout.action_home);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		actionBar.setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false); 
		getSupportActionBar().setLogo(R.drawable.drawer);
		// configure the SlidingMenu
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		slidingMenu.setMenu(R.layout.slidemenu);


		db = new DatabaseHelper(getApplicationContext());
		home=(ImageView)findViewById(R.id.homeImage);

		empty=findViewById(R.id.listempty);

		List<OrderHistory> oh = db.getAllOrderHistory(orderNo);
		int count=db.getOrderHistorycount(orderNo);
		// Each index fills all four lists, so one product's key, name, cost and quantity share a
		// position.
		for(int i=0;i<count;i++){
			oprodKey.add(String.valueOf(oh.get(i).getoprodKey()));
			oprodName.add(oh.get(i).getoprodName());
			oprodCost.add(String.valueOf(oh.get(i).getoprodcost()));
			oprodQty.add(String.valueOf(oh.get(i).getoprodQuantity()));
		}
		Adapter = new OrderhistoryCartItemCustomAdapter(OrderHistoryCart.this, oprodKey,oprodName,oprodCost,oprodQty);
		itemlistview.setAdapter(Adapter);
		itemlistview.setEmptyView(empty);
		// The sum comes from the database, not from the rows above, and is shown as float text
		// such as 120.5.
		Float totalCost = db.totalSumOrderhistory(orderNo);
		System.out.println("totalSum"+totalCost);
		total.setText(String.valueOf(totalCost));
		
		// The cast requires MainApplication as the app's application class. The app tracker is
		// created on its first request.
		Tracker t = ((MainApplication)getApplication()).getTracker(MainApplication.TrackerName.APP_TRACKER);
		// Set screen name.
		
		t.setScreenName("total cost >> "+totalCost);
		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
		
		proceed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Rows are re-read here so each Cart gets the int key and Float cost directly, not
				// the strings held in the lists. Each tap inserts the order's lines again through
				// CartInsert.
				db = new DatabaseHelper(getApplicationContext());
				List<OrderHistory> oh = db.getAllOrderHistory(orderNo);
				int count=db.getOrderHistorycount(orderNo);
				for(int i=0;i<count;i++){
					int oprodKey  = oh.get(i).getoprodKey();
					String oprodName = oh.get(i).getoprodName();
					Float oprodcost = oh.get(i).getoprodcost();
					int oprodQuantity = oh.get(i).getoprodQuantity();
					Cart cart= new Cart(oprodKey , oprodName , oprodcost , oprodQuantity);
					db.CartInsert(cart);
				}
				// The helper is closed only after every line is inserted.
				db.close();
				Toast.makeText(OrderHistoryCart.this, "All Items Added to Cart", Toast.LENGTH_SHORT).show();
				Intent i = new Intent(getBaseContext(), Checkout.class);
				// This screen is not finished, so Back from Checkout returns here.
				startActivity(i);
				
			}
				
			
		});	

		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i=new Intent(getBaseContext(), Mainpage.class);
				// CLEAR_TOP closes the activities above an existing Mainpage in the back stack.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);	
			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			slidingMenu.toggle();
			return true;
		default: 
			return super.onOptionsItemSelected(item);
		}
	} 


}

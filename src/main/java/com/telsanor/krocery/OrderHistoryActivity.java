/*
 * Lists past orders stored in the local database, one row per distinct order number with its date.
 * Tapping a row opens OrderHistoryCart with that row's value in the itemValue extra. The home
 * button toggles the left sliding menu.
 */
package com.telsanor.krocery;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.telsanor.krocery.helper.DatabaseHelper;
import com.telsanor.krocery.model.OrderHistory;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryActivity extends SherlockActivity {
	public static SlidingMenu slidingMenu;
	ListView orderHistorylistview;
	ArrayList<String> OrderNum = new ArrayList<String>();
	ArrayList<String> OrderDate = new ArrayList<String>();
	DatabaseHelper db;
	/**
	 * Static, so the adapter is shared across instances of this activity.
	 */
	static OrderHistoryCustomAdapter Adapter;
	View empty;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_history);
		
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
		
		orderHistorylistview = (ListView) findViewById(R.id.orderhistory_listview);
		empty=findViewById(R.id.empty_orderhistory);	
		db = new DatabaseHelper(getApplicationContext());
		 // The loop takes count from a separate query, so the list returned here must have at
		 // least that many entries.
		 List<OrderHistory> oh = db.getAllOrderHistory();
		 int count=db.getOrderHistorycount();
		 for(int i=0;i<count;i++){
		 	// The history holds one row per product line, so order numbers repeat; contains keeps
		 	// the first occurrence and its date. Example: rows (101, A), (101, A), (102, B) give
		 	// OrderNum [101, 102] and OrderDate [A, B].
		 	if(!OrderNum.contains(String.valueOf(oh.get(i).getorderNum()))){
		 	OrderNum.add(String.valueOf(oh.get(i).getorderNum()));
		 	OrderDate.add(oh.get(i).getorderDate());
		 	}
		 }
		 Adapter = new OrderHistoryCustomAdapter(OrderHistoryActivity.this, OrderNum,OrderDate);
		 orderHistorylistview.setAdapter(Adapter);
		 orderHistorylistview.setEmptyView(empty);
		 orderHistorylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, final View view,
	                int position, long id) {
	               // The clicked item is read as a String. Any value containing "empty" only shows
	               // a toast and opens nothing.
	               final String itemValue = (String) orderHistorylistview.getItemAtPosition(position);
	                if((itemValue.contains("empty"))){
	                	Toast.makeText(getApplicationContext(),"Nothing to display list is empty" , Toast.LENGTH_LONG).show();
	                }
	                else{
	                    System.out.println("itemvalue"+itemValue);
	                	System.out.println("itemvalue2"+itemValue);
						Intent i=new Intent(getBaseContext(), OrderHistoryCart.class);
						// The order number travels under the key itemValue, which OrderHistoryCart
						// reads.
						i.putExtra("itemValue" , itemValue);
						startActivity(i);	
	                
	                }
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

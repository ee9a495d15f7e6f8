/*
 * Shows the product sub-menus of one category, picked by the int extra searchKey, as an expandable
 * list whose groups are menus and whose children are their items, all read from the local
 * database. onCreate reads the extras and starts TalkToServer. Its onPreExecute shows the spinner
 * dialog, doInBackground only makes a new DatabaseHelper, and onPostExecute runs every query on
 * the main thread, builds the groups, binds the adapter and expands the group chosen by clicked.
 * Tapping a child opens ItemQuantitylist with that child's id and the same searchKey.
 */
package com.telsanor.krocery;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.telsanor.krocery.helper.DatabaseHelper;
import com.telsanor.krocery.model.ProdMenu;
import com.telsanor.krocery.model.ProdMenuItems;

import java.util.ArrayList;
import java.util.List;

public class ShopSubCategory extends Activity implements ExpandableListView.OnChildClickListener {

    ExpandableListView elv;
	DatabaseHelper db;
	/**
	 * Category key from the intent; stays 0 when the intent has no extras.
	 */
	int searchKey;
	/**
	 * Index of the menu to open on arrival, counted over all menus of searchKey; onPostExecute
	 * rewrites it to a group index or -1.
	 */
	int clicked;

	ImageView home;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_subcategory);
		
		getActionBar().hide();

		home = (ImageView) findViewById(R.id.home);
		
		
		Bundle extras = getIntent().getExtras();
        if (extras != null) {
            searchKey  = getIntent().getIntExtra("searchKey", 0);
            clicked = getIntent().getIntExtra("clicked", -1);
            System.out.println("clickedclicked"+ clicked);
        }  
		
		
		 elv = (ExpandableListView) findViewById(R.id.menu_view);
		 db = new DatabaseHelper(getApplicationContext());
		
		 elv.setIndicatorBounds(575, 750);
		
		 Display display = getWindowManager().getDefaultDisplay();
       	 Point size = new Point();
       	 display.getSize(size);
       	 int width = size.x;
       	 int height = size.y;
       	 System.out.println("widthwidth" + width);
       	 System.out.println("height" + height);
         elv.setGroupIndicator(null);
		 new TalkToServer().execute();
		 
		 
		 
		 
		 home.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					  
                      Intent i = new Intent(getBaseContext(),Mainpage.class);
                      // FLAG_ACTIVITY_CLEAR_TOP brings back an existing Mainpage and closes the
                      // activities above it in the task instead of stacking another copy.
                      i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                      startActivity(i);
					 
				}
			});
		 
		 
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		
		
		
		elv.setItemChecked(childPosition,true);
		System.out.println("id"+ id);
		 // The id the adapter reports for the child goes through a string to an int, so an id
		 // outside int range makes parseInt throw.
		 int itemId = Integer.parseInt(String.valueOf(id));
		 
		 Intent i=new Intent(getBaseContext(),ItemQuantitylist.class);
         i.putExtra("itemId", itemId);
         i.putExtra("searchKey", searchKey);
         startActivity(i);
		 
		
		// Returning false tells the list the click was not consumed.
		return false;
		
	}
	
	private ProgressDialog pDialog;
	ShopSubCategoryCustomAdapter adapter;
	
	 // Progress dialog id
    public static final int progress_bar_type = 0; 
	/**
	 * Showing Dialog
	 * */ 

	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// showDialog calls this only the first time an id is requested, and the activity keeps the
		// returned dialog, so dismissDialog in onPostExecute closes this same pDialog; here the
		// user may cancel it with back.
		switch (id) {
		case progress_bar_type: // we set this to 0
			pDialog = new ProgressDialog(this);
			pDialog.setMessage("Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setMax(100);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.setCancelable(true);
			pDialog.show();
			return pDialog;
		default:
			return null;
		}
	}
	
	public class TalkToServer extends AsyncTask<Void, Void, Void> {

		// Before starting background thread Show Progress Dialog
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(progress_bar_type);
		}

		protected void onProgressUpdate(String... progress) {
			// Set progress percentage
			pDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected Void doInBackground(Void... params) {

			
	
				// Only replaces the helper made in onCreate; no query runs off the main thread,
				// since onPostExecute makes them all.
				db = new DatabaseHelper(
						getApplicationContext());
		

		

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismiss the progress dialog after task completed
			dismissDialog(progress_bar_type);

			 List<Productmenu> ProductmenuList = new ArrayList<Productmenu>();
			 
			 System.out.println("flow1");
	            int count = db.getprodmenucount(searchKey);
	            System.out.println("count" + count);
	             List<ProdMenu> men = db.getAllprodmenu(searchKey);
	         
	           
	            // One slot per menu, but only menus with items get an object, so slots stay null
	            // for empty menus and never reach the list.
	            Productmenu[] o = new Productmenu[count];
	            
	            // men.get(idx) needs getAllprodmenu to return at least count menus, the number
	            // getprodmenucount reports.
	            for (int idx = 0; idx < count; idx++) {
	            	int count1 = db.getprodmenuItemcount(men.get(idx).getpmenuNo());
	            	// The tapped menu's group is the next one added, as menus with no items get none
	            	if(idx == clicked){
	            		// Example: menus 0, 1 and 2 hold 0, 3 and 2 items and clicked is 2; at idx
	            		// 2 the list holds only menu 1, so clicked becomes 1. With clicked 0, menu
	            		// 0 has no items and clicked becomes -1.
	            		clicked = count1 >= 1 ? ProductmenuList.size() : -1;
	            	}
	            	if(count1 >= 1){
	            		System.out.println("flow2");
	            	o[idx] = new Productmenu(men.get(idx).getprodname());
	            	
	            	System.out.println("prod men.get(idx).getname()"+ men.get(idx).getprodname());
	            	
	            	List<ProdMenuItems> menit = db.getAllprodmenuItems(men.get(idx).getpmenuNo());
		           
	                // Indexes menit up to the count from getprodmenuItemcount, so both queries
	                // must agree on the number of items.
	                for (int j = 0; j < count1; j++) {
	                    o[idx].addProductmenuItem(menit.get(j).getpitemNo(),menit.get(j).getpitemName(), menit.get(j).getimageLnk());
	       	        	System.out.println("prod menit.get(j).getitemNo()"+ menit.get(j).getpitemNo()); 
	       	        	System.out.println("prod menit.get(j).getitemName()"+ menit.get(j).getpitemName());
	                }
	                	ProductmenuList.add(o[idx]);
	                }
	                
	            }
	       	        

			 
			 adapter   = new ShopSubCategoryCustomAdapter(ShopSubCategory.this,ProductmenuList);
	        	elv.setAdapter(adapter);
	        	
	        	elv.setOnChildClickListener(ShopSubCategory.this);
	        	
	        
	        	// Expand the group passed in by the sliding menu
		       	   if(clicked != -1 ){
		       	   try{
		       	   // An index beyond the group count throws here; the exception is caught and
		       	   // ignored, and every group stays collapsed.
		       	   elv.expandGroup(clicked);
		       	   }catch(Exception e){}
		       	  }
		       	   
		       	   
			       	
			       	
			
		}

	}

}

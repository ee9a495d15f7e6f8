/*
 * Fetches one product list from the server on a background task, fills six fixed home-screen slots
 * from it, and turns taps on each slot's add icon into inserts or updates of the local cart
 * through DatabaseHelper. onCreate binds every view and then starts TalkToServer. Its
 * doInBackground calls httppost, which leaves the response stream in the shared field is, and then
 * fetchproducts, which parses that stream into the per-slot fields. onPostExecute copies those
 * fields into the views and rebuilds the all-products table from the same array. The add listeners
 * read only the slot fields, so a tap before the fetch completes finds a null name and adds
 * nothing.
 */
package com.telsanor.krocery;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.telsanor.krocery.helper.DatabaseHelper;
import com.telsanor.krocery.model.Cart;
import com.telsanor.smartimage.SmartImageView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen that fetches one product list from the server, fills six fixed slots with the first
 * six discounted items, and lets each slot add its product to the local cart.
 */
public class Mainpage extends SherlockActivity {
	
	/**
	 * JSON key of the product array in the response. Of the keys below, fetchproducts reads only
	 * prod_mrp, prod_price, prod_img_code, prod_img_version, prod_display_name, prod_key and
	 * prod_discount.
	 */
	private static final String TAG_ITEM = "dprod";
    private static final String TAG_variant_name = "variant_name";
    private static final String TAG_sub_group_code2 = "sub_group_code2";
    private static final String TAG_sub_group_code = "sub_group_code";
    private static final String TAG_prod_type = "prod_type";
	private static final String TAG_prod_key = "prod_key";
    private static final String TAG_prod_display_name = "prod_display_name";
    private static final String TAG_brand_name = "brand_name";
    private static final String TAG_prod_uom = "prod_uom";
    private static final String TAG_prod_price = "prod_price";
    private static final String TAG_prod_mrp = "prod_mrp";
    private static final String TAG_prod_discount = "prod_discount";
    private static final String TAG_prod_discount_pct = "prod_discount_pct";
    private static final String TAG_prod_unit = "prod_unit";
    private static final String TAG_prod_img_code = "prod_img_code";
    private static final String TAG_prod_img_version = "prod_img_version";
    private static final String TAG_prod_fimg_version = "prod_fimg_version";
    private static final String TAG_clearance_sale = "clearance_sale";
    private static final String TAG_free_offer_message = "free_offer_message";
    private static final String TAG_has_free_offer = "has_free_offer";
    private static final String TAG_active_flag = "active_flag";
    private static final String TAG_out_of_stock = "out_of_stock";
    private static final String TAG_mdfd_user = "mdfd_user";
    private static final String TAG_mdfd_date = "mdfd_date";
    private static final String TAG_crtd_date = "crtd_date";
    
    
    /**
     * Address taken from the string resource R.string.Link in onCreate. TalkToServer posts to it.
     */
    String Link;
    /**
     * Opened in onCreate with the application context. It is shared by the add listeners, which
     * read and write cart rows, and by onPostExecute, which rebuilds the product table.
     */
    DatabaseHelper db;
    /**
     * Static, so each onCreate replaces the menu held here, and onOptionsItemSelected toggles
     * whichever menu was assigned last.
     */
    public static SlidingMenu slidingMenu;
   
/**
 * mrpRateN and prodRateN show the MRP and selling price of slot N. cartValue is the cart count
 * badge.
 */
TextView mrpRate1,mrpRate2,mrpRate3,mrpRate4,mrpRate5,mrpRate6,prodRate1,cartValue,prodRate2,prodRate3,prodRate4,prodRate5,prodRate6;
ImageView  addItem1,addItem2,addItem3,addItem4,addItem5,addItem6;


TextView prodname1,prodname2,prodname3,prodname4,prodname5,prodname6;
  /**
   * prod_RateN is both shown and stored as the price in the slot's Cart row. discN only picks the
   * badge image in onPostExecute.
   */
  float prod_Rate1,prod_Rate2,prod_Rate3,disc1,disc2,disc3,disc4,disc5,disc6,prod_Rate4,prod_Rate5,prod_Rate6;
/**
 * MRP per slot, used only for display.
 */
float mrp_Rate1,mrp_Rate2,mrp_Rate3,mrp_Rate4,mrp_Rate5,mrp_Rate6;
/**
 * Cart quantity per slot, indexed 0 to 5 for slots 1 to 6. It is read back from the matching cart
 * row before each increment, so the cart row is the reference and this array only carries the
 * value over.
 */
int qty[] = new int[6];
/**
 * prodImageN shows slot N's product picture. offerImageN shows its discount badge, or is hidden.
 */
SmartImageView prodImage1,prodImage2,prodImage3,prodImage4,prodImage5,prodImage6;
SmartImageView offerImg1,offerImg2,offerImg3,offerImg4,offerImg5,offerImg6;
/**
 * A prod_nameN left null marks slot N as unfilled, which the add listeners check before touching
 * the cart.
 */
String img_link1,img_link2,img_link3,img_link4,img_link5,prod_name1,prod_name2,prod_name3,prod_name4,prod_name5,prod_name6;
String img_link6;
/**
 * Base URL from R.string.imgLink. fetchproducts appends the image code and version to it.
 */
String img_link;


/**
 * These stay 0, and the slot's name null, until fetchproducts fills the slot; a tap on an
 * unfilled slot adds nothing.
 */
int prod_key1,prod_key2,prod_key3,prod_key4,prod_key5,prod_key6;

Button shop_button,cart_button;
/**
 * Kept in a field so onDestroy can cancel the same task that onCreate started.
 */
TalkToServer myTask;
@Override
public void onBackPressed() { 
    // Back closes this screen outright instead of returning to any earlier one.
    this.finish();
    return;     
}
@Override
protected void onDestroy() {
    // A fetch still running ends with this screen; one made anew, as on turning, starts its own
    myTask.cancel(false);
    super.onDestroy();
}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate and setContentView must come before the findViewById calls below, which
		// would return null without an inflated layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page);
		db = new DatabaseHelper(getApplicationContext());
		System.out.println("mflow1");
		 // The menu opens from the left, can be dragged from anywhere on the screen, and leaves
		 // the width given by R.dimen.slidingmenu_offset of this screen showing when it is open.
		 slidingMenu = new SlidingMenu(this);
		   slidingMenu.setMode(SlidingMenu.LEFT);
		     
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		    slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		    slidingMenu.attachToActivity(this,SlidingMenu.SLIDING_WINDOW);
		    slidingMenu.setMenu(R.layout.slidemenu);
		   
		    // The home button is enabled without the up arrow, so the drawer logo acts as the menu
		    // toggle that onOptionsItemSelected handles.
		    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayUseLogoEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			getSupportActionBar().setLogo(R.drawable.drawer);
			// The custom action_home layout goes on the platform action bar from getActionBar,
			// while the other settings above go through getSupportActionBar.
			ActionBar actionBar = getActionBar();
			getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
			actionBar.setCustomView(R.layout.action_home);		
			actionBar.setDisplayShowCustomEnabled(true);
		 	System.out.println("mflow4");
		 	 mrpRate1 = (TextView)findViewById(R.id.mrp_rate1);
			 mrpRate2 = (TextView)findViewById(R.id.mrp_rate2);
			 mrpRate3 = (TextView)findViewById(R.id.mrp_rate3);
			 mrpRate4 = (TextView)findViewById(R.id.mrp_rate4);
			 mrpRate5 = (TextView)findViewById(R.id.mrp_rate5);
			 mrpRate6 = (TextView)findViewById(R.id.mrp_rate6);
			 
			 prodRate1 = (TextView)findViewById(R.id.prod_rate1);
			 prodRate2 = (TextView)findViewById(R.id.prod_rate2);
			 prodRate3 = (TextView)findViewById(R.id.prod_rate3);
			 prodRate4 = (TextView)findViewById(R.id.prod_rate4);
			 prodRate5 = (TextView)findViewById(R.id.prod_rate5);
			 prodRate6 = (TextView)findViewById(R.id.prod_rate6);


			// Both base strings are read before the task starts, because the worker thread uses
			// Link and img_link.
			Link = getResources().getString(R.string.Link);
			img_link = getResources().getString(R.string.imgLink);
			
			prodImage1 = (SmartImageView) findViewById(R.id.prod_image1);
			prodImage2 = (SmartImageView) findViewById(R.id.prod_image2);
			prodImage3 = (SmartImageView) findViewById(R.id.prod_image3);
			prodImage4 = (SmartImageView) findViewById(R.id.prod_image4);
			prodImage5 = (SmartImageView) findViewById(R.id.prod_image5);
			prodImage6 = (SmartImageView) findViewById(R.id.prod_image6);

			offerImg1 = (SmartImageView) findViewById(R.id.offer_image1);
			offerImg2 = (SmartImageView) findViewById(R.id.offer_image2);
			offerImg3 = (SmartImageView) findViewById(R.id.offer_image3);
			offerImg4 = (SmartImageView) findViewById(R.id.offer_image4);
			offerImg5 = (SmartImageView) findViewById(R.id.offer_image5);
			offerImg6 = (SmartImageView) findViewById(R.id.offer_image6);

			
			 prodname1 = (TextView)findViewById(R.id.prod_name1);
			 prodname2 = (TextView)findViewById(R.id.prod_name2);
			 prodname3 = (TextView)findViewById(R.id.prod_name3);
			 prodname4 = (TextView)findViewById(R.id.prod_name4);
			 prodname5 = (TextView)findViewById(R.id.prod_name5);
			 prodname6 = (TextView)findViewById(R.id.prod_name6);
			
			 addItem1 = (ImageView)findViewById(R.id.add_img1);
			 addItem2 = (ImageView)findViewById(R.id.add_img2);
			 addItem3 = (ImageView)findViewById(R.id.add_img3);
			 addItem4 = (ImageView)findViewById(R.id.add_img4);
			 addItem5 = (ImageView)findViewById(R.id.add_img5);
			 addItem6 = (ImageView)findViewById(R.id.add_img6);
		
			// Get tracker.
		    Tracker t = ((MainApplication) getApplication()).getTracker(MainApplication.TrackerName.APP_TRACKER);
	
		    // Set screen name.
		    t.setScreenName("screen >> KOffer");
			
		    // Send a screen view.
		    t.send(new HitBuilders.AppViewBuilder().build());
		    
			// The task's onPostExecute runs on the main thread only after onCreate returns, so
			// every view assigned below is set before results are written to the screen.
			myTask =new TalkToServer();
			// An AsyncTask instance runs only once, so a refetch would need a new TalkToServer.
			myTask.execute();
			
			
		    cartValue = (TextView)findViewById(R.id.cart_value);
		    cart_button = (Button) findViewById(R.id.cartbucket_button3);
		    shop_button = (Button) findViewById(R.id.shop_button);
			 
			// The badge shows whatever getcartcount returns. It is refreshed after every add.
			cartValue.setText(String.valueOf(db.getcartcount()));
			// Slot 1 tap. It finds any cart row with prod_key1, then either updates that row to
			// one more than its stored quantity or inserts a new row.
			addItem1.setOnClickListener(new View.OnClickListener() {
	   			
	   			@Override
	   			public void onClick(View v) {
	       			
	       			if(prod_name1==null)
	       				return;
	   				// The toast appears before the database work, so it shows even if that work
	   				// then throws.
	   				Toast.makeText(getBaseContext(),"Item Added to Cart",Toast.LENGTH_SHORT).show();
	   				
	   				  // The loop bound comes from getcartcount, so it relies on that count
	   				  // matching the size of the getAllcart list.
	   				  List<Cart> cart = db.getAllcart();
	   					 int count = db.getcartcount();
	   					// flagmatched stays true when no row has prod_key1, so true selects the
	   					// insert branch.
	   					boolean flagmatched = true;
	   					    // The loop never breaks, so if several rows share the key, the
	   					    // quantity of the last one is used.
	   					    for (int i = 0; i < count; i++) {
	   					    	if(cart.get(i).getprodKey()==prod_key1)
	   					    	{
	   					    		System.out.println("insideq==0");
	   					    		// A row with this slot's key already exists. Its stored
	   					    		// quantity becomes the base, so a row at 3 is saved as 4.
	   					    		qty[0]=cart.get(i).getprodQuantity();
	   					    		flagmatched = false;
	   					    	}
	   					    }
	   				// A row stored at 2 gives qty[0] = 3. With no row and qty[0] still at its
	   				// initial 0, the new row gets 1.
	   				qty[0]++;
	   						// The row stores slot 1's key, name and selling price. The MRP is not
	   						// stored.
	   						Cart c = new Cart(prod_key1,prod_name1,prod_Rate1,qty[0]);
	   							// With no matching row the item is inserted at qty[0] + 1.
	   							// Otherwise the existing row is updated with the new quantity.
	   							if(flagmatched){
	   							db.CartInsert(c);}
	   							else{
	   								db.CartUpdate(c);
	   							}
	       				      
	   					 // The badge is read back from the database rather than increased in
	   					 // place, so it always shows what getcartcount reports after the write.
	   					 cartValue.setText(String.valueOf(db.getcartcount()));
	       		}
	       	});

			// Slots 2 to 6 repeat the slot 1 steps, each with its own qty index, key, name and
			// price.
			addItem2.setOnClickListener(new View.OnClickListener() {
	   			
	   			@Override
	   			public void onClick(View v) {
	       			
	       			if(prod_name2==null)
	       				return;
	   				Toast.makeText(getBaseContext(),"Item Added to Cart",Toast.LENGTH_SHORT).show();
	   				
   				  List<Cart> cart = db.getAllcart();
					 int count = db.getcartcount();
					boolean flagmatched = true;
				    for (int i = 0; i < count; i++) {
				    	// Same lookup as slot 1, matched against prod_key2 and stored in qty[1].
				    	if(cart.get(i).getprodKey()==prod_key2)
				    	{
				    		System.out.println("insideq==0");
				    		qty[1]=cart.get(i).getprodQuantity();
				    		flagmatched = false;
				    	}
				    }
	   				// Each slot has its own qty index, so a tap on slot 2 never changes slot 1's
	   				// carried count.
	   				qty[1]++;
	   				Cart c = new Cart(prod_key2,prod_name2,prod_Rate2,qty[1]);
							if(flagmatched){
	   							db.CartInsert(c);}
	   							else{
	   								db.CartUpdate(c);
	   							}
				       				      
	   					 cartValue.setText(String.valueOf(db.getcartcount()));
	       		}
	       	});

			addItem3.setOnClickListener(new View.OnClickListener() {
	   			
	   			@Override
	   			public void onClick(View v) {
	       			
	       			if(prod_name3==null)
	       				return;
	   				Toast.makeText(getBaseContext(),"Item Added to Cart",Toast.LENGTH_SHORT).show();
	   				
   				  List<Cart> cart = db.getAllcart();
					 int count = db.getcartcount();
					boolean flagmatched = true;
				    for (int i = 0; i < count; i++) {
				    	// Matches prod_key3. The base quantity goes to qty[2].
				    	if(cart.get(i).getprodKey()==prod_key3)
				    	{
				    		System.out.println("insideq==0");
				    		qty[2]=cart.get(i).getprodQuantity();
				    		flagmatched = false;
				    	}
				    }
	   				qty[2]++;
	   				Cart c = new Cart(prod_key3,prod_name3,prod_Rate3,qty[2]);
							if(flagmatched){
	   							db.CartInsert(c);}
	   							else{
	   								db.CartUpdate(c);
	   							}
				       				      
	   					 cartValue.setText(String.valueOf(db.getcartcount()));
	       		}
	       	});
			addItem4.setOnClickListener(new View.OnClickListener() {
	   			
	   			@Override
	   			public void onClick(View v) {
	       			
	       			if(prod_name4==null)
	       				return;
	   				Toast.makeText(getBaseContext(),"Item Added to Cart",Toast.LENGTH_SHORT).show();
	   				
	   				  List<Cart> cart = db.getAllcart();
	   					 int count = db.getcartcount();
	   					boolean flagmatched = true;
	   				    for (int i = 0; i < count; i++) {
	   				    	// Matches prod_key4. The base quantity goes to qty[3].
	   				    	if(cart.get(i).getprodKey()==prod_key4)
	   				    	{
	   				    		System.out.println("insideq==0");
	   				    		qty[3]=cart.get(i).getprodQuantity();
	   				    		flagmatched = false;
	   				    	}
	   				    }
	   				qty[3]++;
	   						Cart c = new Cart(prod_key4,prod_name4,prod_Rate4,qty[3]);
	   								if(flagmatched){
	   							db.CartInsert(c);}
	   							else{
	   								db.CartUpdate(c);
	   							}
	       				      
	   					 cartValue.setText(String.valueOf(db.getcartcount()));
	       		}
	       	});

			addItem5.setOnClickListener(new View.OnClickListener() {
	   			
	   			@Override
	   			public void onClick(View v) {
	       			
	       			if(prod_name5==null)
	       				return;
	   				Toast.makeText(getBaseContext(),"Item Added to Cart",Toast.LENGTH_SHORT).show();
	   				
	   				  List<Cart> cart = db.getAllcart();
	   					 int count = db.getcartcount();
	   					boolean flagmatched = true;
	   				    for (int i = 0; i < count; i++) {
	   				    	// Matches prod_key5. The base quantity goes to qty[4].
	   				    	if(cart.get(i).getprodKey()==prod_key5)
	   				    	{
	   				    		System.out.println("insideq==0");
	   				    		qty[4]=cart.get(i).getprodQuantity();
	   				    		flagmatched = false;
	   				    	}
	   				    }
	   				qty[4]++;
	   						Cart c = new Cart(prod_key5,prod_name5,prod_Rate5,qty[4]);
	   							if(flagmatched){
	   							db.CartInsert(c);}
	   							else{
	   								db.CartUpdate(c);
	   							}
	       				      
	   					 cartValue.setText(String.valueOf(db.getcartcount()));
	       		}
	       	});

			addItem6.setOnClickListener(new View.OnClickListener() {
	   			
	   			@Override
	   			public void onClick(View v) {
	       			
	       			if(prod_name6==null)
	       				return;
	   				Toast.makeText(getBaseContext(),"Item Added to Cart",Toast.LENGTH_SHORT).show();
	   				
	   				  List<Cart> cart = db.getAllcart();
	   					 int count = db.getcartcount();
	   					boolean flagmatched = true;
	   				    for (int i = 0; i < count; i++) {
	   				    	// Matches prod_key6. The base quantity goes to qty[5].
	   				    	if(cart.get(i).getprodKey()==prod_key6)
	   				    	{
	   				    		System.out.println("insideq==0");
	   				    		qty[5]=cart.get(i).getprodQuantity();
	   				    		flagmatched = false;
	   				    	}
	   				    }
	   				qty[5]++;
	   						Cart c = new Cart(prod_key6,prod_name6,prod_Rate6,qty[5]);
	   							if(flagmatched){
	   							db.CartInsert(c);}
	   							else{
	   								db.CartUpdate(c);
	   							}
	       				      
	   					 cartValue.setText(String.valueOf(db.getcartcount()));
	       		}
	       	});

		
			 cart_button.setOnClickListener( new View.OnClickListener() {
		                @Override
		                public void onClick(View v) {
		                	// Checkout is opened and this screen finished, so backing out of
		                	// Checkout does not return here.
		                	Intent i = new Intent(getBaseContext(),Checkout.class);
		        			startActivity(i);
		        			finish();
		                }
		            });
			 // ShopCategory opens without finishing this screen, so Back from it returns here.
			 shop_button.setOnClickListener( new View.OnClickListener() {
		                @Override
		                public void onClick(View v) {
		                	Intent i = new Intent(getBaseContext(),ShopCategory.class);
		        			startActivity(i);
		                }
		            });
	}

	/**
	 * Built once by onCreateDialog. TalkToServer shows and dismisses it through progress_bar_type.
	 */
	private ProgressDialog pDialog;
	 /**
	  * is, sb, result and jitem are written on the worker thread. httppost leaves the response
	  * stream in is for fetchproducts to read.
	  */
	 InputStream is =null;
     /**
      * Set to true by httppost when the request throws.
      */
     Boolean errfl = false;
	 /**
	  * Nothing is added to this list in this class, so the POST carries an empty form body.
	  */
	 ArrayList<NameValuePair>nameValuePairs =new ArrayList<NameValuePair>();
	 /**
	  * Holds the full response text that fetchproducts builds line by line.
	  */
	 StringBuilder sb =null;
     String result =null;
     /**
      * Stays null unless the response parsed and held the dprod array. onPostExecute tests it
      * before rebuilding the product table.
      */
     JSONArray jitem = null;
     

     /**
      * Runs the request and parsing off the main thread, then copies the six slots into the views.
      */
     public class TalkToServer extends AsyncTask<Void, Void, Void> {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
				showDialog(progress_bar_type);
			}
				
			/**
			 * Parses the first string as an integer progress value for the dialog. A non-numeric
			 * string throws NumberFormatException.
			 */
			protected void onProgressUpdate(String... progress) {
				pDialog.setProgress(Integer.parseInt(progress[0]));		
			}
				
			@Override
			protected Void doInBackground(Void... params) {
				// httppost must run first because fetchproducts reads the stream it stores in is.
				httppost(Link);
				fetchproducts();
				// Returns null because the results travel through the activity's fields, not
				// through the task's result value.
				return null;	
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);				
				// The dialog is dismissed before the views are filled, whether or not the fetch
				// succeeded.
				dismissDialog(progress_bar_type);
				// On a successful fetch the same array fills the search suggestions
				if (jitem != null) {
					// The table is emptied before createAllprod, so its rows come only from this
					// response.
					db.deleteTableRows(DatabaseHelper.TABLE_ALLDPROD);
					db.createAllprod(jitem);
				}
				
				// A slot left unfilled shows a null name, 0.0 for both prices and a null image
				// URL, since the fields keep their Java defaults.
				prodname1.setText(prod_name1);
				prodname2.setText(prod_name2);
				prodname3.setText(prod_name3);
				prodname4.setText(prod_name4);
				prodname5.setText(prod_name5);
				prodname6.setText(prod_name6);
				
				// String.valueOf on a float gives 45.0 for 45 and 12.5 for 12.5, with no currency
				// sign or fixed number of decimals.
				mrpRate1.setText(String.valueOf(mrp_Rate1));
				 	prodRate1.setText(String.valueOf(prod_Rate1));
					 mrpRate2.setText(String.valueOf(mrp_Rate2));
					 prodRate2.setText(String.valueOf(prod_Rate2));	
					 
					 mrpRate3.setText(String.valueOf(mrp_Rate3));
					 prodRate3.setText(String.valueOf(prod_Rate3));
					 
					 mrpRate4.setText(String.valueOf(mrp_Rate4));
					 prodRate4.setText(String.valueOf(prod_Rate4));
					 
					 mrpRate5.setText(String.valueOf(mrp_Rate5));
					 prodRate5.setText(String.valueOf(prod_Rate5));
					 
					 mrpRate6.setText(String.valueOf(mrp_Rate6));
					 prodRate6.setText(String.valueOf(prod_Rate6));
				
					 // Each URL was built in fetchproducts from img_link, the image code and the
					 // image version.
					 prodImage1.setImageUrl(img_link1);
					 prodImage2.setImageUrl(img_link2);
					 prodImage3.setImageUrl(img_link3);
					 prodImage4.setImageUrl(img_link4);
					 prodImage5.setImageUrl(img_link5);
					 prodImage6.setImageUrl(img_link6);

					 
			    	// Badge rule: a discount of exactly 5 or 10 gets its own image and anything
			    	// above 10 gets the "best" image. Anything else hides the badge, including 0
			    	// for an unfilled slot. The floats are compared exactly, so 5.0 matches but
			    	// 4.99 or 7.5 do not.
			    	if(disc1==5)
			    	 offerImg1.setImageUrl("http://www.grocer.example/meta/styles/skin/frontend/default/store/productscroll/default/images/disc5.png");
			    	 else if(disc1==10)
				    	 offerImg1.setImageUrl("http://www.grocer.example/meta/styles/skin/frontend/default/store/productscroll/default/images/disc10.png");
			    	 else if(disc1>10)
			    		 offerImg1.setImageUrl("http://www.grocer.example/meta/styles/skin/frontend/default/store/productscroll/default/images/best.png");
			    		 else
			    		 {
			    		 // Nothing in this class sets the badge visible again, so once hidden it
			    		 // stays hidden for the life of this view.
			    		 offerImg1.setVisibility(View.GONE);

				    	 }
			    	// Slot 2 uses disc2. For example, a disc2 of 12 gets the best image, while 9
			    	// hides the badge.
			    	if(disc2==5)
				    	 offerImg2.setImageUrl("http://www.grocer.example/meta/styles/skin/frontend/default/store/productscroll/default/images/disc5.png");
				    	 else if(disc2==10)
					    	 offerImg2.setImageUrl("http://www.grocer.example/meta/styles/skin/frontend/default/store/productscroll/default/images/disc10.png");
				    	 else if(disc2>10)
				    		 offerImg2.setImageUrl("http://www.grocer.example/meta/styles/skin/frontend/default/store/productscroll/default/images/best.png");
				    		 else
				    		{
				    		 offerImg2.setVisibility(View.GONE);

					    	 } 	
					   	// disc3 of exactly 10 takes the second branch and shows the disc10 image.
					   	if(disc3==5)
						    	 offerImg3.setImageUrl("http://www.grocer.example/meta/styles/skin/frontend/default/store/productscroll/default/images/disc5.png");
						    	 else if(disc3==10)
							    	 offerImg3.setImageUrl("http://www.grocer.example/meta/styles/skin/frontend/default/store/productscroll/default/images/disc10.png");
						    	 else if(disc3>10)
						    		 offerImg3.setImageUrl("http://www.grocer.example/meta/styles/skin/frontend/default/store/productscroll/default/images/best.png");
						    		 else
						    		{
						    		 offerImg3.setVisibility(View.GONE);

							    	 }
					   	// disc4 of 10.5 is above 10 and gets the best image.
					   	if(disc4==5)
						    	 offerImg4.setImageUrl("http://www.grocer.example/meta/styles/skin/frontend/default/store/productscroll/default/images/disc5.png");
						    	 else if(disc4==10)
							    	 offerImg4.setImageUrl("http://www.grocer.example/meta/styles/skin/frontend/default/store/productscroll/default/images/disc10.png");
						    	 else if(disc4>10)
						    		 offerImg4.setImageUrl("http://www.grocer.example/meta/styles/skin/frontend/default/store/productscroll/default/images/best.png");
						    		 else
						    		{
						    		 offerImg4.setVisibility(View.GONE);

							    	 }
					   	// disc5 of 5 matches the first branch.
					   	if(disc5==5)
						    	 offerImg5.setImageUrl("http://www.grocer.example/meta/styles/skin/frontend/default/store/productscroll/default/images/disc5.png");
						    	 else if(disc5==10)
							    	 offerImg5.setImageUrl("http://www.grocer.example/meta/styles/skin/frontend/default/store/productscroll/default/images/disc10.png");
						    	 else if(disc5>10)
						    		 offerImg5.setImageUrl("http://www.grocer.example/meta/styles/skin/frontend/default/store/productscroll/default/images/best.png");
						    		 else
						    		{
						    		 offerImg5.setVisibility(View.GONE);

							    	 }
					   	// A negative disc6 fails all three tests and hides slot 6's badge.
					   	if(disc6==5)
						    	 offerImg6.setImageUrl("http://www.grocer.example/meta/styles/skin/frontend/default/store/productscroll/default/images/disc5.png");
						    	 else if(disc6==10)
							    	 offerImg6.setImageUrl("http://www.grocer.example/meta/styles/skin/frontend/default/store/productscroll/default/images/disc10.png");
						    	 else if(disc6>10)
						    		 offerImg6.setImageUrl("http://www.grocer.example/meta/styles/skin/frontend/default/store/productscroll/default/images/best.png");
						    		 else
						    		{
						    		 offerImg6.setVisibility(View.GONE);

							    	 }
        }

    
         }
     
    /**
     * Dialog id passed to showDialog and dismissDialog. onCreateDialog builds the dialog for it.
     */
    public static final int progress_bar_type = 0;
	
 	/**
 	 * Showing Dialog
 	 * */
 	@Override
 	protected Dialog onCreateDialog(int id) {
 		// Any id other than progress_bar_type gets null, so no dialog is built for it.
 		switch (id) {
 		case progress_bar_type:
 			// The activity caches the dialog built for this id, so this runs only on the first
 			// showDialog.
 			pDialog = new ProgressDialog(this);
 			pDialog.setMessage("Please wait...");
 			// A maximum of 100 fits the percentage values onProgressUpdate passes to setProgress.
 			pDialog.setIndeterminate(false);
 			pDialog.setMax(100);
 			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
 			// Not cancelable, so neither Back nor a touch outside dismisses it before
 			// onPostExecute does.
 			pDialog.setCancelable(false);
 			pDialog.show();
 			return pDialog;
 		default:
 			return null;
 		}
 	}
	
	
 
 /**
  * Posts to Link and keeps the response stream in is. On any failure is stays null and the screen
  * is closed.
  */
 private void httppost(String Link){

	    try
	    {
	    	HttpClient httpclient =new DefaultHttpClient();
	    	HttpPost httppost =new HttpPost(Link);
	    	// The form body is built from nameValuePairs, so any pairs added there would be sent
	    	// URL-encoded.
	    	httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	    	// execute blocks until the response arrives, which is why httppost is called only from
	    	// doInBackground.
	    	HttpResponse response =httpclient.execute(httppost);
	    	// The status code is never read, so the body of an error response is stored too and is
	    	// parsed by fetchproducts, whose outer catch absorbs a non-JSON body.
	    	HttpEntity entity =response.getEntity(); 
	    	is = entity.getContent();
	    }       
	    catch(Exception e)
	    {
	    	Log.e("log_tag", "Error in http connection"+e.toString());
	    	
	          runOnUiThread(new Runnable() {
		        @Override
		        public void run() { 
		        // The toast is posted to the UI thread because this runs inside doInBackground.
		        Toast.makeText(Mainpage.this, "Please check your Internet Connection and try again, else contact Customer Care!!!!", Toast.LENGTH_LONG).show();
		        }

		        });
	          // Set before finish, and the method then returns with is still null.
	          errfl = true;
	          // finish is called from the worker thread. fetchproducts still runs afterward with
	          // is null, and its outer catch absorbs the resulting exception.
	          finish();
	    	
	    }
	 }       

 /**
  * Reads the whole response and expects a JSON object holding an array under "dprod". The first
  * six items whose MRP differs from their price fill slots 1 to 6 in array order.
  */
 private void fetchproducts()
 {
        try
        {
        	// The reader's buffer is 8 characters.
        	BufferedReader reader =new BufferedReader(new InputStreamReader(is,"UTF-8"),8);
	    	 // A new builder is made on every call, so text from an earlier fetch never carries
	    	 // over.
	    	 sb= new StringBuilder();
	         // On an empty response readLine returns null and the text becomes "null\n". Parsing
	         // then throws, the outer catch takes it, and every slot stays at its defaults.
	         sb.append(reader.readLine()+"\n");
	         String line ="0";
	         
	         while((line=reader.readLine())!=null) 
	         {
	        	 // Each line gets its newline back, because readLine strips it. This keeps line
	        	 // breaks inside the JSON text.
	        	 sb.append(line+"\n");
	         }
	         is.close(); 
	    	  // The full text is kept in the result field and printed before parsing.
	    	  result=sb.toString();
	    	  System.out.println("result++"+result);

			if(result!=null){
				
			// A body that is not a JSON object throws JSONException here. The outer catch takes it
			// and jitem stays null, so onPostExecute skips the table rebuild.
			JSONObject jsonObj = new JSONObject(result);
			System.out.println("zinfo1");
		
               // Getting JSON Array node
             jitem = jsonObj.getJSONArray(TAG_ITEM);
             System.out.println(" jinfo  "+jitem);
            
              System.out.println(" jinfo .length() "+jitem.length());
			
			 try 
		        {
					// Each flag marks a slot as taken. Once a slot is set, later items can only go
					// to higher slots.
					boolean set1 =false,set2 =false,set3 =false,set4 =false,set5 =false,set6 =false;
			        // looping through all items; the first six discounted ones fill the slots
			        for(int i = 0; i < jitem.length(); i++)
			        {
			            JSONObject c = jitem.getJSONObject(i);
			            // Storing each json item in variable
			            System.out.println("flow");
			            // Prices and discount are read as strings and parsed. A non-numeric value
			            // throws NumberFormatException, which skips the inner JSONException catch
			            // and ends the loop in the outer catch, so slots filled before it keep
			            // their values.
			            float prod_mrp = Float.parseFloat(c.getString(TAG_prod_mrp));
			            float prod_price = Float.parseFloat(c.getString(TAG_prod_price));
			            String prod_img_code = c.getString(TAG_prod_img_code);
			            String prod_img_version = c.getString(TAG_prod_img_version);
			            String prod_name = c.getString(TAG_prod_display_name);
			            	// getInt accepts a JSON number or a numeric string. The other fields
			            	// are read as strings first.
			            	int prod_key = c.getInt(TAG_prod_key);
			            // Boxed Float, unboxed when it is stored in the float discN field.
			            Float prod_disc = Float.parseFloat(c.getString(TAG_prod_discount));
			           
			            // Only items with mrp != price qualify, in either direction. With MRP 50,
			            // 50, 40, 30 and price 50, 50, 35, 28, the first two items are skipped and
			            // the third and fourth fill slots 1 and 2.
			            if(!set1 && prod_mrp!=prod_price){
			            	prod_key1 = prod_key;
			            	prod_name1 = prod_name;
				            mrp_Rate1 = prod_mrp;
				            prod_Rate1 = prod_price;
				            // Image URL is the imgLink base, the image code, a dot, the version,
				            // then ".png". Code "A12" with version "3" gives base + "A12.3.png".
				            img_link1 = img_link+""+prod_img_code
			            		+"."+prod_img_version+".png";	
				            disc1=prod_disc;
				            set1=true;
						}
			            else if(!set2 && prod_mrp!=prod_price){
			            	prod_key2 = prod_key;
			            	prod_name2 = prod_name;
				            mrp_Rate2 = prod_mrp;
				            prod_Rate2 = prod_price;
				            img_link2 = img_link+""+prod_img_code
				            		+"."+prod_img_version+".png";	
				            disc2=prod_disc;
				            set2=true;
				    		
						}
			            else if(!set3 && prod_mrp!=prod_price){
			            	prod_key3 = prod_key;
			            	prod_name3 = prod_name;
				            mrp_Rate3 = prod_mrp;
				            prod_Rate3 = prod_price;
				            img_link3 = img_link+""+prod_img_code
				            		+"."+prod_img_version+".png";	
				            disc3=prod_disc;
				            set3=true;
				    		
						}
			            else if(!set4 && prod_mrp!=prod_price){
			            	prod_key4 = prod_key;
			            	prod_name4 = prod_name;
				            mrp_Rate4 = prod_mrp;
				            prod_Rate4 = prod_price;
				            img_link4 = img_link+""+prod_img_code
				            		+"."+prod_img_version+".png";
				            disc4=prod_disc;
				            set4=true;
				    		
				    		
						}
			            else if(!set5 && prod_mrp!=prod_price){
			            	prod_key5 = prod_key;
			            	prod_name5 = prod_name;
				            mrp_Rate5 = prod_mrp;
				            prod_Rate5 = prod_price;
				            img_link5 = img_link+""+prod_img_code
				            		+"."+prod_img_version+".png";
				            disc5=prod_disc;
				            set5=true;
				    		
				    		
						}
			            else if(!set6 && prod_mrp!=prod_price){
			            	prod_key6 = prod_key;
			            	prod_name6 = prod_name;
				            mrp_Rate6 = prod_mrp;
				            prod_Rate6 = prod_price;
				            img_link6 = img_link+""+prod_img_code
				            		+"."+prod_img_version+".png";	
				            System.out.print("img_link66"+img_link6);
				            disc6=prod_disc;
				            set6=true;
				    		
				    		
						}
			            	
			            System.out.println("flowprod_mrp"+prod_mrp);
			            System.out.println("flowprod_price"+prod_price);
			                 }
			        }
			        
			        catch (JSONException e) { 
			            e.printStackTrace();
			        }
			}
        else
		        {
		            Log.e("ServiceHandler", "Couldn't get any data from the url");
		         } 
		 }       
		 catch(Exception e)
		 {
			 // This catches the null stream after a failed httppost as well as read and parse
			 // errors. Nothing is rethrown, so onPostExecute always runs.
			 System.out.println("exception"+e);
		 }
 }
 
 
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
		
		// Only the home id is handled here. Every other item goes to the superclass.
		switch (item.getItemId()) {
				case android.R.id.home:
		            // The home icon, shown with the drawer logo, opens or closes the sliding menu.
		            slidingMenu.toggle();
					return true;
	
				default:
					return super.onOptionsItemSelected(item);
		}
	}
 
}

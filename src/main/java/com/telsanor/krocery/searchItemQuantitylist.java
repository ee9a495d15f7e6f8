/*
 * Sends a product search to the server and lists the products it returns. onCreate sets up the
 * action bar and a left SlidingMenu, puts the string extra searchKey into the form field product,
 * shows the cart count from GlobalState and starts TalkToServer. On the background thread httppost
 * posts the form to the URL in R.string.searchitemLink and keeps the response stream in is, then
 * fetchproduct reads it into result and fills five parallel lists. onPostExecute binds those lists
 * to ProdItemCustomAdapter and sets the breadcrumb labels. The fields is, result and the lists are
 * written on the background thread and read on the main thread only after the task ends.
 */
package com.telsanor.krocery;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.telsanor.krocery.helper.DatabaseHelper;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class searchItemQuantitylist extends SherlockActivity {

	String itemLink, img_link;
	Button cart;
	TextView noItemsCart;
	ListView itemlistview;
	InputStream is = null;
	/**
	 * Form fields of the POST; onCreate adds the single product entry before the task starts.
	 */
	ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	StringBuilder sb = null;
	String result = null;
	JSONArray jitem = null;

	Boolean errfl = false;
	/**
	 * Static, so each new instance replaces the menu other code reaches through this field.
	 */
	public static SlidingMenu slidingMenu;
	/**
	 * Five parallel lists: index i in each describes the same product, in the order of the dprod
	 * array, and the adapter reads them together.
	 */
	ArrayList<String> itemNo = new ArrayList<String>();
	ArrayList<String> itemName = new ArrayList<String>();
	ArrayList<String> imageurl = new ArrayList<String>();
	ArrayList<String> amount = new ArrayList<String>();
	ArrayList<String> discount = new ArrayList<String>();
	ImageView home;
	DatabaseHelper db;
	ProdItemCustomAdapter itemAdapter;
	TalkToServer myTask;
	String searchKey;

	View empty;
	TextView navItem1, navItem2, navItem3;
	TextView arrow3;
	String brand;
	
	private ProgressDialog pDialog;

    /**
     * Name of the array in the response object whose entries fetchproduct turns into rows.
     */
    private static final String TAG_ITEM = "dprod";
    private static final String TAG_prod_key = "prod_key";
    private static final String TAG_prod_display_name = "prod_display_name";
    private static final String TAG_prod_price = "prod_price";
    private static final String TAG_prod_img_code = "prod_img_code";
    private static final String TAG_prod_img_version = "prod_img_version";
    private static final String TAG_sub_group_code = "sub_group_code";
    private static final String TAG_sub_group_code2 = "sub_group_code2";
    private static final String TAG_mdfd_user = "mdfd_user";
    private static final String TAG_crtd_date = "crtd_date";
    private static final String TAG_mdfd_date = "mdfd_date";
    private static final String TAG_prod_discount = "prod_discount";
    private static final String TAG_out_of_stock = "out_of_stock";
    private static final String TAG_active_flag = "active_flag";
    private static final String TAG_has_free_offer = "has_free_offer";
    private static final String TAG_free_offer_message = "free_offer_message";
    private static final String TAG_prod_mrp = "prod_mrp";
    private static final String TAG_prod_discount_pct = "prod_discount_pct";
    private static final String TAG_prod_unit = "prod_unit";
    private static final String TAG_brand_name = "brand_name";
    private static final String TAG_prod_type = "prod_type";
    private static final String TAG_prod_uom = "prod_uom";
    private static final String TAG_clearance_sale = "clearance_sale";
    private static final String TAG_prod_fimg_version = "prod_fimg_version";
    private static final String TAG_variant_name = "variant_name";
	
    public static final int progress_bar_type = 0; 
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		itemLink = getResources().getString(R.string.searchitemLink);
		
		 ActionBar actionBar = getActionBar();

	        actionBar.setCustomView(R.layout.action_home);
	        actionBar.setDisplayShowTitleEnabled(false);
	        actionBar.setDisplayShowCustomEnabled(true);

	        this.getSupportActionBar().setHomeButtonEnabled(true);
	        actionBar.setDisplayUseLogoEnabled(true);
	        this.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	        this.getSupportActionBar().setLogo(R.drawable.drawer);
	        
	        
	        slidingMenu = new SlidingMenu(this);
			slidingMenu.setMode(SlidingMenu.LEFT);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
			slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
			slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
			slidingMenu.setMenu(R.layout.slidemenu);
	        
		
	        
	        Bundle extras = getIntent().getExtras();
	        if (extras != null) {
	        	// searchKey stays null when the intent carries no extras.
	        	searchKey = getIntent().getStringExtra("searchKey");
	        	
	        }  
	        
	          

		db = new DatabaseHelper(this.getApplicationContext());

		setContentView(R.layout.item_quantity_list);
		
		
		 

		 
		
		
		
		cart = (Button) findViewById(R.id.cart_Button01);
		noItemsCart = (TextView) findViewById(R.id.no_items_cart);
		itemlistview = (ListView) findViewById(R.id.item_listview);
		img_link = getResources().getString(R.string.imgLink);

		navItem1 = (TextView) findViewById(R.id.item_navigation1);
		navItem2 = (TextView) findViewById(R.id.item_navigation2);
		navItem3 = (TextView) findViewById(R.id.item_navigation3);
		arrow3 = (TextView) findViewById(R.id.TextView01);
		home = (ImageView) findViewById(R.id.homeImage);
		empty = findViewById(R.id.listempty);
		
	

		nameValuePairs.add(new BasicNameValuePair("product", searchKey));

		GlobalState state = ((GlobalState) getApplicationContext());
		// The cast requires the application object to be a GlobalState; its item count is shown in
		// noItemsCart.
		int cartValue = state.getItemsState();
		noItemsCart.setText(String.valueOf(cartValue));
		
		
		 myTask = new TalkToServer(); myTask.execute();

		 
		 
		
		home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent i=new Intent(getBaseContext(),Mainpage.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				 startActivity(i);
				
			}
		});
		
		cart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getBaseContext(), Checkout.class);
				startActivity(i);
				// finish removes this screen, so going back from Checkout skips the search
				// results.
				finish();

			}
		});
		

	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home button is enabled with the drawer logo above, so tapping it opens or closes
			// the side menu.
			slidingMenu.toggle();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	protected void onDestroy() {
		// A search still running ends with this screen; one made anew, as on turning, starts its own
		myTask.cancel(false);
		super.onDestroy();
	}


	private void fetchproduct() {

		// If httppost failed, is is null, the reader constructor throws, and the method returns
		// with the lists empty.
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"), 8);
			sb = new StringBuilder();
			// Each line is stored with a newline appended; the JSON parser treats these line
			// breaks as whitespace.
			sb.append(reader.readLine() + "\n");

			String line = "0";
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();

			result = sb.toString();

			System.out.println("result++" + result);
		} catch (Exception e) {
			System.out.println("exception" + e);
			return;
		}
		if (result != null) {

			try {

				JSONObject jsonObj = new JSONObject(result);

				System.out.println("zinfo1");

				jitem = jsonObj.getJSONArray(TAG_ITEM);
				
				

				System.out.println(" jinfo  " + jitem);
				System.out.println(" jinfo .length() " + jitem.length());
				try {

					// A bad entry stops the loop: a JSONException is caught just below and a
					// NumberFormatException from the parses by the outer catch, while products
					// added before it stay.
					for (int itemlistidx = 0; itemlistidx < jitem.length(); itemlistidx++) {
						JSONObject c = jitem.getJSONObject(itemlistidx);
						System.out.println("flow");
						
						// Round-tripping through int and float normalises the text: a key of 007
						// is stored as 7 and a price of 12.50 as 12.5.
						int prod_id = Integer.parseInt(c.getString(TAG_prod_key));
						
						String prod_name = c.getString(TAG_prod_display_name);
						float prod_price = Float.parseFloat(c.getString(TAG_prod_price));
						
						
						String prod_img_code = c.getString(TAG_prod_img_code);
						String prod_img_version = c.getString(TAG_prod_img_version);
						// Read before any list takes the product, so the lists stay parallel
						String disc = c.getString(TAG_prod_discount);
										

						itemNo.add(String.valueOf(prod_id));
						itemName.add(prod_name);
						amount.add(String.valueOf(prod_price));

						
						// For example, image code A1 with version 3 gives img_link followed by
						// A1.3.png.
						imageurl.add(img_link + prod_img_code + "." + prod_img_version + ".png");
						
						discount.add(disc);
						

					}
				} catch (JSONException ex) {
					ex.printStackTrace();
				}

			} catch (Exception e) {
				System.out.println("exception" + e);
			}

		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}

	}

	public class TalkToServer extends AsyncTask<Void, Void, Void> {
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

			// fetchproduct reads the stream httppost left in is, so the two must run in this order
			// on the same thread.
			httppost(itemLink);
			fetchproduct();

			return null;
		}
		

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// Closes the dialog made by onCreateDialog before the list is filled.
			dismissDialog(progress_bar_type);
			
			itemAdapter = new ProdItemCustomAdapter(
					searchItemQuantitylist.this, itemNo, itemName, imageurl,
					amount, discount);
			itemlistview.setAdapter(itemAdapter);
			

			// When the search returns nothing, the empty view takes the list's place.
			itemlistview.setEmptyView(empty);

			navItem1.setText("Search Product");
			
			try{
			// The breadcrumb shows the first product's name; with no products get(0) throws, the
			// catch skips it, and the label keeps its layout text.
			navItem2.setText(itemName.get(0));
			}catch(Exception e){
				
			}
			
			navItem3.setVisibility(View.GONE);
			arrow3.setVisibility(View.GONE);
			
		}

	}

	/**
	 * Runs on the background thread; on any failure the toast is posted to the main thread with
	 * runOnUiThread, errfl is set and the activity is finished, while doInBackground still goes on
	 * to fetchproduct.
	 */
	private void httppost(String link) {
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(link);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection" + e.toString());

			runOnUiThread(new Runnable() {
				public void run() {

					Toast.makeText(
									searchItemQuantitylist.this,
									"Please check your Internet Connection and try again, else contact Customer Care!!!!",
									Toast.LENGTH_LONG).show();

				}
			});
			errfl = true;
			finish();
		}

	}
	

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case progress_bar_type: // we set this to 0
			pDialog = new ProgressDialog(this);
			pDialog.setMessage("Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setMax(100);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Unlike the dialog in ShopSubCategory, this one cannot be cancelled with back, so it
			// stays until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
			return pDialog;
		default:
			return null;
		}
	}


	
}

/*
 * Fetches and lists the products for one catalogue sub-item. onCreate reads the ids from the
 * intent and looks up a search key, brand and breadcrumb names in the local database. It then
 * starts TalkToServer. The background thread runs httppost, which stores the response stream in
 * the shared field is, and then fetchproduct, which parses that stream into five parallel lists.
 * onPostExecute hands those lists to the adapter on the UI thread. The posted form comes from
 * nameValuePairs, so that list must be filled before the task is executed.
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
import com.telsanor.krocery.model.Menu;
import com.telsanor.krocery.model.ProdMenu;
import com.telsanor.krocery.model.ProdMenuItems;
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

public class ItemQuantitylist extends SherlockActivity {
	public static SlidingMenu slidingMenu;
	TextView navItem1;
	TextView navItem2;
	TextView navItem3;
	InputStream is = null;
	Boolean errfl = false;
	ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	Button cart;
	StringBuilder sb = null;
	String result = null;
	JSONArray jitem = null;
	int itemId;
	int menuNo;
	ArrayList<String> itemNo = new ArrayList<String>();
	ArrayList<String> itemName = new ArrayList<String>();
	ArrayList<String> imageurl = new ArrayList<String>();
	ArrayList<String> amount = new ArrayList<String>();
	ArrayList<String> discount = new ArrayList<String>();
	ImageView home;
	String itemLink;
	TextView noItemsCart;
	ListView itemlistview;
	ProdItemCustomAdapter itemAdapter;
	TalkToServer myTask;
	String searchKey;
	String brand;
	View empty;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Base URL that the product form is posted to; read here because the background thread
		// uses it.
		itemLink=getResources().getString(R.string.itemLink);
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
		// When the intent has no extras, itemId and menuNo stay 0. The menu number is read from
		// the extra named searchKey.
		Bundle extras = getIntent().getExtras(); 
		if (extras != null) {
			itemId = getIntent().getIntExtra("itemId", 0);
			menuNo = getIntent().getIntExtra("searchKey", 0);
			System.out.println("menuNomenuNo iD"+menuNo);
		}
		// db must exist before the lookups in the try block below use it.
		db = new DatabaseHelper(getApplicationContext());
		setContentView(R.layout.item_quantity_list);
		cart=(Button)findViewById(R.id.cart_Button01);
		noItemsCart=(TextView)findViewById(R.id.no_items_cart);
		itemlistview=(ListView)findViewById(R.id.item_listview);
		img_link=getResources().getString(R.string.imgLink);
		navItem1 = (TextView) findViewById(R.id.item_navigation1);
		navItem2 = (TextView) findViewById(R.id.item_navigation2);
		navItem3 = (TextView) findViewById(R.id.item_navigation3);
		home = (ImageView) findViewById(R.id.homeImage);
		empty=findViewById(R.id.listempty);
		
		
		// If any lookup throws, the remaining steps are skipped and the breadcrumbs keep their
		// layout text. Pairs added before the failure stay in nameValuePairs; if the first lookup
		// fails, the post goes out with an empty form.
		try{
			ProdMenuItems p = db.getprodMenuItems(itemId);
			searchKey=p.getsearchKey();
			brand=p.getbrand();
			System.out.println("bbbrand"+brand);
			// These two pairs are the whole form body that httppost sends, encoded as
			// product=...&brand=....
			nameValuePairs.add(new BasicNameValuePair("product", searchKey));
			nameValuePairs.add(new BasicNameValuePair("brand", brand));
			String subitem2 = p.getpitemName();
			int menuID = p.getpMenuNo();
			ProdMenu pm = db.getprodmenu(menuID);
			String subitem1 = pm.getprodname();
			// count is only printed; it takes no further part in the screen.
			int count=db.getmenucount();
			System.out.println("countcount"+count);
			Menu m = db.getmenu(menuNo);
			String menuItem = m.getname();
			navItem1.setText(menuItem);
			navItem2.setText(subitem1);
			navItem3.setText(subitem2);
		}
		catch(Exception e){
		}

		// The cart badge shows the item count held in the application-wide GlobalState.
		GlobalState state = ((GlobalState) getApplicationContext());
		int cartValue = state.getItemsState();
		noItemsCart.setText(String.valueOf(cartValue));
		// Started only after nameValuePairs is filled, because doInBackground reads it on another
		// thread.
		myTask = new TalkToServer();
		myTask.execute();
		
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i=new Intent(getBaseContext(), Mainpage.class);
				// With CLEAR_TOP, an existing Mainpage in the back stack is reused and the
				// activities above it are closed.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);	
			}
		});
		
		cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(getBaseContext(), Checkout.class);
				startActivity(i);	
				// Finishing here means Back from Checkout does not return to this list.
				finish();
			}
		});
}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The drawer logo is the home button, so tapping it opens or closes the left sliding menu.
		case android.R.id.home:
			slidingMenu.toggle();
			return true;
		default: 
			return super.onOptionsItemSelected(item);
		}
	}
	@Override
	protected void onDestroy() {
		// A fetch still running ends with this screen; one made anew, as on turning, starts its own
		myTask.cancel(false);
		super.onDestroy();
	}



	/**
	 * Runs on the background thread after httppost and reads the stream it left in is. It appends
	 * one entry per product to each of the five lists. If the post failed, is is null, building
	 * the reader throws, the outer catch prints the error and the lists stay empty.
	 */
	private void fetchproduct() {
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
				sb = new StringBuilder();
				// The first line is appended outside the loop. On an empty body readLine gives
				// null, which concatenation turns into the text null, so the JSON parse below
				// throws into the outer catch.
				sb.append(reader.readLine() + "\n");

				String line = "0";
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
				System.out.println("result++" + result);
				if (result != null) {
					JSONObject jsonObj = new JSONObject(result);
					System.out.println("zinfo1");
					// getJSONArray throws when the response has no proditem key; the outer catch
					// then prints the error.
					jitem = jsonObj.getJSONArray(TAG_ITEM);
					System.out.println(" jinfo  " + jitem);
					System.out.println(" jinfo .length() " + jitem.length());
					try {
						// A JSONException stops the loop, but products already appended stay. A
						// bad number throws NumberFormatException, which escapes to the outer
						// catch and also stops the loop.
						for (int itemlistidx = 0; itemlistidx < jitem.length(); itemlistidx++) {
							JSONObject c = jitem.getJSONObject(itemlistidx);
							System.out.println("flow");
							 int prod_id=Integer.parseInt(c.getString(TAG_prod_key));
							 String prod_name=c.getString(TAG_prod_display_name);
							 // String.valueOf on this float gives text such as 45.0 for a price of
							 // "45".
							 float prod_price=Float.parseFloat(c.getString(TAG_prod_price));
							 String prod_img_code=c.getString(TAG_prod_img_code);
							 String prod_img_version=c.getString(TAG_prod_img_version);
							 // Read before any list takes the product, so the lists stay parallel
							 String disc = c.getString(TAG_prod_discount);
							 itemNo.add(String.valueOf(prod_id));
							 itemName.add(prod_name);
							 amount.add(String.valueOf(prod_price));
							 // Example: code A1 and version 3 give img_link + "A1.3.png".
							 imageurl.add(img_link+prod_img_code+"."+prod_img_version+".png");
							 discount.add(disc);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Log.e("ServiceHandler", "Couldn't get any data from the url");
				}
			} catch (Exception e) {
				System.out.println("exception" + e);
			}
		}

	
		

		/**
		 * Posts the form to link and leaves the response body stream in is for fetchproduct. On
		 * any failure it shows a toast on the UI thread, sets errfl and finishes the activity.
		 * Control still returns to doInBackground, which goes on to fetchproduct.
		 */
		private void httppost(String link) {
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(link);
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			} catch (Exception e) {
				Log.e("log_tag", "Error in http connection" + e.toString());
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(ItemQuantitylist.this, "Please check your Internet Connection and try again, else contact Customer Care!!!!", Toast.LENGTH_LONG).show();
						
					}
				});
				errfl = true;
				finish();
			}
		}
		/**
		 * Dialog id passed to showDialog and dismissDialog; onCreateDialog maps it to the progress
		 * spinner.
		 */
		public static final int progress_bar_type = 0; 

		private ProgressDialog pDialog;
		/**
		 * Key of the JSON array that holds the products in the server response.
		 */
		private static final String TAG_ITEM = "proditem";
		private static final String TAG_prod_key = "prod_key";
		private static final String TAG_prod_type = "prod_type";
		private static final String TAG_brand_name = "brand_name";
		private static final String TAG_variant_name = "variant_name";
		private static final String TAG_prod_display_name = "prod_display_name";
		private static final String TAG_prod_uom  = "prod_uom";
		private static final String TAG_prod_unit = "prod_unit";
		private static final String TAG_prod_price = "prod_price";
		private static final String TAG_prod_mrp = "prod_mrp";
		private static final String TAG_prod_discount = "prod_discount";
		private static final String TAG_prod_discount_pct = "prod_discount_pct";
		private static final String TAG_clearance_sale = "clearance_sale";
		private static final String TAG_out_of_stock = "out_of_stock";
		private static final String TAG_has_free_offer = "has_free_offer";
		private static final String TAG_free_offer_message = "free_offer_message";
		private static final String TAG_prod_img_code = "prod_img_code";
		private static final String TAG_prod_img_version = "prod_img_version";
		private static final String TAG_prod_fimg_version = "prod_fimg_version";
		private static final String TAG_sub_group_code = "sub_group_code";
		private static final String TAG_sub_group_code2 = "sub_group_code2";
		private static final String TAG_active_flag = "active_flag";
		private static final String TAG_crtd_date = "crtd_date";
		private static final String TAG_mdfd_date = "mdfd_date";
		private static final String TAG_mdfd_user = "mdfd_user";

		

		@Override
		protected Dialog onCreateDialog(int id) {
			switch (id) {
			case progress_bar_type: // we set this to 0
				pDialog = new ProgressDialog(this);
				pDialog.setMessage("Please wait...");
				pDialog.setIndeterminate(false);
				pDialog.setMax(100);
				pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pDialog.setCancelable(false);
				pDialog.show();
				return pDialog;
			default:
				return null;
			}
		}
		/**
		 * Prefix for product image URLs, set from resources in onCreate.
		 */
		String img_link;
		DatabaseHelper db;
		/**
		 * Shows the spinner, runs the post and parse off the UI thread, then binds the results to
		 * the list.
		 */
		public class TalkToServer extends AsyncTask<Void, Void, Void> {

			// Runs in UI before background thread is called
			@Override
			protected void onPreExecute() {
				super.onPreExecute();			
				showDialog(progress_bar_type);
			}
		
			protected void onProgressUpdate(String... progress) {
				pDialog.setProgress(Integer.parseInt(progress[0]));
			}

			// This is run in a background thread
			@Override
			protected Void doInBackground(Void... params) {
				// Order matters: httppost sets is, which fetchproduct then reads.
				httppost(itemLink);
				fetchproduct();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				dismissDialog(progress_bar_type);	
				// The adapter receives the five lists, which line up by index. One product's
				// fields sit at the same position in each list.
				itemAdapter = new ProdItemCustomAdapter(ItemQuantitylist.this, itemNo,itemName,imageurl,amount,discount);
				itemlistview.setAdapter(itemAdapter);
				// When no product was parsed, the empty view is shown instead of the list.
				itemlistview.setEmptyView(empty);	
			}
		}
}

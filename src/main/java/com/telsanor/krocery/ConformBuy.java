/*
 * Runs checkout for the cart kept in the local database. The user first confirms a ten-digit phone
 * number, by a texted code unless it was verified before. They then give name, email and address,
 * pick an area, a delivery day and a time slot, and choose a payment method. Four layouts are
 * shown in turn by toggling visibility, and each click handler reads fields left by the one
 * before. On opening, a background task posts to the delivery-slot url and stores each area's days
 * and charge, which later fill the area and day spinners. Placing the order runs three posts in a
 * fixed chain (customer, order, order lines), each started from the previous one's onPostExecute,
 * sharing nameValuePairs, the stream is and the parsed keys; only a completed chain copies the
 * cart into order history and clears it.
 */
package com.telsanor.krocery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.telsanor.krocery.helper.DatabaseHelper;
import com.telsanor.krocery.model.Cart;
import com.telsanor.krocery.model.DeliverySlot;
import com.telsanor.krocery.model.OrderHistory;
import com.telsanor.krocery.model.VerifyPhNum;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

/**
 * Keeps all checkout state in fields rather than locals, because the click listeners and
 * background tasks run at different times and each reads what an earlier step stored.
 */
public class ConformBuy extends Activity {

	// JSON keys
	private static final String TAG_AREA_CODE = "lkp_value1";
	/**
	 * Keys read from each row of the delivery-slot reply: area code, area name, delivery days and
	 * delivery charge, the charge arriving as a string that is parsed to int.
	 */
	private static final String TAG_AREA_NAME = "lkp_value2";
	/**
	 * The customer reply holds its keys in an array under custID, each object carrying cust_key;
	 * the order reply uses orderkey and order_key the same way.
	 */
	private static final String TAG_CUST = "custID";
	private static final String TAG_CUSTID = "cust_key";
	private static final String TAG_DELIVERYSLOT = "deliveryslot";
	private static final String TAG_DELIVERY_CHARGES = "lkp_value6";
	private static final String TAG_DELIVERY_DAYS = "lkp_value5";
	private static final String TAG_ORDER = "orderkey";
	private static final String TAG_ORDERKEY = "order_key";

	// Button Declaration
	Button conform, paymentbtn, placeOrder, okBtn, slotSelection;
	// EditText Declaration
	EditText verifiCode, phNum, fullname, deliveryAddress, landmark, email;
	/**
	 * area is filled from stored delivery slots, sweekDays with computed entries of a day name and
	 * a yyyy/MM/dd date, and timeslot from a string array resource.
	 */
	Spinner area, sweekDays, timeslot;
	/**
	 * Step layouts in the order they appear: verification, address details, slot selection,
	 * payment; the handlers hide one and show the next.
	 */
	RelativeLayout veriflayout, detailsAdres, paymentlayout, slotSelelayout;
	TextView verifyText;
	// Radiobutton declaration
	private RadioButton radioPayButton;
	private RadioButton radiobtn1, radiobtn2, radiobtn3;
	private RadioGroup radioPayGroup;
	ImageView verifiedNumCheck;
	// Variable declaration
	String orderNo, selectedArea, selectedDate, selectedPayMethod,
			selectedTime, orderKey, custID;
	/**
	 * Saved form values, each kept in its own preferences file under a key of the same name, so
	 * the form is prefilled next time and the order tasks can reread them.
	 */
	String phnoSV, fullnameSV, deliveryAddressSV, landmarkSV, emailSV;
	SharedPreferences phNumpref, fullnamepref, deliveryAddresspref,
			emailpref, landmarkpref;
	SharedPreferences.Editor phNumeditor, fullnameeditor,
			deliveryAddresseditor, emaileditor, landmarkeditor;
	/**
	 * Today's year, month (1-based, as parsed from the MM pattern) and day, set when the address
	 * step is accepted and read by getdate.
	 */
	int year, month, tdydate;
	/**
	 * Latest code texted, 0 to 9999; each send overwrites it, so only the newest code is accepted,
	 * and being static it is shared by every instance of this screen.
	 */
	static int randVerificationKey;
	/**
	 * Gateway base url and parameters that TalkToServer joins into one GET query; route and
	 * senderId are passed as they stand.
	 */
	String authkey = "YOUR_MSG91_AUTH_KEY";
	String mainUrl = "https://control.msg91.com/sendhttp.php?";
	String senderId = "Krocer", message = "Verification code received from Krocery : ";
	String mobiles, route = "4", encoded_message;
	/**
	 * Connection objects used only by TalkToServer's background work.
	 */
	URLConnection myURLConnection = null;
	URL myURL = null;
	BufferedReader reader = null;
	/**
	 * Exclusive upper bound for the verification code drawn with nextInt.
	 */
	final int MAX_VALUE = 10000;

	/**
	 * Server urls read from string resources in onPostCreate: delivery slots, customer insert,
	 * order insert and order lines insert.
	 */
	String deliverySlot, Insertdcust, Insertforder, Insertforderdetails;

	/**
	 * Id of the managed progress dialog built in onCreateDialog and shown while any post runs.
	 */
	public static final int progress_bar_type = 0;
	private ProgressDialog pDialog;

	DatabaseHelper db;
	/**
	 * Kept in a field so onDestroy can cancel it.
	 */
	FetchDeliverySlots slotTask;
	
	@Override
	protected void onDestroy() {
		// A slot fetch still running ends with this screen; one made anew, as on turning, starts its own
		slotTask.cancel(false);
		super.onDestroy();
	}

	/**
	 * Back asks for confirmation instead of leaving; only YES finishes the screen, at any step,
	 * with the cart left untouched.
	 */
	@Override
	public void onBackPressed() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Exit Purchase");
		alertDialog.setMessage("Are you sure you want exit?");
		alertDialog.setIcon(R.drawable.ic_launcher);
		alertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						finish();
					}
				});
		alertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.cancel();
					}
				});
		alertDialog.show();
	}

	/**
	 * Builds the whole screen here: reads the urls, binds views, starts the slot fetch, prefills
	 * the form from preferences and wires the step handlers. The fetch shows a progress dialog the
	 * user cannot cancel, so the address step can't be reached before the slot rows are stored.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		setContentView(R.layout.conformbox);
		getActionBar().hide();

		deliverySlot = this.getResources().getString(R.string.deliverySlot);

		Insertdcust = this.getResources().getString(R.string.Insertdcust);
		Insertforder = this.getResources().getString(R.string.Insertforder);
		Insertforderdetails = this.getResources().getString(
				R.string.Insertforderdetails);

		veriflayout = (RelativeLayout) findViewById(R.id.verificationlayout);
		conform = (Button) findViewById(R.id.conform);
		verifyText = (TextView) findViewById(R.id.verification_textview);
		verifiCode = (EditText) findViewById(R.id.verification_code);
		okBtn = (Button) findViewById(R.id.Ok);
		phNum = (EditText) findViewById(R.id.phone_no);

		detailsAdres = (RelativeLayout) findViewById(R.id.detailsAddrs);

		// Tapping empty space in the address layout hides the keyboard; when nothing has focus,
		// getCurrentFocus gives null and the empty catch ignores the resulting exception.
		detailsAdres.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);
				} catch (Exception e) {

				}
			}
		});

		slotSelection = (Button) findViewById(R.id.proceedSlot);
		fullname = (EditText) findViewById(R.id.fullname);
		deliveryAddress = (EditText) findViewById(R.id.deliveryAddress);
		landmark = (EditText) findViewById(R.id.landmarkET);
		area = (Spinner) findViewById(R.id.area);
		sweekDays = (Spinner) findViewById(R.id.weekDays);
		timeslot = (Spinner) findViewById(R.id.timeSlot);

		slotSelelayout = (RelativeLayout) findViewById(R.id.slotSelection);
		paymentbtn = (Button) findViewById(R.id.paymentButton);
		paymentlayout = (RelativeLayout) findViewById(R.id.payment);
		placeOrder = (Button) findViewById(R.id.place_order);
		verifiedNumCheck = (ImageView) findViewById(R.id.check);

		radioPayGroup = (RadioGroup) findViewById(R.id.radiopaymentsel);
		radiobtn1 = (RadioButton) findViewById(R.id.radioButton1);
		radiobtn2 = (RadioButton) findViewById(R.id.radioButton2);
		radiobtn3 = (RadioButton) findViewById(R.id.radioButton3);

		email = (EditText) findViewById(R.id.email_id);

		// Started before the listeners exist; the rows it stores are what the area spinner and
		// getdeliverslot read later.
		slotTask = new FetchDeliverySlots();
		slotTask.execute();

		// Each field has its own preferences file whose single key matches the file name; the
		// editors are kept for the commits made in later steps.
		phNumpref = getApplicationContext().getSharedPreferences("phnoSV",
				Context.MODE_PRIVATE);
		phNumeditor = phNumpref.edit();

		fullnamepref = getApplicationContext().getSharedPreferences(
				"fullnameSV", Context.MODE_PRIVATE);
		fullnameeditor = fullnamepref.edit();

		deliveryAddresspref = getApplicationContext().getSharedPreferences(
				"deliveryAddressSV", Context.MODE_PRIVATE);
		deliveryAddresseditor = deliveryAddresspref.edit();

		landmarkpref = getApplicationContext().getSharedPreferences(
				"landmarkSV", Context.MODE_PRIVATE);
		landmarkeditor = landmarkpref.edit();

		emailpref = getApplicationContext().getSharedPreferences("emailSV",
				Context.MODE_PRIVATE);
		emaileditor = emailpref.edit();

		phnoSV = phNumpref.getString("phnoSV", "");
		phNum.setText(phnoSV);

		fullnameSV = fullnamepref.getString("fullnameSV", "");
		deliveryAddressSV = deliveryAddresspref.getString(
				"deliveryAddressSV", "");
		landmarkSV = landmarkpref.getString("landmarkSV", "");
		emailSV = emailpref.getString("emailSV", "");

		fullname.setText(fullnameSV);
		deliveryAddress.setText(deliveryAddressSV);
		landmark.setText(landmarkSV);
		email.setText(emailSV);

		db = new DatabaseHelper(getApplicationContext());

		// Read verified number,if the user has been verified the enter number
		// make tick visible
		List<VerifyPhNum> vpn = db.getAllVerifyPhNum();
		int count = db.getVerifyPhNumcount();
		// Shows the tick when the saved number is among the verified numbers, walking the list
		// from getAllVerifyPhNum up to the count from getVerifyPhNumcount.
		for (int idx = 0; idx < count; idx++) {
			System.out.println("inside moblieflag=true;"
					+ vpn.get(idx).getphoneNum());
			if (Long.valueOf(phnoSV).equals(vpn.get(idx).getphoneNum())) {
				verifiedNumCheck.setVisibility(View.VISIBLE);
			}
		}
		// google analytics tracking
		Tracker t = ((MainApplication) getApplication())
				.getTracker(MainApplication.TrackerName.APP_TRACKER);
		// Records a screen view with the app tracker each time this screen is built.
		t.setScreenName("Screen >> ConformOrder");
		t.send(new HitBuilders.AppViewBuilder().build());

		// Creating adapter for spinner
		String[] timeSlots = getResources().getStringArray(R.array.timeslot);
		// Time slot labels come from a resource array; the payment step matches three of these
		// labels by exact text to pick a time code.
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ConformBuy.this, R.layout.spinner_item, timeSlots);
		// Drop down layout style - list view
		dataAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		// attaching data adapter to spinner
		timeslot.setAdapter(dataAdapter);

		// Show the tick when the entered phone number is already verified
		// in the database
		phNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The tick is hidden on every edit and shown again only when the text is exactly
				// ten characters and matches a verified number, so a partly edited number never
				// shows as verified.
				verifiedNumCheck.setVisibility(View.INVISIBLE);
				if (phNum.getText().toString().length() == 10) {

					List<VerifyPhNum> vpn = db.getAllVerifyPhNum();
					int count = db.getVerifyPhNumcount();
					for (int idx = 0; idx < count; idx++) {
						System.out.println("inside moblieflag=true;"
								+ vpn.get(idx).getphoneNum());
						if (Long.valueOf(phNum.getText() // getText is taken in string so it has to be converted to long
								.toString()).equals(vpn.get(idx).getphoneNum())) {
							verifiedNumCheck.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});

		// Check the number and if it is already verified proceed to
		// address,Conform and send verification code
		// if it is not verified
		conform.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ShowToast")
			@Override
			public void onClick(View arg0) {

				// The number is kept in mobiles, which TalkToServer and the OK handler read later.
				mobiles = phNum.getText().toString();
				Boolean moblieflag = false;

				// Validation for phone number it should be 10 digit

				if (mobiles.length() == 10) {

					// Saved before verification, so the prefilled number survives even if the code
					// is never entered.
					phNumeditor.putString("phnoSV", mobiles);
					phNumeditor.commit();
					// If Verified then make the verification layout disappear
					// DetailsAddress layout make visible
					List<VerifyPhNum> vpn = db.getAllVerifyPhNum();
					int count = db.getVerifyPhNumcount();
					for (int idx = 0; idx < count; idx++) {
						System.out.println("inside moblieflag=true;"
								+ vpn.get(idx).getphoneNum());
						if (Long.valueOf(mobiles).equals(
								vpn.get(idx).getphoneNum())) {
							moblieflag = true;
							System.out.println("inside1 moblieflag=true;");
						}
					}
					// A number verified before skips the code and goes straight to the address
					// step, with areas listed from the stored delivery slots in stored order.
					if (moblieflag) {
						veriflayout.setVisibility(View.GONE);
						detailsAdres.setVisibility(View.VISIBLE);

						List<DeliverySlot> ds = db.getAlldeliverslot();
						int dscount = ds.size();
						String[] areaItems = new String[dscount];
						for (int dsidx = 0; dsidx < dscount; dsidx++) {
							areaItems[dsidx] = ds.get(dsidx).getareaName();
						}

						ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
								ConformBuy.this, R.layout.spinner_item, areaItems);
						dataAdapter
								.setDropDownViewResource(R.layout.spinner_list_item);
						area.setAdapter(dataAdapter);
					} else {

						// Reset to the bare prefix so a Resend carries one fresh code rather than
						// codes appended to each other; a draw of 427, for example, texts the
						// prefix followed by 427.
						message = "Verification code received from Krocery : ";
						Random rand = new SecureRandom();
						randVerificationKey = rand.nextInt(MAX_VALUE);
						message += randVerificationKey;
						// TalkToServer builds its url in onPreExecute from mobiles and message as
						// they are now, then sends on a background thread; a failed send shows its
						// own alert later, after this one.
						new TalkToServer().execute();
						verifyText.setVisibility(View.VISIBLE);
						verifiCode.setVisibility(View.VISIBLE);
						okBtn.setVisibility(View.VISIBLE);
						conform.setText("Resend");
						alert("Verification code sent");
					}
				} else {
					// Any length other than ten, empty included, stops here without saving the
					// number.
					alert("Enter valid 10 digit phone number");
				}
			}
		});

		// Click the Ok button if the code is correct write it in
		// DatabaseHelper for future reference and proceed to address layout
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// An empty box is read as 0 before it is compared with the last code sent.
				String inputkey = verifiCode.getText().toString();
				if (inputkey.equals("")) {
					inputkey = "0";
				}
				if (Integer.valueOf(inputkey) ==
						randVerificationKey) {
					// A match stores the number as verified, so later visits skip the code, and
					// fills the area spinner the same way as the already-verified path.
					VerifyPhNum vpn = new VerifyPhNum(
							Long.valueOf(mobiles));
					db.VerifyPhNumInsert(vpn);
					veriflayout.setVisibility(View.GONE);
					detailsAdres.setVisibility(View.VISIBLE);

					List<DeliverySlot> ds = db.getAlldeliverslot();
					int count = ds.size();
					String[] areaItems = new String[count];
					for (int idx = 0; idx < count; idx++) {
						areaItems[idx] = ds.get(idx).getareaName();
					}

					ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
							ConformBuy.this, R.layout.spinner_item, areaItems);
					dataAdapter
							.setDropDownViewResource(R.layout.spinner_list_item);
					area.setAdapter(dataAdapter);
				} else {

					alert("Wrong code, Please enter correct code.");
				}
			}
		});

		// Proceed button on Address layout,to store the all the details in
		// var and store delivery details
		// and generate delivery date and appropriate weekDays from the
		// deliveryDays Field and show it for Time selection layout
		slotSelection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All fields are read first; locarea stays empty when the spinner has no item,
				// since getSelectedItem then returns null and the catch leaves it blank.
				String locname = fullname.getText().toString();
				String locdeliveryAddress = deliveryAddress.getText()
						.toString();
				String loclandmark = landmark.getText().toString();
				String locarea = "";
				try {
					locarea = area.getSelectedItem().toString();
				} catch (Exception e) {

				}
				String emailid = email.getText().toString().trim();

				// The email pattern is checked before the blank-field checks, so an empty email
				// gets the valid-email message; other blanks are reported one at a time in the
				// order name, address, landmark, area.
				if (!emailValidator(emailid)) {
					alert("Please enter Valid Email address");
				} else if (locname.equals("") || locdeliveryAddress.equals("")
						|| loclandmark.equals("") || locarea.equals("")
						|| emailid.equals("")) {
					if (locname.equals("")) {
						alert("Please enter Name");
					} else if (emailid.equals("")) {
						alert("Please enter Email-Id");
					} else if (locdeliveryAddress.equals("")) {
						alert("Please enter Address");
					} else if (loclandmark.equals("")) {
						alert("Please enter Landmark");
					} else if (locarea.equals("")) {
						alert("Please select Area");
					}
				} else {
					// Every field is committed to preferences here; InsertCustomer rereads them
					// from there, not from the views.
					fullnameeditor.putString("fullnameSV", locname);
					fullnameeditor.commit();

					deliveryAddresseditor.putString("deliveryAddressSV",
							locdeliveryAddress);
					deliveryAddresseditor.commit();

					landmarkeditor.putString("landmarkSV", loclandmark);
					landmarkeditor.commit();
					emaileditor.putString("emailSV", emailid);
					emaileditor.commit();

					// selectedArea is later sent by both order posts and used by InsertOrder to
					// look up the delivery charge.
					selectedArea = locarea;

					detailsAdres.setVisibility(View.GONE);
					slotSelelayout.setVisibility(View.VISIBLE);

					db = new DatabaseHelper(getApplicationContext());

					System.out.println("locarea" + locarea);
					// Looks up the chosen area's stored slot; its delivery days are either the
					// text All 7 Days or a comma list of two-letter day codes.
					DeliverySlot ds = db.getdeliverslot(locarea);
					String weekDay = ds.getDeliveryDays();

					// Splits today's yyyy/MM/dd into year, month and tdydate for getdate;
					// 2014/01/20, for example, gives 2014, 1 and 20.
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy/MM/dd");
					Date date = new Date();
					System.out.println("today date" + dateFormat.format(date));
					String[] date2 = dateFormat.format(date).split("/");
					year = Integer.valueOf(date2[0]);
					month = Integer.valueOf(date2[1]);
					tdydate = Integer.valueOf(date2[2]);
					System.out.println("year" + year);
					System.out.println("month" + month);
					System.out.println("tdydate" + tdydate);

					// get all keywords from the sweektime field
					if (!weekDay.equalsIgnoreCase("All 7 Days")) {
						// Each listed code becomes the full English day name followed by the date
						// getdate picks, so Mo becomes Monday and its yyyy/MM/dd date, one entry
						// per code in listed order.
						String[] weekdays = weekDay.split(",");
						int weekcount = weekdays.length;
						// Replacing Mo,Tu,We,Th,Fr,Sa,Su with
						// Monday,Tuesday,Wednesday,Thursday,Friday,Saturday,Sunday

						for (int i = 0; i < weekcount; i++) {

							// None of the expanded names contains a code replaced after it, so
							// running the seven replacements in sequence expands a token only
							// once.
							weekdays[i] = weekdays[i].replace("Mo", "Monday");
							weekdays[i] = weekdays[i].replace("Tu", "Tuesday");
							weekdays[i] = weekdays[i].replace("We",
									"Wednesday");
							weekdays[i] = weekdays[i].replace("Th",
									"Thursday");
							weekdays[i] = weekdays[i].replace("Fr", "Friday");
							weekdays[i] = weekdays[i]
									.replace("Sa", "Saturday");
							weekdays[i] = weekdays[i].replace("Su", "Sunday");

							// Pass weekName to getdate function to form
							// date
							String getdate = getdate(weekdays[i]);

							weekdays[i] = weekdays[i] + " " + getdate;
						}
						ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
								ConformBuy.this, R.layout.spinner_item, weekdays);
						// Drop down layout style - list view
						dataAdapter
								.setDropDownViewResource(R.layout.spinner_list_item);
						// attaching data adapter to spinner
						sweekDays.setAdapter(dataAdapter);
					} else {
						// When every day delivers, the four days two to five days ahead are
						// offered; on a Monday that is Wednesday to Saturday. Each name is neither
						// today nor tomorrow, so getdate returns that same day's date.
						String[] weekdays = new String[4];
						SimpleDateFormat dayFormat = new SimpleDateFormat(
								"EEEE", Locale.US);
						Calendar calendar = Calendar.getInstance();
						calendar.add(Calendar.DAY_OF_YEAR, 2);
						weekdays[0] = dayFormat.format(calendar.getTime())
								+ " "
								+ getdate(dayFormat.format(calendar.getTime()));
						calendar.add(Calendar.DAY_OF_YEAR, 1);
						weekdays[1] = dayFormat.format(calendar.getTime())
								+ " "
								+ getdate(dayFormat.format(calendar.getTime()));
						calendar.add(Calendar.DAY_OF_YEAR, 1);
						weekdays[2] = dayFormat.format(calendar.getTime())
								+ " "
								+ getdate(dayFormat.format(calendar.getTime()));
						calendar.add(Calendar.DAY_OF_YEAR, 1);
						weekdays[3] = dayFormat.format(calendar.getTime())
								+ " "
								+ getdate(dayFormat.format(calendar.getTime()));

						ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
								ConformBuy.this, R.layout.spinner_item, weekdays);
						// Drop down layout style - list view
						dataAdapter
								.setDropDownViewResource(R.layout.spinner_list_item);
						// attaching data adapter to spinner
						sweekDays.setAdapter(dataAdapter);
					}

				}
			}

			// Method to valid Email address
			public boolean emailValidator(String email) {
				Pattern pattern;
				Matcher matcher;
				final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
				pattern = Pattern.compile(EMAIL_PATTERN);
				matcher = pattern.matcher(email);
				return matcher.matches();
			}

			// Generate date for the selected week
			private String getdate(String wekday) {

				// Starts from the date saved in year, month and tdydate. Today's name adds 7 and
				// tomorrow's adds 8, so the earliest date offered is two days out. Any other name
				// steps forward one day at a time until the weekday matches, two to six days
				// ahead. On a Monday, Tuesday gives next week's Tuesday (+8) and Thursday gives
				// +3.
				Calendar date = Calendar.getInstance();
				// Passing current date

				date.set(year, month - 1, tdydate);
				// getting current day
				SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);
				// Today's and tomorrow's names come from the clock rather than the saved fields,
				// in US English so they compare with the expanded names; tomorrow is now plus
				// 86,400,000 ms.
				Date d = new Date();
				String dayOfTheWeek = sdf.format(d);
				// Getting tomorrow date
				Date tomorrow = new Date(d.getTime() + (1000 * 60 * 60 * 24));
				String NextdayOfTheWeek = sdf.format(tomorrow);

				// Comparing the selected day with current day and tomorrow
				// day,if the selected day is one of them the date is moved
				// to the next week, otherwise the next matching weekday is used
				if (dayOfTheWeek.equalsIgnoreCase(wekday)
						|| NextdayOfTheWeek.equalsIgnoreCase(wekday)) {

					// If next Day of the week is equal to selected day
					if (NextdayOfTheWeek.equalsIgnoreCase(wekday)) {
						// If Next day then add 8 days from the current date
						date.add(Calendar.DATE, 8);
					} else {
						// If it is today add 7 days to the current date
						date.add(Calendar.DATE, 7);
					}
				} else {

					// A name matching none of the seven leaves the date at today.
					if (wekday.equalsIgnoreCase("MONDAY")) {
						while (date.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
							date.add(Calendar.DATE, 1);
						}
						System.out.println("nexttoday date" + date.getTime());
					} else if (wekday.equalsIgnoreCase("TUESDAY")) {
						while (date.get(Calendar.DAY_OF_WEEK) != Calendar.TUESDAY) {
							date.add(Calendar.DATE, 1);
						}
						System.out.println("nexttoday date" + date.getTime());
					} else if (wekday.equalsIgnoreCase("WEDNESDAY")) {
						while (date.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY) {
							date.add(Calendar.DATE, 1);
						}
						System.out.println("nexttoday date" + date.getTime());
					} else if (wekday.equalsIgnoreCase("THURSDAY")) {
						while (date.get(Calendar.DAY_OF_WEEK) != Calendar.THURSDAY) {
							date.add(Calendar.DATE, 1);
						}
						System.out.println("nexttoday date" + date.getTime());
					} else if (wekday.equalsIgnoreCase("FRIDAY")) {
						while (date.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY) {
							date.add(Calendar.DATE, 1);
						}
						System.out.println("nexttoday date" + date.getTime());
					} else if (wekday.equalsIgnoreCase("SATURDAY")) {
						while (date.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
							date.add(Calendar.DATE, 1);
						}
						System.out.println("nexttoday date" + date.getTime());
					} else if (wekday.equalsIgnoreCase("SUNDAY")) {
						while (date.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
							date.add(Calendar.DATE, 1);
						}
						System.out.println("nexttoday date" + date.getTime());
					}
				}
				System.out.println("nexttoday date2" + date.getTime());
				// Converting the date to corresponding format as it is give out
				// as
				// Tue Jan 21
				String futuredate = String.valueOf(date.getTime());
				// Date.toString has the form EEE MMM dd HH:mm:ss zzz yyyy, so characters 4 to 7
				// hold the month name and 8 to 10 the day, and with a three-letter zone everything
				// from 24 on is the year.
				String furmonth = futuredate.substring(4, 7);
				String furdate = futuredate.substring(8, 10);
				String furyear = futuredate.substring(24);
				// Month names map to two-digit numbers, so the result reads like 2014/01/28.
				furmonth = furmonth.replace("Jan", "01").replace("Feb", "02")
						.replace("Mar", "03").replace("Apr", "04")
						.replace("May", "05").replace("Jun", "06")
						.replace("Jul", "07").replace("Aug", "08")
						.replace("Sep", "09").replace("Oct", "10")
						.replace("Nov", "11").replace("Dec", "12");
				System.out.println("next date2" + furyear + "/" + furmonth
						+ "/" + furdate);

				// Finally date is return in the format of 2014/01/01
				if (!furyear.equals(null) && furyear.length() >= 4) {
					// Keeping the last four characters still gives the year when a longer zone
					// name pushes it further right.
					furyear = furyear.substring(furyear.length() - 4);
				}

				return furyear + "/" + furmonth + "/" + furdate;
			}
		});

		// When payment button is clicked it Stores the time and date in
		// variables for future reference
		paymentbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves to payment and records the chosen slot; the three known labels map to
				// start times 600, 1000 and 1900, and any other label leaves selectedTime as it
				// was.
				slotSelelayout.setVisibility(View.GONE);
				paymentlayout.setVisibility(View.VISIBLE);
				String seledate = sweekDays.getSelectedItem()
						.toString();
				String seletime = timeslot.getSelectedItem().toString();
				if (seletime.equalsIgnoreCase("Early Morning(6 AM to 9 AM)")) {
					selectedTime = "600";
				} else if (seletime
						.equalsIgnoreCase("Day Time(10 AM to 4 PM)")) {
					selectedTime = "1000";
				} else if (seletime
						.equalsIgnoreCase("Late Evening(7 PM to 10 PM)")) {
					selectedTime = "1900";
				}
				// Keeps only the digits of the day entry, so Monday 2014/01/27 becomes 20140127,
				// which is sent as order_delv_date.
				selectedDate = seledate.replaceAll("\\D+", "");

			}
		});

		// Place the order button is clicked,data is retrieved from Db and
		// inserted to the server database
		placeOrder.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Stops with an alert unless one of the three payment buttons is checked.
				if (!(radiobtn1.isChecked() | radiobtn2.isChecked() | radiobtn3
						.isChecked())) {
					alert("Please select Payment Method");
				} else {

					int selectedId = radioPayGroup.getCheckedRadioButtonId();
					// find the radiobutton by returned destionId
					radioPayButton = (RadioButton) findViewById(selectedId);
					// Long button labels are shortened to Card, Cash or Online before being sent
					// as payment_type; a label matching none is sent unchanged.
					selectedPayMethod = String.valueOf(radioPayButton
							.getText());
					selectedPayMethod = selectedPayMethod.replace(
							"Pay On Delivery using Card", "Card");
					selectedPayMethod = selectedPayMethod.replace(
							"Pay On Delivery using Cash", "Cash");
					selectedPayMethod = selectedPayMethod.replace(
							"Online Payment", "Online");
					// Starts the three-post chain; each later post is launched only from the
					// onPostExecute of the one before.
					new InsertCustomer().execute();
				}
			}
		});
	}

	// Alert dialog
	private void alert(String string) {
		// Shows a message with an OK button that only dismisses it; show does not wait, so code
		// after a call keeps running.
		AlertDialog alertDialog = new AlertDialog.Builder(ConformBuy.this)
				.create();
		alertDialog.setMessage(string);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.show();
	}

	// Get delivery details from the server
	InputStream is = null;
	/**
	 * Set by httppost when a post fails, after which the screen finishes; orderFailed reads it to
	 * stop the chain.
	 */
	Boolean errfl = false;
	/**
	 * Form fields of the next post. InsertCustomer appends customer fields, InsertOrder empties
	 * the list and adds order fields, and InsertOrderDetails appends to those, so the last post
	 * carries the order fields too.
	 */
	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	StringBuilder sb = null;
	/**
	 * Raw text of the latest reply, written by each of the four reader methods.
	 */
	String result = null;
	JSONArray jdeliveryslot = null;

	/**
	 * Reads the whole reply that httppost left in is, parses its deliveryslot array and stores
	 * each row as a DeliverySlot, so it must run on the same thread right after
	 * httppost(deliverySlot). Any failure stops at the failing row, rows stored before it stay,
	 * and the error is only printed.
	 */
	private void fetchproduct() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"), 8);
			sb = new StringBuilder();
			// The first line is read on its own and the loop appends the rest, each followed by a
			// newline.
			sb.append(reader.readLine() + "\n");
			String line = "0";

			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString(); // Parsing the fetched Json string to a
									// variable
			System.out.println("result++" + result);

			if (result != null) {
				JSONObject jsonObj = new JSONObject(result);
				System.out.println("zinfo1");
				jdeliveryslot = jsonObj
						.getJSONArray(TAG_DELIVERYSLOT);

				// looping through all delivery slots
				System.out.println(" jinfo  " + jdeliveryslot);
				System.out.println(" jinfo .length() " + jdeliveryslot.length());
				try {
					for (int idx = 0; idx < jdeliveryslot.length(); idx++) {

						JSONObject c = jdeliveryslot.getJSONObject(idx);
						System.out.println("flow");

						// Storing each json item in variable
						String areaCode = c
								.getString(TAG_AREA_CODE);
						String areaName = c
								.getString(TAG_AREA_NAME);
						String deliveryDays = c
								.getString(TAG_DELIVERY_DAYS);
						// The charge is parsed to int before storing; a non-numeric value ends the
						// loop at this row through the outer catch.
						int deliverycharges = Integer.parseInt(c
								.getString(TAG_DELIVERY_CHARGES));

						// Storing all fetched delivery details to
						// DatabaseHelper, through a helper of this worker's own
						DatabaseHelper db = new DatabaseHelper(getApplicationContext());
						// adding to db
						DeliverySlot ds = new DeliverySlot(areaCode, areaName,
								deliveryDays, deliverycharges);
						db.createDeliverySlot(ds);
						// Closing DatabaseHelper
						db.close();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}
		} catch (Exception exception) {
			System.out.println("exception" + exception);
		}

	}

	// Fetch the custID from the server
	JSONArray jcustid = null;

	/**
	 * Reads the customer reply the same way; custID ends as the cust_key of the last object in the
	 * custID array and stays null when the array is empty or parsing fails, which InsertCustomer
	 * treats as failure.
	 */
	private void fetchCustID() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"), 8);
			sb = new StringBuilder();
			sb.append(reader.readLine() + "\n");
			String line = "0";

			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();

			if (result != null) {
				JSONObject jsonObj = new JSONObject(result);
				System.out.println("zinfo1");
				jcustid = jsonObj.getJSONArray(TAG_CUST);

				// looping through the returned customer ids
				System.out.println(" jinfo  " + jcustid);
				System.out.println(" jinfo .length() " + jcustid.length());
				try {
					for (int idx = 0; idx < jcustid.length(); idx++) {

						JSONObject c = jcustid.getJSONObject(idx);
						System.out.println("flow");

						// Storing each json item in variable
						custID = c.getString(TAG_CUSTID);
						System.out.println("inside custID" + custID);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}
		} catch (Exception exception) {
			System.out.println("exception" + exception);
		}

	}

	// Fetch the orderKey from the server
	JSONArray jorderkey = null;

	/**
	 * Reads the order reply the same way; orderKey ends as the order_key of the last object in the
	 * orderkey array and is left unchanged when the array is empty or parsing fails.
	 */
	private void fetchOrderKey() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"), 8);
			sb = new StringBuilder();
			sb.append(reader.readLine() + "\n");
			String line = "0";

			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();

			if (result != null) {
				JSONObject jsonObj = new JSONObject(result);
				System.out.println("zinfo1");
				jorderkey = jsonObj.getJSONArray(TAG_ORDER);

				// looping through the returned order keys
				System.out.println(" jinfo  " + jorderkey);
				System.out.println(" jinfo .length() " + jorderkey.length());
				try {
					for (int idx = 0; idx < jorderkey.length(); idx++) {

						JSONObject c = jorderkey.getJSONObject(idx);
						System.out.println("flow");

						// Storing each json item in variable
						orderKey = c.getString(TAG_ORDERKEY);
						System.out.println("inside orderKey" + orderKey);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}
		} catch (Exception exception) {
			System.out.println("exception" + exception);
		}

	}
	/**
	 * Reads the order-lines reply into result only; nothing in it is checked, so this step counts
	 * as done whenever the post itself succeeded.
	 */
	private void fetchresult() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"), 8);
			sb = new StringBuilder();
			sb.append(reader.readLine() + "\n");
			String line = "0";

			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();
			System.out.println("resultdetails" + result);

		} catch (Exception exception) {
			System.out.println("exception" + exception);
		}

	}

	// Post the form values to the url and keep the response stream
	private void httppost(String link) {
		// Posts nameValuePairs as a UTF-8 form to link and leaves the response body in is for the
		// reader method that follows. On any failure it toasts, sets errfl and finishes the
		// activity; the caller's reader still runs after it returns.
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(link);

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection" + e.toString());
			// The toast is posted to the UI thread because httppost runs inside doInBackground.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(
							ConformBuy.this,
							"Please check your Internet Connection and try again, else contact Customer Care!!!!",
							Toast.LENGTH_LONG).show();

				}
			});
			errfl = true;
			finish();
		}
	}

	/**
	 * Shows the blocking progress dialog, posts to the delivery-slot url with nameValuePairs still
	 * empty at this point, stores the reply rows, then dismisses the dialog.
	 */
	public class FetchDeliverySlots extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(progress_bar_type);
		}

		protected void onProgressUpdate(String... progress) {
			pDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected Void doInBackground(Void... params) {

			httppost(deliverySlot);
			fetchproduct();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dismissDialog(progress_bar_type);
		}

	}

	/**
	 * Sends the code by one GET to the SMS gateway and logs each reply line; the url is built in
	 * onPreExecute on the UI thread, so it holds mobiles and message as they were when the send
	 * started.
	 */
	public class TalkToServer extends AsyncTask<Void, Void, Void> {
		// Full request url for this send, built from the base url
		String requestUrl;
		// Set when the gateway could not be reached or read
		boolean failed;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Only the message is URL-encoded, with the platform default charset; the other
			// parameters go into the query as they stand.
			encoded_message = URLEncoder.encode(message);

			// Create the urlString

			StringBuilder sbPostData = new StringBuilder(mainUrl);
			sbPostData.append("authkey=" + authkey);
			sbPostData.append("&mobiles=" + mobiles);
			sbPostData.append("&message=" + encoded_message);
			sbPostData.append("&route=" + route);
			sbPostData.append("&sender=" + senderId);

			requestUrl = sbPostData.toString();

		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				myURL = new URL(requestUrl);
				myURLConnection = myURL.openConnection();
				myURLConnection.connect();
				reader = new BufferedReader(new InputStreamReader(
						myURLConnection.getInputStream()));
				String response;
				while ((response = reader.readLine()) != null)
					// it prints the API response.
					Log.d("RESPONSE", "" + response);
				reader.close();

			} catch (IOException e) {
				e.printStackTrace();
				// Only an IOException marks failure; onPostExecute then asks the user to try
				// again.
				failed = true;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (failed) {
				alert("Verification code could not be sent, please try again");
			}
		}

	}

	// Ends the order when a step failed, with the cart kept as it is. A failed
	// connection has already been told and closes the screen; a reply without
	// the key it should carry is told here.
	private boolean orderFailed(boolean noKey) {
		if (errfl || noKey) {
			dismissDialog(progress_bar_type);
			if (!errfl) {
				alert("Order could not be placed, please try again");
			}
			return true;
		}
		return false;
	}

	// Place order Thread class
	public class InsertCustomer extends AsyncTask<Void, Void, Void> {
		/**
		 * Rereads the values committed in the address step from preferences and appends them, with
		 * selectedArea, as the customer post's fields; custID is cleared so only this reply can
		 * set it.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(progress_bar_type);
			// the key comes from this send's reply alone
			custID = null;

			phnoSV = phNumpref.getString("phnoSV", "");
			fullnameSV = fullnamepref.getString("fullnameSV", "");
			deliveryAddressSV = deliveryAddresspref.getString(
					"deliveryAddressSV", "");
			landmarkSV = landmarkpref.getString("landmarkSV", "");
			emailSV = emailpref.getString("emailSV", "");

			nameValuePairs.add(new BasicNameValuePair("mobileno", phnoSV));
			nameValuePairs.add(new BasicNameValuePair("email", emailSV));
			nameValuePairs.add(new BasicNameValuePair("custname", fullnameSV));
			nameValuePairs
					.add(new BasicNameValuePair("fulladdr", deliveryAddressSV));
			nameValuePairs.add(new BasicNameValuePair("landmark", landmarkSV));
			nameValuePairs.add(new BasicNameValuePair("area", selectedArea));

		}

		protected void onProgressUpdate(String... progress) {
			pDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Posts the customer fields and parses custID from the reply, both on the background
			// thread.
			httppost(Insertdcust);
			fetchCustID();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// No order is sent without the customer key
			if (orderFailed(custID == null)) {
				return;
			}

			// The order post starts only after the customer key arrived, since its first field is
			// cust_key.
			new InsertOrder().execute();
		}
	}

	// Place order Thread class
	public class InsertOrder extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Drops the customer fields so only order fields go into this post.
			nameValuePairs.removeAll(nameValuePairs);

			Random rnd = new Random();
			// nextInt(900000000) gives 0 to 899999999, so rno is always nine digits, 100000000 to
			// 999999999, giving order numbers like MOBO123456789.
			int rno = 100000000 + rnd.nextInt(900000000);

			orderNo = "MOBO" + rno;

			deliveryAddressSV = deliveryAddresspref.getString(
					"deliveryAddressSV", "");
			landmarkSV = landmarkpref.getString("landmarkSV", "");

			// The cart total is read through the existing helper before db is replaced with a new
			// one.
			String totalCost = String.valueOf(db.totalSum());

			db = new DatabaseHelper(getApplicationContext());
			DeliverySlot ds = db.getdeliverslot(selectedArea);
			// The delivery charge comes from the stored slot of the area chosen in the address
			// step.
			String delvcost = String.valueOf(ds.getdeliveryCharge());
			nameValuePairs.add(new BasicNameValuePair("cust_key", custID));
			nameValuePairs.add(new BasicNameValuePair("order_no", orderNo));
			nameValuePairs.add(new BasicNameValuePair("order_delv_date",
					selectedDate));
			nameValuePairs.add(new BasicNameValuePair("order_delv_time",
					selectedTime));
			nameValuePairs.add(new BasicNameValuePair("order_addr",
					deliveryAddressSV));
			nameValuePairs
					.add(new BasicNameValuePair("order_landmark", landmarkSV));
			nameValuePairs
					.add(new BasicNameValuePair("order_area", selectedArea));
			nameValuePairs
					.add(new BasicNameValuePair("cart_amount", totalCost));

			// Orders of 1000 or more go without a delivery charge: a total of 1250.0 sends 0,
			// while 800.0 sends the area's charge.
			if (Double.valueOf(totalCost) >= 1000) {
				delvcost = "0";
			}
			nameValuePairs
					.add(new BasicNameValuePair("delv_amount", delvcost));
			nameValuePairs.add(new BasicNameValuePair("payment_type",
					selectedPayMethod));

		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected Void doInBackground(Void... params) {
			System.out.println("Insertforder");
			// Posts the order fields and parses orderKey from the reply, both on the background
			// thread.
			httppost(Insertforder);
			fetchOrderKey();
			System.out.println("Insertforder2");

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// No order lines are sent without the order key
			if (orderFailed(orderKey == null)) {
				return;
			}

			new InsertOrderDetails().execute();

		}
	}

	public class InsertOrderDetails extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Appends to the order fields left by InsertOrder, so this post carries them plus
			// name, email and one set of bracketed fields per cart row.
			nameValuePairs.add(new BasicNameValuePair("custname", fullnameSV));
			nameValuePairs.add(new BasicNameValuePair("email", emailSV));

			List<Cart> cart = db.getAllcart();
			int count = db.getcartcount();
			// Rows are numbered from 1 in cart order through order_detail_sr_no[], and every row
			// repeats the same orderKey.
			for (int idx = 0; idx < count; idx++) {
				nameValuePairs.add(new BasicNameValuePair("order_key[]",
						orderKey));
				nameValuePairs.add(new BasicNameValuePair(
						"order_detail_sr_no[]", String.valueOf(idx + 1)));
				nameValuePairs.add(new BasicNameValuePair("prod_key[]", String
						.valueOf(cart.get(idx).getprodKey())));
				nameValuePairs.add(new BasicNameValuePair("prod_name[]", cart
						.get(idx).getprodName()));
				nameValuePairs.add(new BasicNameValuePair("prod_qty[]",
						String.valueOf(cart.get(idx).getprodQuantity())));
				nameValuePairs.add(new BasicNameValuePair("prod_price[]", String
						.valueOf(cart.get(idx).getprodcost())));
				// Each row's amount is quantity times price, so 3 at 25.5 gives 76.5.
				nameValuePairs.add(new BasicNameValuePair("amount[]", String
						.valueOf(cart.get(idx).getprodQuantity() * cart.get(idx).getprodcost())));

			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected Void doInBackground(Void... params) {
			httppost(Insertforderdetails);
			fetchresult();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Only a failed post stops here, since the reply content is never checked.
			if (orderFailed(false)) {
				return;
			}

			// after placing the order putting all the data from cart to order
			// history
			db = new DatabaseHelper(getApplicationContext());
			// Each cart row becomes an order history row under the same orderNo and today's date
			// in dd-MMM-yyyy form, and the cart table is emptied after the loop.
			List<Cart> cart = db.getAllcart();
			int count = db.getcartcount();
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
			String orderDate = df.format(c.getTime());
			for (int idx = 0; idx < count; idx++) {
				int oprodKey = cart.get(idx).getprodKey();
				String oprodName = cart.get(idx).getprodName();
				Float oprodcost = cart.get(idx).getprodcost();
				int oprodQuantity = cart.get(idx).getprodQuantity();
				OrderHistory oh = new OrderHistory(orderNo, orderDate,
						oprodKey, oprodName, oprodcost, oprodQuantity);
				db.createOrderHistory(oh);
			}
			// Delete all data already data from cart to avoid same second time
			db.deleteTableRows("cart");
			// Closing database connection
			db.close();
			// dismiss the progressdialog after sending
			dismissDialog(progress_bar_type);
			AlertDialog alertDialog = new AlertDialog.Builder(ConformBuy.this)
					.create();
			alertDialog.setTitle("Order successful");
			alertDialog.setMessage("Your Order Number-" + orderNo);
			alertDialog.setButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							Intent i = new Intent(getBaseContext(),
									Mainpage.class);
							// CLEAR_TOP returns to an existing main page and drops the screens
							// above it, and this screen then finishes.
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
							finish();
						}
					});
			alertDialog.show();

		}
	}

	/**
	 * Builds the progress dialog on the first showDialog(progress_bar_type) and the activity
	 * reuses it for later calls, which is why pDialog is assigned here. The user cannot cancel it,
	 * so only dismissDialog closes it.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case progress_bar_type:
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

}

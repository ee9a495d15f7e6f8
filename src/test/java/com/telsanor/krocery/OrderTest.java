/*
 * Robolectric tests of the purchase flow in ConformBuy. It runs from phone verification by SMS
 * code, through the address and delivery-slot steps, to cash payment and the order the backend
 * records. conformBuy() seeds a one-row cart and walks from home through Checkout to ConformBuy.
 * addressStep() first seeds a verified number, so the test starts at the address form. The backend
 * field keeps what the app sent (SMS messages, customers, orders, order lines and crash reports),
 * and the tests read these back.
 */
package com.telsanor.krocery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;
import com.telsanor.krocery.helper.DatabaseHelper;
import com.telsanor.krocery.model.Cart;
import com.telsanor.krocery.model.VerifyPhNum;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.acra.ACRA;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.ShopBackend;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
	ShopBackend backend;
	DatabaseHelper db;

	@Before
	public void backend() throws Exception {
		backend = Krocery.backend();
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
	}

	/** From home through Checkout's proceed and YES to ConformBuy, with the given cart. */
	private ConformBuy conformBuy(float cost) {
		// One Leafy Tea line at the given price. The price decides the delivery charge: in the
		// same area a 600 cart pays 30 and a 1000 cart pays nothing.
		db.CartInsert(new Cart(112, "Leafy Tea", cost, 1));
		Mainpage home = Krocery.launch();
		home.findViewById(R.id.cartbucket_button3).performClick();
		Checkout cart = Krocery.follow(home, Checkout.class);
		cart.findViewById(R.id.button1).performClick();
		// Proceed opens the confirm dialog, and its positive button leads on to ConformBuy once
		// the looper runs.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return Krocery.follow(cart, ConformBuy.class);
	}

	private static void type(ConformBuy buy, int id, String text) {
		((EditText) buy.findViewById(id)).setText(text);
	}

	private static void click(ConformBuy buy, int id) {
		buy.findViewById(id).performClick();
		// The looper is idled after each click, so posted UI work and dialogs exist before the
		// test looks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static boolean shown(ConformBuy buy, int id) {
		return buy.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** A number verified on an earlier order goes straight to the address step. */
	private ConformBuy addressStep(float cost) {
		// Both the verified-number row and the saved phnoSV preference are written, as an earlier
		// verified order would leave them.
		db.VerifyPhNumInsert(new VerifyPhNum(9876500000L));
		RuntimeEnvironment.getApplication().getSharedPreferences("phnoSV", Context.MODE_PRIVATE).edit()
				.putString("phnoSV", "9876500000").commit();
		ConformBuy buy = conformBuy(cost);
		type(buy, R.id.phone_no, "9876500000");
		click(buy, R.id.conform);
		return buy;
	}

	private static void fillAddress(ConformBuy buy, int area) {
		type(buy, R.id.fullname, "Asha Rao");
		type(buy, R.id.email_id, "asha.rao@mail.example");
		type(buy, R.id.deliveryAddress, "12 Lake Road");
		type(buy, R.id.landmarkET, "Near the park");
		((Spinner) buy.findViewById(R.id.area)).setSelection(area);
	}

	private static String[] items(Spinner spinner) {
		String[] items = new String[spinner.getAdapter().getCount()];
		for (int i = 0; i < items.length; i++) {
			items[i] = (String) spinner.getAdapter().getItem(i);
		}
		return items;
	}

	@Test
	public void openingStoresTheDeliverySlots() {
		// Just opening ConformBuy fills the delivery-slot table, before any step is done.
		conformBuy(600f);
		assertEquals(3, db.getDeliverySlotcount());
		assertEquals("Mo,We,Fr", db.getdeliverslot("Koramangala").getDeliveryDays());
		assertEquals(50, db.getdeliverslot("Whitefield").getdeliveryCharge());
	}

	@Test
	public void aNewNumberIsVerifiedWithTheCodeSentBySms() {
		ConformBuy buy = conformBuy(600f);
		// Five digits fail the ten-digit check before any code is sent.
		type(buy, R.id.phone_no, "98765");
		click(buy, R.id.conform);
		assertEquals("Enter valid 10 digit phone number", alert());

		type(buy, R.id.phone_no, "9123456780");
		click(buy, R.id.conform);
		assertEquals("Verification code sent", alert());
		assertTrue(shown(buy, R.id.verification_code) && shown(buy, R.id.Ok));
		Krocery.waitFor(() -> backend.sms.containsKey("9123456780"));
		List<String> sent = backend.sms.get("9123456780");
		String message = sent.get(sent.size() - 1);
		// The code is the last space-separated word of the last SMS sent to that number.
		int code = Integer.parseInt(message.substring(message.lastIndexOf(' ') + 1));

		// (code + 1) % 10000 gives a different value, for example 1234 becomes 1235 and 9999
		// becomes 0.
		type(buy, R.id.verification_code, String.valueOf((code + 1) % 10000));
		click(buy, R.id.Ok);
		assertEquals("Wrong code, Please enter correct code.", alert());
		assertTrue(shown(buy, R.id.verificationlayout));

		type(buy, R.id.verification_code, String.valueOf(code));
		click(buy, R.id.Ok);
		assertFalse(shown(buy, R.id.verificationlayout));
		assertTrue(shown(buy, R.id.detailsAddrs));
		// The area spinner offers three areas, as many as the stored delivery slots.
		assertEquals(3, ((Spinner) buy.findViewById(R.id.area)).getAdapter().getCount());

		// next time the number is known: the tick shows and no code is sent
		ConformBuy again = conformBuy(600f);
		assertTrue(shown(again, R.id.check));
		// Nine digits no longer match the stored number, so the tick hides, and restoring the
		// tenth digit shows it again.
		type(again, R.id.phone_no, "912345678");
		assertFalse(shown(again, R.id.check));
		type(again, R.id.phone_no, "9123456780");
		assertTrue(shown(again, R.id.check));
		click(again, R.id.conform);
		assertTrue(shown(again, R.id.detailsAddrs));
		// Still one message, because the second order reused the verified number without sending a
		// new code.
		assertEquals(1, backend.sms.get("9123456780").size());
	}

	@Test
	public void theAddressStepRefusesEachMissingFieldAndKeepsTheValues() {
		ConformBuy buy = addressStep(600f);
		type(buy, R.id.email_id, "asha@mail");
		click(buy, R.id.proceedSlot);
		// Fields are checked in the order email, name, address, landmark. An email without a dot
		// after the @ is refused before the empty name is reported.
		assertEquals("Please enter Valid Email address", alert());
		type(buy, R.id.email_id, "asha.rao@mail.example");
		click(buy, R.id.proceedSlot);
		assertEquals("Please enter Name", alert());
		type(buy, R.id.fullname, "Asha Rao");
		click(buy, R.id.proceedSlot);
		assertEquals("Please enter Address", alert());
		type(buy, R.id.deliveryAddress, "12 Lake Road");
		click(buy, R.id.proceedSlot);
		assertEquals("Please enter Landmark", alert());
		fillAddress(buy, 0);
		click(buy, R.id.proceedSlot);
		assertTrue(shown(buy, R.id.slotSelection));
		assertEquals(3, items((Spinner) buy.findViewById(R.id.timeSlot)).length);
		// The name is saved to preferences on proceeding, and the next visit refills the form from
		// them, as the address shows below.
		assertEquals("Asha Rao", buy.getSharedPreferences("fullnameSV", Context.MODE_PRIVATE).getString("fullnameSV", ""));

		ConformBuy again = addressStep(600f);
		assertEquals("12 Lake Road", ((EditText) again.findViewById(R.id.deliveryAddress)).getText().toString());
	}

	/** Each offered day is "Weekday yyyy/MM/dd", on that weekday, within the given days from today. */
	private static void assertDays(String[] days, int firstDay, int lastDay) throws Exception {
		// Locale.US keeps weekday names in English, to match the spinner's text whatever the JVM
		// default is.
		SimpleDateFormat date = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
		SimpleDateFormat weekday = new SimpleDateFormat("EEEE", Locale.US);
		Calendar today = Calendar.getInstance();
		for (String day : days) {
			String[] parts = day.split(" ");
			Calendar when = Calendar.getInstance();
			when.setTime(date.parse(parts[1]));
			assertEquals(day, parts[0], weekday.format(when.getTime()));
			// The day offset is rounded. A target at midnight 2.4 days from 14:00 today counts as
			// 2, so the time of day does not tip it.
			long ahead = Math.round((when.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0);
			assertTrue(day, ahead >= firstDay && ahead <= lastDay);
		}
	}

	@Test
	public void deliveryDaysComeFromTheAreasDays() throws Exception {
		ConformBuy buy = addressStep(600f);
		fillAddress(buy, 0);
		click(buy, R.id.proceedSlot);
		String[] all = items((Spinner) buy.findViewById(R.id.weekDays));
		// Area 0 offers four days, 2 to 5 days ahead. Area 1 offers only its Mo,We,Fr days, each
		// within 2 to 8 days.
		assertEquals(4, all.length);
		assertDays(all, 2, 5);

		buy = addressStep(600f);
		fillAddress(buy, 1);
		click(buy, R.id.proceedSlot);
		String[] some = items((Spinner) buy.findViewById(R.id.weekDays));
		assertEquals(3, some.length);
		assertTrue(some[0].startsWith("Monday ") && some[1].startsWith("Wednesday ") && some[2].startsWith("Friday "));
		assertDays(some, 2, 8);
	}

	/** Fills the steps up to payment and picks cash. */
	private static void payByCash(ConformBuy buy) {
		// Area 1 is Koramangala, which the placed order reports with a delivery charge of 30.
		fillAddress(buy, 1);
		click(buy, R.id.proceedSlot);
		click(buy, R.id.paymentButton);
		((RadioButton) buy.findViewById(R.id.radioButton2)).setChecked(true);
	}

	/** Places the order with cash; returns the order sent. */
	private Map<String, String> placeOrder(ConformBuy buy) {
		payByCash(buy);
		// The count taken before the click marks where the new order lands in backend.orders.
		int orders = backend.orders.size();
		click(buy, R.id.place_order);
		// The order is sent off the main thread, so the test polls for the success dialog.
		Krocery.waitFor(() -> "Order successful".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		assertEquals(orders + 1, backend.orders.size());
		return backend.orders.get(orders);
	}

	@Test
	public void placingTheOrderSendsItAndMovesTheCartToHistory() {
		ConformBuy buy = addressStep(600f);
		fillAddress(buy, 1);
		click(buy, R.id.proceedSlot);
		click(buy, R.id.paymentButton);
		click(buy, R.id.place_order);
		// Without a radio choice, the place button only shows an alert.
		assertEquals("Please select Payment Method", alert());

		Map<String, String> order = placeOrder(buy);
		assertEquals("Cash", order.get("payment_type"));
		assertEquals("30", order.get("delv_amount"));
		assertEquals("Koramangala", order.get("order_area"));
		Map<String, String> customer = backend.customers.get(backend.customers.size() - 1);
		// The order refers to the customer created for the verified number, and the order line
		// refers to the order's key.
		assertEquals(customer.get("cust_key"), order.get("cust_key"));
		assertEquals("9876500000", customer.get("mobileno"));
		Map<String, String> line = backend.orderLines.get(backend.orderLines.size() - 1);
		assertEquals(order.get("order_key"), line.get("order_key"));
		assertEquals("112", line.get("prod_key"));

		// On success the cart is emptied and its line is copied into history under the order
		// number.
		assertEquals(0, db.getcartcount());
		assertEquals("Your Order Number-" + order.get("order_no"), alert());
		assertEquals(1, db.getOrderHistorycount(order.get("order_no")));
		// Confirming the success dialog starts home and finishes the purchase screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent home = shadowOf(buy).getNextStartedActivity();
		assertEquals(Mainpage.class.getName(), home.getComponent().getClassName());
		assertTrue(buy.isFinishing());
	}

	@Test
	public void aFailedOrderKeepsTheCart() throws Exception {
		ConformBuy buy = addressStep(600f);
		payByCash(buy);
		// a reply that carries no customer key places nothing
		HttpServer server = Krocery.serve("Service unavailable");
		try {
			click(buy, R.id.place_order);
			// The failure shows only after the reply comes back, so its message is polled.
			Krocery.waitFor(() -> "Order could not be placed, please try again".equals(alert()));
		} finally {
			server.stop(0);
		}
		// The cart row is still there after the failed attempt.
		assertEquals(1, db.getcartcount());
		// nor does a server that can't be reached: the screen says so and closes
		click(buy, R.id.place_order);
		// Both servers are now stopped, so the request fails, and settle waits for the progress
		// dialog to close.
		Krocery.settle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please check your Internet Connection"));
		assertTrue(buy.isFinishing());
		assertEquals(1, db.getcartcount());
		// History stays empty, because neither attempt moved anything.
		assertEquals(0, db.getOrderHistorycount());
	}

	@Test
	public void deliveryIsFreeFromOneThousand() {
		// A 1000 cart pays no delivery, against 30 for a 600 cart in the same area.
		assertEquals("0", placeOrder(addressStep(1000f)).get("delv_amount"));
	}

	@Test
	public void backAsksBeforeLeaving() {
		ConformBuy buy = conformBuy(600f);
		// Back only opens the Exit Purchase dialog and does not finish the screen by itself.
		buy.onBackPressed();
		assertEquals("Exit Purchase", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertFalse(buy.isFinishing());
	}

	@Test
	public void aCrashReportReachesTheServerWithTheToast() {
		int reports = backend.crashReports.size();
		// The report reaches the backend later, so its arrival is polled.
		ACRA.getErrorReporter().handleException(new IllegalStateException("checkout crashed"));
		Krocery.waitFor(() -> backend.crashReports.size() > reports);
		assertTrue(backend.crashReports.get(reports).get("STACK_TRACE").contains("checkout crashed"));
		// The toast also appears later, so it is polled after the report.
		Krocery.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.crash_toast_text),
				ShadowToast.getTextOfLatestToast());
	}
}

/*
 * Robolectric tests of the cart screen and of order history, driven from the launcher through
 * Krocery's helpers against the shared backend. Each test reaches Checkout or OrderHistoryActivity
 * the way a user does. It then checks totals, toasts and the next started activity, while seeding
 * and reading the app's database directly through DatabaseHelper.
 */
package com.telsanor.krocery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsanor.krocery.helper.DatabaseHelper;
import com.telsanor.krocery.model.Cart;
import com.telsanor.krocery.model.OrderHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
	DatabaseHelper db;

	@Before
	public void backend() throws Exception {
		Krocery.backend();
		// The helper opens the same database the app uses, so rows inserted here are seen by the
		// screens launched afterwards.
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
	}

	/**
	 * Launches home and follows its cart button into Checkout, so the cart is loaded again from
	 * the database on every call.
	 */
	private static Checkout checkout() {
		Mainpage home = Krocery.launch();
		home.findViewById(R.id.cartbucket_button3).performClick();
		return Krocery.follow(home, Checkout.class);
	}

	@Test
	public void cartRowsChangeTheTotalAndProceedConfirmsThePurchase() {
		Mainpage home = Krocery.launch();
		home.findViewById(R.id.add_img1).performClick();
		home.findViewById(R.id.add_img2).performClick();
		home.findViewById(R.id.cartbucket_button3).performClick();
		Checkout cart = Krocery.follow(home, Checkout.class);
		View screen = cart.getWindow().getDecorView();
		ListView rows = (ListView) cart.findViewById(R.id.item_listview);
		// Slot 1 sells at 190, as HomeTest shows, so slot 2's item is the other 135 of this 325
		// total.
		assertEquals("325.0", Krocery.text(screen, R.id.total));

		rows.getChildAt(1).findViewById(R.id.minusimageView3).performClick();
		// The removal is not seen at once, so waitFor runs the main looper until only one row is
		// left.
		Krocery.waitFor(() -> rows.getChildCount() == 1);
		assertEquals(1, db.getcartcount());
		assertEquals("190.0", Krocery.text(screen, R.id.total));
		cart.findViewById(R.id.button1).performClick();
		// The 190 left in the cart is under the minimum, so proceed only shows a toast.
		assertEquals("Minimum Order amount is 499.00 Rs", ShadowToast.getTextOfLatestToast());

		View row = rows.getChildAt(0);
		row.findViewById(R.id.plusimageView5).performClick();
		row.findViewById(R.id.plusimageView5).performClick();
		assertEquals("3", Krocery.text(row, R.id.oneTextView4));
		// Two plus clicks raise the quantity from 1 to 3, giving 3 × 190 = 570. That is above 499,
		// so proceed now asks for confirmation instead.
		assertEquals("570.0", Krocery.text(screen, R.id.total));
		cart.findViewById(R.id.button1).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Confirm Purchase", shadowOf(confirm).getTitle());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Pending main-looper work is run so that the activity start is recorded before it is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ConformBuy.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void proceedNeedsRowsAndAcceptsExactlyTheMinimum() {
		Checkout cart = checkout();
		// With no cart rows at all, proceed refuses before any amount check.
		cart.findViewById(R.id.button1).performClick();
		assertEquals("Cart is Empty", ShadowToast.getTextOfLatestToast());

		// A single row of exactly 499 passes, so the minimum is inclusive. Checkout is opened
		// again so it reads the new row.
		db.CartInsert(new Cart(1, "Rice", 499f, 1));
		cart = checkout();
		cart.findViewById(R.id.button1).performClick();
		assertEquals("Confirm Purchase", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	/**
	 * Opens the sliding menu with the home item and taps group 11, child 0, which MenuTest shows
	 * is the Order History group.
	 */
	private static OrderHistoryActivity history() {
		Mainpage home = Krocery.launch();
		shadowOf(home).clickMenuItem(android.R.id.home);
		Krocery.clickChild((ExpandableListView) home.findViewById(R.id.slidingmenu_view), 11, 0);
		return Krocery.follow(home, OrderHistoryActivity.class);
	}

	@Test
	public void orderHistoryListsEachOrderOnceAndOpensItsLines() {
		// Three lines across two order numbers: the list must show one row per order, not one per
		// line.
		db.createOrderHistory(new OrderHistory("MOBO1", "01-Dec-2026", 104, "Spicewell Turmeric Powder", 190f, 2));
		db.createOrderHistory(new OrderHistory("MOBO1", "01-Dec-2026", 112, "Leafy Tea", 225f, 1));
		db.createOrderHistory(new OrderHistory("MOBO2", "05-Dec-2026", 112, "Leafy Tea", 225f, 3));
		OrderHistoryActivity history = history();
		ListView orders = (ListView) history.findViewById(R.id.orderhistory_listview);
		assertEquals(2, orders.getAdapter().getCount());
		assertEquals("MOBO1", Krocery.text(orders.getChildAt(0), R.id.order_number));
		assertEquals("05-Dec-2026", Krocery.text(orders.getChildAt(1), R.id.order_date));

		orders.performItemClick(orders.getChildAt(0), 0, 0);
		OrderHistoryCart order = Krocery.follow(history, OrderHistoryCart.class);
		assertEquals(2, ((ListView) order.findViewById(R.id.item_listview)).getAdapter().getCount());
		// The first order's total is 190 × 2 + 225 × 1 = 605.
		assertEquals("605.0", Krocery.text(order, R.id.total));
	}

	@Test
	public void moveToCartCopiesTheOrderIntoTheCart() {
		db.createOrderHistory(new OrderHistory("MOBO2", "05-Dec-2026", 112, "Leafy Tea", 225f, 3));
		OrderHistoryActivity history = history();
		ListView orders = (ListView) history.findViewById(R.id.orderhistory_listview);
		orders.performItemClick(orders.getChildAt(0), 0, 0);
		OrderHistoryCart order = Krocery.follow(history, OrderHistoryCart.class);
		assertEquals("Move to Cart", Krocery.text(order, R.id.button1));
		order.findViewById(R.id.button1).performClick();
		Checkout cart = Krocery.follow(order, Checkout.class);
		// The history line's quantity of 3 is copied unchanged, so the total is 225 × 3 = 675.
		assertEquals(3, db.getcart(112).getprodQuantity());
		assertEquals("675.0", Krocery.text(cart, R.id.total));
	}
}

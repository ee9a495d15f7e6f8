/*
 * Drives the product list screens under Robolectric: searching from the shop page, browsing the
 * sliding menu down to a tea list, changing cart quantities with plus and minus, and opening a
 * list with the server stopped. Every test launches Mainpage afresh and reaches each screen by
 * clicking, handing the current activity and the expected next class to Krocery.follow, so each
 * step relies on the one before.
 */
package com.telsanor.krocery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsanor.krocery.helper.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductListTest {
	@Before
	public void backend() throws Exception {
		// Runs before each test; the offline test launches home first and only then stops the
		// server, so home still loads its data.
		Krocery.backend();
	}

	@Test
	public void searchBoxSuggestsProductNamesAndListsTheMatches() {
		Mainpage home = Krocery.launch();
		home.findViewById(R.id.shop_button).performClick();
		ShopCategory shop = Krocery.follow(home, ShopCategory.class);
		shadowOf(shop).clickMenuItem(android.R.id.home);
		AutoCompleteTextView search = (AutoCompleteTextView) shop.findViewById(R.id.searchBar);
		// Before any text is typed the adapter holds 59 entries; typing narrows them.
		assertEquals(59, search.getAdapter().getCount());
		search.setText("Green");
		// Android filters on a background thread, so the count changes some time after setText;
		// waiting for it keeps the next step from reading the unfiltered list.
		Krocery.waitFor(() -> search.getAdapter().getCount() == 4);
		// Robolectric keeps every window GONE, so no drop-down opens: the first suggestion is picked
		// as the drop-down picks it, putting its text in the box and calling the item listener.
		search.setText((String) search.getAdapter().getItem(0));
		search.getOnItemClickListener().onItemClick(null, null, 0, 0);
		// The item listener empties the box once it has taken the choice, so an empty box shows
		// that the listener ran.
		assertEquals("", search.getText().toString());
		searchItemQuantitylist found = Krocery.follow(shop, searchItemQuantitylist.class);
		ListView products = (ListView) found.findViewById(R.id.item_listview);
		// The opened list shows two products, the first being the picked name, which also titles
		// the screen.
		assertEquals(2, products.getAdapter().getCount());
		assertEquals("Leafy Green Tea", products.getAdapter().getItem(0));
		assertEquals("Leafy Green Tea", Krocery.text(found, R.id.item_navigation2));
		// a row turned over from a product without a badge shows the next one's badge
		View plain = products.getAdapter().getView(0, null, products);
		assertEquals(View.GONE, plain.findViewById(R.id.offer_image1).getVisibility());
		// Handing row 0's view back as convertView means the badge shows only if getView sets its
		// visibility on every row rather than only hiding it.
		View badged = products.getAdapter().getView(1, plain, products);
		assertEquals(View.VISIBLE, badged.findViewById(R.id.offer_image1).getVisibility());
	}

	/** Opens the product list of the sliding menu's Drink > Tea > Leafy Tea. */
	private static ItemQuantitylist teaList(Mainpage home) {
		Krocery.clickChild((ExpandableListView) home.findViewById(R.id.slidingmenu_view), 2, 0);
		ShopSubCategory drink = Krocery.follow(home, ShopSubCategory.class);
		Krocery.clickChild((ExpandableListView) drink.findViewById(R.id.menu_view), 0, 0);
		return Krocery.follow(drink, ItemQuantitylist.class);
	}

	@Test
	public void plusAndMinusChangeTheCartAndTheBadge() {
		Mainpage home = Krocery.launch();
		ItemQuantitylist tea = teaList(home);
		ListView products = (ListView) tea.findViewById(R.id.item_listview);
		View row = products.getChildAt(0);
		assertEquals("Leafy Tea", Krocery.text(row, R.id.itemname_textView2));
		assertEquals("225.0", Krocery.text(row, R.id.product_prizetextView2));
		GlobalState state = (GlobalState) tea.getApplication();
		DatabaseHelper db = new DatabaseHelper(tea);

		row.findViewById(R.id.plus_imageview).performClick();
		row.findViewById(R.id.plus_imageview).performClick();
		assertEquals(2, db.getcart(112).getprodQuantity());
		assertEquals(2, state.getItemsState());
		// The badge counts cart lines, not units: two of one product give 1 here, while itemsState
		// is 2.
		assertEquals("1", Krocery.text(tea, R.id.no_items_cart));

		tea.findViewById(R.id.cart_Button01).performClick();
		Checkout cart = Krocery.follow(tea, Checkout.class);
		assertEquals(1, ((ListView) cart.findViewById(R.id.item_listview)).getAdapter().getCount());
		// The total is quantity times price: 2 × 225.0 = 450.0.
		assertEquals("450.0", Krocery.text(cart, R.id.total));
	}

	@Test
	public void minusLowersThenDeletesAndStopsAtZero() {
		Mainpage home = Krocery.launch();
		ItemQuantitylist tea = teaList(home);
		View row = ((ListView) tea.findViewById(R.id.item_listview)).getChildAt(0);
		DatabaseHelper db = new DatabaseHelper(tea);
		row.findViewById(R.id.plus_imageview).performClick();
		row.findViewById(R.id.plus_imageview).performClick();
		row.findViewById(R.id.minus_imageview).performClick();
		assertEquals(1, db.getcart(112).getprodQuantity());
		row.findViewById(R.id.minus_imageview).performClick();
		// At quantity 1 a minus deletes the cart row instead of storing 0, so the cart is empty.
		assertEquals(0, db.getcartcount());
		assertEquals("0", Krocery.text(tea, R.id.no_items_cart));
		row.findViewById(R.id.minus_imageview).performClick();
		// A minus with nothing in the cart leaves both the shown quantity and itemsState at 0,
		// never below.
		assertEquals("0", Krocery.text(row, R.id.pqty_textview));
		assertEquals(0, ((GlobalState) tea.getApplication()).getItemsState());
	}

	@Test
	public void withoutTheServerTheListSaysSoAndCloses() throws Exception {
		Mainpage home = Krocery.launch();
		// Stopped after home has loaded, so only the list's own request finds no server; stop also
		// clears the running instance, so a later ShopBackend.start builds a new one.
		backend.ShopBackend.stop();
		ItemQuantitylist tea = teaList(home);
		// With no data the list finishes itself and explains why in a toast.
		assertTrue(tea.isFinishing());
		assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("Please check your Internet"));
	}
}

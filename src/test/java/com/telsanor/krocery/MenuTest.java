/*
 * Robolectric tests of navigation. They cover the sliding menu's groups and children, and the
 * ShopSubCategory and ItemQuantitylist screens those lead to. They also cover the Order History
 * entry with its home image, and the twelve ShopCategory images with the key each one passes on.
 */
package com.telsanor.krocery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Before
	public void backend() throws Exception {
		Krocery.backend();
	}

	@Test
	public void slidingMenuListsTheCategoriesAndOpensTheirProductMenus() {
		Mainpage home = Krocery.launch();
		// The action bar's home item is clicked first, as a user does before touching the menu.
		shadowOf(home).clickMenuItem(android.R.id.home);
		ExpandableListView menu = (ExpandableListView) home.findViewById(R.id.slidingmenu_view);
		ExpandableListAdapter groups = menu.getExpandableListAdapter();
		// Twelve groups: categories at 0 to 10, then Order History at 11, which other tests reach
		// as group 11, child 0.
		assertEquals(12, groups.getGroupCount());
		assertEquals("Cook", ((Slidemenu) groups.getGroup(0)).getTitle());
		assertEquals("Home and Kitchen", ((Slidemenu) groups.getGroup(10)).getTitle());
		assertEquals("Order History", ((Slidemenu) groups.getGroup(11)).getTitle());
		// Child 1 of group 1 is Snacks, and the screens it opens are headed by that group's title,
		// Eat.
		assertEquals("Snacks", ((SlidemenuItem) groups.getChild(1, 1)).getTitle());

		Krocery.clickChild(menu, 1, 1);
		// Choosing a child hides the static sliding menu before the next screen opens.
		assertEquals(View.GONE, Mainpage.slidingMenu.getVisibility());
		ShopSubCategory eat = Krocery.follow(home, ShopSubCategory.class);
		ExpandableListView menus = eat.findViewById(R.id.menu_view);
		assertEquals(2, menus.getExpandableListAdapter().getGroupCount());
		assertEquals("Rice", ((Productmenu) menus.getExpandableListAdapter().getGroup(0)).getTitle());
		// The screen opens with the chosen subcategory's group expanded (Snacks, index 1) and the
		// others closed.
		assertTrue(menus.isGroupExpanded(1));
		assertFalse(menus.isGroupExpanded(0));

		Krocery.clickChild(menus, 1, 0);
		ItemQuantitylist chips = Krocery.follow(eat, ItemQuantitylist.class);
		// The three navigation labels trace the path taken: category, subcategory, product menu.
		assertEquals("Eat", Krocery.text(chips, R.id.item_navigation1));
		assertEquals("Snacks", Krocery.text(chips, R.id.item_navigation2));
		assertEquals("Crunchy Potato Chips", Krocery.text(chips, R.id.item_navigation3));
		ListView products = (ListView) chips.findViewById(R.id.item_listview);
		assertEquals(2, products.getAdapter().getCount());
		// The list's items are the product names as strings, in the order shown.
		assertEquals("Crunchy Potato Chips", products.getAdapter().getItem(0));
		assertEquals("Crunchy Potato Chips Family Pack", products.getAdapter().getItem(1));
	}

	@Test
	public void orderHistoryGroupAndHomeImageOfTheMenu() {
		Mainpage home = Krocery.launch();
		shadowOf(home).clickMenuItem(android.R.id.home);
		Krocery.clickChild((ExpandableListView) home.findViewById(R.id.slidingmenu_view), 11, 0);
		OrderHistoryActivity history = Krocery.follow(home, OrderHistoryActivity.class);
		history.findViewById(R.id.home).performClick();
		Intent back = shadowOf(history).getNextStartedActivity();
		assertEquals(Mainpage.class.getName(), back.getComponent().getClassName());
		// CLEAR_TOP returns to the existing home instead of stacking a new one on top.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void shopCategoryImagesOpenTheirKeys() {
		Mainpage home = Krocery.launch();
		home.findViewById(R.id.shop_button).performClick();
		ShopCategory shop = Krocery.follow(home, ShopCategory.class);
		int[] images = { R.id.product_imageView1, R.id.product_imageView2, R.id.product_imageView3,
				R.id.product_imageView4, R.id.product_imageView5, R.id.product_imageView6, R.id.product_imageView7,
				R.id.product_imageView8, R.id.product_imageView9, R.id.product_imageView10,
				R.id.product_imageView11, R.id.product_imageView12 };
		// Image n carries searchKey n, so the fifth image passes 5. The default of 0 would show
		// that the extra was absent.
		for (int key = 1; key <= 12; key++) {
			shop.findViewById(images[key - 1]).performClick();
			// Each start is taken off the queue right after its click, so every check reads the
			// intent of that click.
			Intent next = shadowOf(shop).getNextStartedActivity();
			assertEquals(ShopSubCategory.class.getName(), next.getComponent().getClassName());
			assertEquals(key, next.getIntExtra("searchKey", 0));
		}
		shop.findViewById(R.id.homeImage).performClick();
		assertEquals(Mainpage.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());

		// Key 1 opens the Weekly Offers menu, with its group collapsed.
		shop.findViewById(R.id.product_imageView1).performClick();
		ShopSubCategory offers = Krocery.follow(shop, ShopSubCategory.class);
		ExpandableListView menus = offers.findViewById(R.id.menu_view);
		assertEquals("Weekly Offers", ((Productmenu) menus.getExpandableListAdapter().getGroup(0)).getTitle());
		assertFalse(menus.isGroupExpanded(0));
		// the child id is the item's id
		assertEquals(111, menus.getExpandableListAdapter().getChildId(0, 0));
	}
}

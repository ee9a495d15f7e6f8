/*
 * Robolectric tests of the home screen as launched against the shared backend. They cover which
 * products fill the six offer slots, which badge each discount gets, and what the add buttons do
 * to the cart. They also cover where the buttons lead, and how home behaves when the server is
 * gone or returns just one product. picture() compares images by the single colour at their
 * centre.
 */
package com.telsanor.krocery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.telsanor.krocery.helper.DatabaseHelper;
import com.telsanor.smartimage.SmartImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.ShopBackend;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@Before
	public void backend() throws Exception {
		Krocery.backend();
	}

	/** The colour at the middle of the picture a view shows, once it has loaded. */
	private static int picture(ImageView view) {
		// Images arrive on worker threads and are set through posted main-looper work, so this
		// polls until a drawable exists. It fails once the waitFor deadline passes.
		Krocery.waitFor(() -> view.getDrawable() != null);
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// Samples the centre pixel, for example (50, 50) in a 100 × 100 bitmap, so pictures are
		// compared without comparing whole bitmaps.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	@Test
	public void offersFillSixSlotsWithTheFirstDiscountedProducts() {
		Mainpage home = Krocery.launch();
		// products 101 to 103 cost their MRP and are skipped
		assertEquals("Spicewell Turmeric Powder", Krocery.text(home, R.id.prod_name1));
		assertEquals("200.0", Krocery.text(home, R.id.mrp_rate1));
		assertEquals("190.0", Krocery.text(home, R.id.prod_rate1));
		assertEquals("Savour Namkeen", Krocery.text(home, R.id.prod_name6));
		assertEquals(0xFFFB8C00, picture((ImageView) home.findViewById(R.id.prod_image1)));
		// the search table holds every product's name
		assertEquals(59, new DatabaseHelper(home).getAllprodcount());
	}

	@Test
	public void badgesFollowTheDiscount() {
		Mainpage home = Krocery.launch();
		assertEquals(0xFFFFB300, picture((ImageView) home.findViewById(R.id.offer_image1))); // 5
		assertEquals(0xFFF4511E, picture((ImageView) home.findViewById(R.id.offer_image2))); // 10
		assertEquals(0xFFC2185B, picture((ImageView) home.findViewById(R.id.offer_image4))); // 15
		// Slot 6's discount gets no badge, and its image is hidden rather than left empty.
		assertEquals(View.GONE, home.findViewById(R.id.offer_image6).getVisibility()); // 7
	}

	@Test
	public void addImageInsertsThenRaisesAndTheBadgeCountsRows() {
		Mainpage home = Krocery.launch();
		DatabaseHelper db = new DatabaseHelper(home);
		// The first click inserts a row with quantity 1. The second raises that row to 2 rather
		// than adding another, so the badge, which counts rows, still reads 1.
		home.findViewById(R.id.add_img1).performClick();
		assertEquals("Item Added to Cart", ShadowToast.getTextOfLatestToast());
		home.findViewById(R.id.add_img1).performClick();
		assertEquals(2, db.getcart(104).getprodQuantity());
		assertEquals("1", Krocery.text(home, R.id.cart_value));
		home.findViewById(R.id.add_img2).performClick();
		assertEquals(1, db.getcart(105).getprodQuantity());
		assertEquals("2", Krocery.text(home, R.id.cart_value));
	}

	@Test
	public void anUnfilledSlotAddsNothing() throws Exception {
		// The reply lists product 104 alone, so slot 1 is filled and slot 2 stays empty.
		HttpServer server = Krocery.serve("{\"dprod\":[{\"prod_key\":\"104\",\"prod_display_name\":\"Spicewell Turmeric Powder\","
				+ "\"prod_mrp\":\"200\",\"prod_price\":\"190\",\"prod_discount\":\"5\",\"prod_img_code\":\"cook\",\"prod_img_version\":\"1\"}]}");
		try {
			Mainpage home = Krocery.launch();
			assertEquals("Spicewell Turmeric Powder", Krocery.text(home, R.id.prod_name1));
			home.findViewById(R.id.add_img2).performClick();
			assertEquals(0, new DatabaseHelper(home).getcartcount());
		} finally {
			// The replacement server holds port 80, so it is stopped even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void cartButtonOpensCheckoutAndShopButtonOpensCategories() {
		Mainpage home = Krocery.launch();
		home.findViewById(R.id.shop_button).performClick();
		Krocery.follow(home, ShopCategory.class);
		home.findViewById(R.id.cartbucket_button3).performClick();
		Krocery.follow(home, Checkout.class);
		// After these navigations home has called finish.
		assertTrue(home.isFinishing());
	}

	@Test
	public void withoutTheServerHomeSaysSoAndCloses() {
		// With the backend stopped, the launch still completes. Its server task then fails, so
		// home shows a toast and finishes.
		ShopBackend.stop();
		Mainpage home = Krocery.launch();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please check your Internet Connection"));
		assertTrue(home.isFinishing());
	}

	@Test
	public void smartImageViewShowsThePictureItsUrlServes() {
		SmartImageView view = new SmartImageView(RuntimeEnvironment.getApplication(), null);
		// setImageUrl returns at once, and picture() then waits for the bitmap that the worker
		// thread posts.
		view.setImageUrl("http://www.grocer.example/media/catalog/product/drink.1.png");
		assertEquals(0xFF43A047, picture(view));
	}
}

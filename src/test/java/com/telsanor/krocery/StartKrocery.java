/*
 * Reads the six home product slots in order and prints the name, MRP and price of each, then the
 * cart count, then draws the laid-out window into a bitmap and saves it.
 */
package com.telsanor.krocery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example: Robolectric plays the host. It starts the manifest's application and its
 * launcher activity against the backend stand-in, prints what the home screen shows and writes a
 * screenshot to target/krocery-home.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartKrocery {
	@Test
	public void start() throws Exception {
		Krocery.backend();
		Mainpage home = Krocery.launch();
		// One row per home slot, giving its name, MRP and price views in the order the print uses.
		int[][] slots = { { R.id.prod_name1, R.id.mrp_rate1, R.id.prod_rate1 }, { R.id.prod_name2, R.id.mrp_rate2, R.id.prod_rate2 },
				{ R.id.prod_name3, R.id.mrp_rate3, R.id.prod_rate3 }, { R.id.prod_name4, R.id.mrp_rate4, R.id.prod_rate4 },
				{ R.id.prod_name5, R.id.mrp_rate5, R.id.prod_rate5 }, { R.id.prod_name6, R.id.mrp_rate6, R.id.prod_rate6 } };
		System.out.println("Krocery home screen (" + home.getClass().getSimpleName() + ")");
		for (int[] slot : slots) {
			System.out.println("  " + Krocery.text(home, slot[0]) + "  MRP " + Krocery.text(home, slot[1]) + "  price " + Krocery.text(home, slot[2]));
		}
		System.out.println("  cart: " + Krocery.text(home, R.id.cart_value) + " item(s)");
		// Waits until the sixth slot's image has a drawable, so the screenshot is not drawn before
		// the images are in place.
		Krocery.waitFor(() -> ((ImageView) home.findViewById(R.id.prod_image6)).getDrawable() != null);
		View root = home.getWindow().getDecorView();
		// Bitmap.createBitmap throws on a zero width or height, so the decor view must already be
		// laid out.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// FileOutputStream fails if target/ is missing; PNG ignores the quality of 100.
		try (FileOutputStream out = new FileOutputStream("target/krocery-home.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  screenshot: target/krocery-home.png");
	}
}

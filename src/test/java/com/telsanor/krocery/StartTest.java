/*
 * Checks startup: the manifest's application class, the home screen's action bar and sliding menu
 * toggle, that Actionhome inflates its layout, and that MainApplication keeps one tracker per
 * name.
 */
package com.telsanor.krocery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherOpensHomeWithItsActionBarAndMenu() throws Exception {
		Krocery.backend();
		// The application object exists before any activity does and is already the manifest's
		// GlobalState.
		assertTrue(RuntimeEnvironment.getApplication() instanceof GlobalState);
		Mainpage home = Krocery.launch();
		assertTrue(home.getActionBar().isShowing());
		assertNotNull(home.findViewById(R.id.homeImage));
		// A static field on Mainpage, filled in by the launch above.
		SlidingMenu menu = Mainpage.slidingMenu;
		assertEquals(View.GONE, menu.getVisibility());
		shadowOf(home).clickMenuItem(android.R.id.home);
		assertEquals(View.VISIBLE, menu.getVisibility());
		shadowOf(home).clickMenuItem(android.R.id.home);
		assertEquals(View.GONE, menu.getVisibility());
	}

	@Test
	public void actionhomeShowsTheActionHomeLayout() {
		Actionhome screen = Robolectric.buildActivity(Actionhome.class).setup().get();
		assertNotNull(screen.findViewById(R.id.homeImage));
	}

	@Test
	public void oneTrackerPerNameReused() {
		// The cast succeeds only because the manifest's application, asserted to be GlobalState
		// elsewhere, is also a MainApplication.
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		assertSame(app.getTracker(MainApplication.TrackerName.APP_TRACKER),
				app.getTracker(MainApplication.TrackerName.APP_TRACKER));
		// The Tracker stub does not override equals, so this compares identity: different names
		// must give different objects.
		assertNotEquals(app.getTracker(MainApplication.TrackerName.GLOBAL_TRACKER),
				app.getTracker(MainApplication.TrackerName.ECOMMERCE_TRACKER));
		assertSame(app.getTracker(MainApplication.TrackerName.ECOMMERCE_TRACKER),
				app.getTracker(MainApplication.TrackerName.ECOMMERCE_TRACKER));
	}
}

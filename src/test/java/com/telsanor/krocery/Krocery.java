/*
 * Test helpers that move through the app as a user does. They launch the launcher activity, follow
 * each intent an activity started into the next real activity, and wait for background work by
 * running the main looper. The usual order is backend() in @Before, then launch(), clicks, and
 * follow(). launch and follow both call settle, so the screen's server task has finished before
 * any assertion.
 */
package com.telsanor.krocery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.ShopBackend;

/** Drives the app as a user does: from the launcher, through the intents the app itself fires. */
final class Krocery {
	private Krocery() {
	}

	/**
	 * The backend stand-in, started once per JVM. Every test runs in the one Robolectric sandbox
	 * that robolectric.properties configures, so all of them see the same instance.
	 */
	static ShopBackend backend() throws Exception {
		return ShopBackend.start();
	}

	/** Stops the backend stand-in and answers every request on its port with this body instead. */
	static HttpServer serve(String body) throws Exception {
		ShopBackend.stop();
		// The backend is stopped first so that loopback port 80 is free. Binding fails if
		// something still holds it.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			// The request body is read in full before replying, whatever the method or path.
			exchange.getRequestBody().readAllBytes();
			byte[] reply = body.getBytes(StandardCharsets.UTF_8);
			// The exact length is sent, so the client reads just the body's UTF-8 bytes.
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		return server;
	}

	/** Runs the main looper until the condition holds, while the app's worker threads go on. */
	static void waitFor(BooleanSupplier condition) {
		// Each pass idles the looper, checks the condition, and otherwise sleeps 20 ms. A
		// condition that holds after 100 ms takes about five passes, and one that never holds
		// fails with "timed out" after 15 s.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until the screen's "Please wait..." dialog is gone, that is its server task is done. */
	static void settle() {
		waitFor(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			// If no dialog was ever shown, the screen counts as settled, so screens without a
			// server task return at once.
			return dialog == null || !dialog.isShowing();
		});
	}

	static Mainpage launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.telsanor.krocery");
		// setup() runs create, start, resume and visible, as a real launch does.
		Mainpage home = Robolectric.buildActivity(Mainpage.class, intent).setup().get();
		settle();
		return home;
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Expands the group and taps the child, as a finger on the list does. */
	static void clickChild(ExpandableListView list, int group, int child) {
		list.expandGroup(group);
		// A child's flat position counts the rows above it in expanded groups. With only group 1
		// expanded, group 1 child 1 sits at 1 + 1 + 1 = 3.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		// A fresh row view is built, so the row does not have to be laid out on screen.
		View row = list.getAdapter().getView(flat, null, list);
		list.performItemClick(row, flat, list.getAdapter().getItemId(flat));
	}

	/** Opens the activity that the given one started last, which must be of the expected class. */
	static <T extends Activity> T follow(Activity from, Class<T> expected) {
		// getNextStartedActivity removes the intent from the queue, so each started activity can
		// be followed only once.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		T activity = Robolectric.buildActivity(expected, next).setup().get();
		settle();
		return activity;
	}
}

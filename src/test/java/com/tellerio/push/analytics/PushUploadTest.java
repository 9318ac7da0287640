/*
 * Seeds push_events with two records before each test, adds push_feedback entries where a test
 * needs them, then calls c.uploadEvents or c.uploadFeedback. Each test checks which bodies reached
 * the local server and which records remain in the preferences. uploadsDone runs after each test
 * and waits until c's static flags canUploadEvents and canUploadFeedback both read true.
 */
package com.tellerio.push.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.talnolor.shell.App;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The push uploader posting stored event and feedback records to its fixed hosts, which reach
 * the local test server through the proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PushUploadTest {

	private Context context;
	private SharedPreferences events;
	private SharedPreferences feedback;

	@Before
	public void launch() throws Exception {
		App.launch();
		context = RuntimeEnvironment.getApplication();
		events = context.getSharedPreferences("push_events", Context.MODE_PRIVATE);
		feedback = context.getSharedPreferences("push_feedback", Context.MODE_PRIVATE);
		events.edit().putString("records", "[\"open\",\"click\"]").commit();
	}

	@After
	public void uploadsDone() throws Exception {
		App.await(() -> allowed("canUploadEvents") && allowed("canUploadFeedback"));
	}

	/**
	 * Reads a private static boolean of c by name through reflection. A missing or unreadable
	 * field fails the test with AssertionError instead of returning false.
	 */
	private static boolean allowed(String flag) {
		try {
			Field field = c.class.getDeclaredField(flag);
			field.setAccessible(true);
			return field.getBoolean(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void eventsArePostedOnceAndDroppedOnSuccess() throws Exception {
		App.serve("/p", 200, "ok");
		CountDownLatch answer = App.hold("/p");
		// The second call comes while the first post is held, and only one post is expected.
		c.uploadEvents(context);
		c.uploadEvents(context);
		answer.countDown();
		App.await(() -> "[]".equals(events.getString("records", "")));
		// The single body is the stored records string exactly as it was kept.
		assertEquals("[[\"open\",\"click\"]]", App.received.get("/p").toString());
		assertEquals("[]", events.getString("records", ""));
	}

	@Test
	public void failedEventUploadKeepsRecords() throws Exception {
		// A 500 answer must leave both records stored.
		App.serve("/p", 500, "");
		c.uploadEvents(context);
		App.await(() -> App.received.get("/p") != null && allowed("canUploadEvents"));
		assertEquals("[\"open\",\"click\"]", events.getString("records", ""));
	}

	@Test
	public void feedbackRemovesOnlyPostedRecords() throws Exception {
		App.serve("/api/push_gather", 200, "ok");
		// Only the JSON entry m1 is expected to be posted as form fields, msgId=m1&action=open,
		// and removed; m2, which is not JSON, stays stored.
		feedback.edit().putString("m1", "{\"msgId\":\"m1\",\"action\":\"open\"}")
				.putString("m2", "not json").commit();
		c.uploadFeedback(context);
		App.await(() -> !feedback.contains("m1"));
		assertEquals("[msgId=m1&action=open]", App.received.get("/api/push_gather").toString());
		assertEquals("not json", feedback.getString("m2", ""));
	}

	@Test
	public void nothingIsSentWithoutNetwork() throws Exception {
		// Null active network info stands for no connection, so neither upload may post.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		feedback.edit().putString("m1", "{\"msgId\":\"m1\"}").commit();
		c.uploadEvents(context);
		c.uploadFeedback(context);
		// Waits for both flags first, so the empty checks below run after the uploads have
		// finished.
		uploadsDone();
		assertNull(App.received.get("/p"));
		assertNull(App.received.get("/api/push_gather"));
	}
}

package com.talnolor.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.garronex.marpg.Ixbetro_Game_Activity;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does, and a local HTTP server that the app's fixed URLs reach
 * through the JVM's proxy settings.
 */
public class App {

	/** Requests received, by path: a GET's query, else the body. */
	public static final Map<String, List<String>> received = new ConcurrentHashMap<String, List<String>>();
	/**
	 * Maps a path to {code, body}; the code is kept as text and parsed when answering.
	 */
	private static final Map<String, String[]> answers = new ConcurrentHashMap<String, String[]>();
	private static HttpServer server;
	private static final Map<String, CountDownLatch> holds = new ConcurrentHashMap<String, CountDownLatch>();

	/** The manifest's launcher intent, resolved and started: GameApplication is already up. */
	public static Ixbetro_Game_Activity launch() throws Exception {
		// Per-launch state is cleared so one test's calls, answers and requests do not carry into
		// the next. The server itself stays up.
		Engine.calls.clear();
		ShadowLog.clear();
		answers.clear();
		holds.clear();
		received.clear();
		startServer();
		Context context = RuntimeEnvironment.getApplication();
		PackageManager pm = context.getPackageManager();
		// Resolving the launcher intent tests the manifest's launcher entry rather than a class
		// named here.
		Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> activity = Class.forName(
				pm.resolveActivity(intent, 0).activityInfo.name).asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume, as a real launch does.
		return (Ixbetro_Game_Activity) Robolectric.buildActivity(activity, intent).setup().get();
	}

	/** Runs the main looper past the logo, so that the update check starts. */
	public static void pastLogo() {
		// This advances the paused main looper's clock by 1.5 s and runs what falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
	}

	/** Runs the main looper until done holds, for at most 5 s. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// 500 rounds of 10 ms give 5 s at most. idle() runs posted UI work, and the sleep lets
		// background threads move on.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// One last idle runs what arrived in the final round. Reaching the limit is not a failure
		// here; the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers path with code and body; any host reaches this server. */
	public static void serve(String path, int code, String body) {
		answers.put(path, new String[] {String.valueOf(code), body});
	}

	/** Holds the answers to path until the returned latch is counted down. */
	public static CountDownLatch hold(String path) {
		CountDownLatch latch = new CountDownLatch(1);
		// One latch per path; holding the same path again replaces the first latch.
		holds.put(path, latch);
		return latch;
	}

	private static void startServer() throws IOException {
		// Created once per JVM. Port 0 lets the OS pick a free port.
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", exchange -> {
				String p = exchange.getRequestURI().getPath();
				try (InputStream in = exchange.getRequestBody()) {
					String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
					// This is recorded before the hold, so a test sees the request while its
					// answer is still held. A GET without a query records null.
					received.computeIfAbsent(p, k -> new CopyOnWriteArrayList<String>()).add(
							"GET".equals(exchange.getRequestMethod()) ? exchange.getRequestURI().getQuery() : body);
				}
				CountDownLatch held = holds.get(p);
				if (held != null) {
					try {
						// Waits at most 5 s, then answers anyway.
						held.await(5, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
				// An unserved path gets 404 with an empty body.
				String[] answer = answers.getOrDefault(p, new String[] {"404", ""});
				byte[] bytes = answer[1].getBytes(StandardCharsets.UTF_8);
				// With an empty body, length 0 makes HttpServer send a chunked response that
				// carries no bytes.
				exchange.sendResponseHeaders(Integer.parseInt(answer[0]), bytes.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(bytes);
				}
			});
			server.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// An empty list also routes localhost and 127.* through the proxy.
		System.setProperty("http.nonProxyHosts", "");
	}

	/** How many waiting views (ixbetro_waiting, a ProgressBar) the game frame holds. */
	public static int waitingViews(Activity activity) {
		// The content view's first child is the game frame.
		ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		int count = 0;
		for (int i = 0; i < frame.getChildCount(); i++) {
			View child = frame.getChildAt(i);
			// A waiting view counts as a ViewGroup whose first child is a ProgressBar.
			if (child instanceof ViewGroup && ((ViewGroup) child).getChildAt(0) instanceof ProgressBar) {
				count++;
			}
		}
		return count;
	}

	/** Messages logged under tag. */
	public static String log(String tag) {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Each message ends in '\n', so "a\nb" matches two consecutive messages.
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}
}

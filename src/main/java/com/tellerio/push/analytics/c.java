/*
 * Uploads stored events and feedback on one lazily created background thread, each kind guarded by
 * a flag so that only one run of it is queued at a time. A flag is cleared when its upload is
 * submitted and set again when the handler receives message 18 (events) or 19 (feedback), which is
 * sent at the end of the run.
 */
package com.tellerio.push.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cocos.push.service.f;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class c {

	private static boolean canUploadEvents = true;

	private static boolean canUploadFeedback = true;
	// Re-enables the matching upload once its background run has finished
	private static Handler handler = new Handler() {
		public final void handleMessage(Message message) {
			super.handleMessage(message);
			if(message.what == 18) {
				canUploadEvents = true;
			} else if(message.what == 19) {
				canUploadFeedback = true;
			}
		}
	};

	private static ExecutorService sExecutor;

	static void uploadEvents(final Context context) {
		// The upload runs only when f.x(context) is true and no event upload is pending; otherwise
		// the call does nothing.
		if (f.x(context) && canUploadEvents) {
			canUploadEvents = false;
			execute(new Runnable() {
				public final void run() {
					List<String> list = e.a().a(context);
					// A null or empty list skips the request but still sends message 18, so later
					// uploads are not blocked.
					if(list != null && list.size() > 0) {
						com.tellerio.push.b.a response = f.a("http://t.tellerio.com/p", a.a(list), "");
						if(response.a()) {
							d.a("Upload event sucess.");
							e.a().a(context, true);
						} else {
							d.a("Upload event error. " + response.b().a());
							e.a().b(context);
						}
					}
					handler.sendEmptyMessage(18);
				}
			});
		}
	}

	public static void uploadFeedback(final Context context) {
		if (f.x(context) && canUploadFeedback) {
			canUploadFeedback = false;
			execute(new Runnable() {
				public final void run() {
					ArrayList<String> list = com.tellerio.push.a.b.a().a(context);
					if(list != null && list.size() != 0) {
						// Entries come in pairs: message id followed by its content
						int count = list.size() / 2;
						for (int i = 0; i < count; i++) {
							String msgId = list.get(i * 2);
							String content = com.tellerio.push.a.a.a(list.get(i * 2 + 1));
							if(!TextUtils.isEmpty(content)) {
								com.tellerio.push.b.a response = f.b("http://push.intf.tellerio.com/api/push_gather", content, "");
								// Only successful entries are passed with their msgId to b(...);
								// failures are just logged.
								if(response.a()) {
									d.a("Upload feedback sucess.");
									com.tellerio.push.a.b.a().b(context, msgId);
								} else {
									d.a("Upload feedback error.msgId:" + msgId + "..code:"
										+ response.b().a());
								}
							}
						}
						handler.sendEmptyMessage(19);
						return;
					}
					handler.sendEmptyMessage(19);
				}
			});
		}
	}

	/**
	 * A single-thread executor runs the uploads one after another in submission order.
	 */
	private static void execute(Runnable runnable) {
		if(sExecutor == null) {
			sExecutor = Executors.newSingleThreadExecutor();
		}
		sExecutor.execute(runnable);
	}

}

/*
 * Runs the check on the thread the checker calls back on, then moves UI work to the main thread
 * and engine calls to the GL thread. The installed versionName is sent to the service. A different
 * version in the answer leads to showNewVersionDlg; otherwise the flow goes straight to
 * getServerList. The dialog path reaches getServerList later, through hideNewVersionDlg.
 * beginUpdate is separate: it downloads an APK and starts the installer while mDownloading is set.
 */
package com.talnolor.shell;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ixbetro.components.update.UpdateServiceChecker;
import com.selritra.api.ICommonHandler;
import com.selritra.api.SelritraAPI;
import com.talnolor.shell.utils.Log;
import com.talnolor.shell.view.UpdateVersionView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * The app update that runs after the logo: a newer version is offered in UpdateVersionView (or
 * handed to the common handler when it updates by itself); otherwise, or once the dialog is
 * closed, the engine is asked for the server list.
 */
public class IxbetroUpdate {

	/**
	 * Set while the dialog is shown; hideNewVersionDlg removes that view and clears the field.
	 */
	private static UpdateVersionView mUpdateView = null;
	/**
	 * volatile because the download thread clears it while IsDownloading may be read from another
	 * thread.
	 */
	private static volatile boolean mDownloading = false;

	public static void checkUpdateServices() {
		final BaseActivity activity = IxbetroHelper.getActivity();
		String version = "";
		try {
			version = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("IxbetroUpdate", "no package info");
		}
		final String curVersion = version;
		// With no UpdateUrl in the config, the request URL is only "?version=..."; new URL rejects
		// it with an IOException, HttpConnection reports -1, and the flow moves on to the server
		// list.
		UpdateServiceChecker.getInstance().check(Config.instance().getString("UpdateUrl", ""),
				curVersion, new UpdateServiceChecker.CheckListener() {
					@Override
					public void onNewVersion(final String newVersion, final String url,
							final boolean force) {
						// Checker callbacks arrive on the request's background thread, so the
						// dialog is built on the UI thread.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showNewVersionDlg(curVersion, newVersion, url, force);
							}
						});
					}

					@Override
					public void onNoUpdate() {
						getServerList();
					}
				});
	}

	private static void showNewVersionDlg(String curVersion, String newVersion, String url,
			boolean force) {
		ICommonHandler commonHandler = SelritraAPI.getCommonHandler();
		// A handler that updates by itself gets the url and the version, and getServerList is not
		// called from here.
		if (commonHandler != null && commonHandler.isCustomAppUpdate()) {
			commonHandler.customAppUpdate(url, newVersion, force);
			return;
		}
		mUpdateView = new UpdateVersionView();
		mUpdateView.setVersion(curVersion, newVersion);
		mUpdateView.setUpdateUrl(url);
		mUpdateView.setForceUpdate(force);
		IxbetroHelper.getActivity().showView(mUpdateView.getView());
	}

	public static void hideNewVersionDlg() {
		if (mUpdateView != null) {
			IxbetroHelper.getActivity().hideView(mUpdateView.getView());
			mUpdateView = null;
		}
		// Runs even when no dialog is shown, so every call requests the server list.
		getServerList();
	}

	private static void getServerList() {
		IxbetroHelper.getActivity().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				IxbetroLogin.native_getServerList();
			}
		});
	}

	public static boolean IsDownloading() {
		return mDownloading;
	}

	/**
	 * Downloads the APK at url on a background thread, then hands it to the package installer.
	 */
	public static void beginUpdate(final String url) {
		mDownloading = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				BaseActivity activity = IxbetroHelper.getActivity();
				// Each update overwrites the same update.apk in the external cache directory.
				File apk = new File(activity.getExternalCacheDir(), "update.apk");
				try {
					download(url, apk);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(apk),
							"application/vnd.android.package-archive");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
				} catch (IOException e) {
					Log.e("IxbetroUpdate", "download failed: " + e);
				} finally {
					// The finally block clears the flag after success or an IOException, and also
					// when an uncaught runtime exception ends the thread.
					mDownloading = false;
				}
			}
		}).start();
	}

	private static void download(String url, File apk) throws IOException {
		InputStream in = new URL(url).openStream();
		try {
			OutputStream out = new FileOutputStream(apk);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}

/*
 * Helpers shared by the screens: mail to support, toasts, fonts, the other-apps images, the screen
 * size check, the menu items and crash reporting. handleLastCrashIfAny installs a handler that
 * saves any uncaught crash's stack trace to preferences, and on a later start offers that report
 * by mail.
 */
package com.valvara.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.Menu;
import android.widget.Toast;

import com.valvara.base.R;
import com.valvara.base.vo.ApplicationDetails;

import java.io.InputStream;

public class UIUtils {
	private static final String CRASH = "CRASH";

	public static void sendMail(Activity activity, String subject, String body) {
		// ACTION_SENDTO with a mailto URI is answered only by mail apps, addressed to the support
		// email.
		Intent intent = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("mailto:" + ApplicationDetails.getSupportEmail()));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// A null body leaves the mail text empty instead of adding a null extra.
		if (body != null)
			intent.putExtra(Intent.EXTRA_TEXT, body);
		activity.startActivity(intent);
	}

	public static void toast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static Typeface getFont(AssetManager assets, String path) {
		return Typeface.createFromAsset(assets, path);
	}

	/** An other app's image in the assets (on the class path, as in an apk); on big screens its "@2x" one. */
	public static Bitmap getAboutGraphics(String image, boolean big) {
		if (big)
			image = image.replaceFirst("\\.png$", "@2x.png");
		try (InputStream in = UIUtils.class.getResourceAsStream("/assets/" + image)) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			Log.w("UIUtils", "No image " + image, e);
			return null;
		}
	}

	public static boolean isScreenLayoutSizeBig(Context context) {
		// The mask keeps just the size bits; LARGE and XLARGE count as big.
		int size = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** Offers the crash that the handler installed here saved to the user by mail, once. */
	public static void handleLastCrashIfAny(final Activity activity) {
		final SharedPreferences preferences = activity.getApplicationContext()
				.getSharedPreferences(CRASH, Context.MODE_PRIVATE);
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// Unwrapping an earlier CrashSaver keeps the chain one deep, however many screens call
		// this.
		if (previous instanceof CrashSaver)
			previous = ((CrashSaver) previous).previous;
		Thread.setDefaultUncaughtExceptionHandler(new CrashSaver(preferences, previous));

		// The handler is installed before the old report is read, so a crash while handling it is
		// still saved.
		final String report = preferences.getString(CRASH, null);
		if (report == null)
			return;
		// The report is removed before the dialog is shown, so it is offered once even if the user
		// cancels.
		preferences.edit().remove(CRASH).commit();
		new AlertDialog.Builder(activity).setMessage(R.string.application_error)
				.setPositiveButton("Send", (dialog, which) -> sendMail(activity,
						ApplicationDetails.getAppFullName() + " Crash Report", report))
				.setNegativeButton("Cancel", null).show();
	}

	private record CrashSaver(SharedPreferences preferences, Thread.UncaughtExceptionHandler previous)
			implements Thread.UncaughtExceptionHandler {
		@Override
		public void uncaughtException(Thread thread, Throwable error) {
			// commit writes synchronously, so the trace is stored before the previous handler ends
			// the process.
			preferences.edit().putString(CRASH, Log.getStackTraceString(error)).commit();
			if (previous != null)
				previous.uncaughtException(thread, error);
		}
	}

	public static boolean onDeviceMenuButtonClicked(Menu menu) {
		// Ids 1 and 2 are the ones ActivityTrafficController.onMenuOptionsItemSelected maps to
		// Settings and About.
		menu.add(Menu.NONE, 1, Menu.NONE, "Settings");
		menu.add(Menu.NONE, 2, Menu.NONE, "About");
		return true;
	}
}

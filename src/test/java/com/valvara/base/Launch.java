/*
 * Resolves the launcher activity from the package manager at run time, builds it through
 * Robolectric's setup and walks its window's view tree for text.
 */
package com.valvara.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Not a test: starts the launcher activity that the manifest names under Robolectric and prints its screen's text. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	/**
	 * Runs this class through JUnitCore so the Robolectric runner prepares the app before start
	 * runs.
	 */
	public static void main(String[] args) {
		JUnitCore.main(Launch.class.getName());
	}

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup().get();
		System.out.println(activity.getClass().getSimpleName() + " shows:");
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// isShown is false when the view or any ancestor is not visible, so hidden text is left
		// out.
		if (view instanceof TextView && view.isShown())
			System.out.println("  " + ((TextView) view).getText());
		// Depth first in child order; a view that is not a group ends the loop at once.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			print(((ViewGroup) view).getChildAt(i));
	}
}

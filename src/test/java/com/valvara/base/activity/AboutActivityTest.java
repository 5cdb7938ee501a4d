/*
 * Robolectric tests of AboutActivity's three tabs: the about tab's mail and website links, the
 * help tab and the return to the about tab after an orientation change, and the more-apps list
 * under each market. JUnit makes a new instance per test, so the field initialisers give each test
 * its own set-up activity.
 */
package com.valvara.base.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.view.*;
import android.widget.*;

import com.valvara.base.util.Constants.TypeOfMarket;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.widget.HelpTabView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
	private final ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
	private final AboutActivity activity = controller.get();

	/**
	 * marketName is static, so a test that changes it would leak into later tests without this
	 * reset.
	 */
	@After
	public void resetMarket() {
		ApplicationDetails.marketName = TypeOfMarket.AMAZON;
	}

	/**
	 * Sends only an ACTION_DOWN event; the links are expected to react to it without a matching up
	 * event.
	 */
	private static void touch(TextView view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	@Test
	public void aboutTabShowsFirstAndItsLinksOpen() {
		assertTrue(activity.getAboutButton().isChecked());
		ViewGroup about = (ViewGroup) activity.getCurrentTab().getChildAt(0);
		assertEquals("Valvara Quiz Topics", ((TextView) about.getChildAt(0)).getText().toString());
		assertEquals("support@valvara.com", activity.getSupportUrl().getText().toString());
		touch(activity.getSupportUrl());
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals("mailto:support@valvara.com", mail.getDataString());
		assertEquals("Valvara Quiz Topics", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		touch(activity.getCompanyWebsite());
		assertEquals("http://www.valvara.com", shadowOf(activity).getNextStartedActivity().getDataString());
		// With activity checking on, a start whose intent resolves to no activity fails, so the
		// second touch takes the path that shows the error toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		touch(activity.getCompanyWebsite());
		assertEquals("Plese check URL", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void helpTabSwapsInAndConfigurationChangeShowsAboutAgain() {
		activity.getSegmentText().check(activity.getHelpButton().getId());
		ScrollView help = (ScrollView) activity.getCurrentTab().getChildAt(0);
		assertEquals(8, ((HelpTabView) help.getChildAt(0)).getChildCount());
		// Only the help tab's view is left, so the about view was removed rather than kept beneath
		// it.
		assertEquals(1, activity.getCurrentTab().getChildCount());
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		assertTrue(activity.getAboutButton().isChecked());
		assertEquals(activity.getSupportUrl().getParent(), activity.getCurrentTab().getChildAt(0));
	}

	@Test
	public void moreAppsListsTheAppsWithTheLinkOfTheMarket() {
		// Each row is a market, then the link prefixes expected for app 0 and app 1; under
		// SAMSUNG, app 0 opens a samsungapps: link but app 1 a market: link.
		String[][] links = { { "ANDROID", "market:", "market:" }, { "AMAZON", "amzn:", "amzn:" },
				{ "BLACKBERRY", "appworld:", "appworld:" }, { "SAMSUNG", "samsungapps:", "market:" } };
		for (String[] market : links) {
			ApplicationDetails.marketName = TypeOfMarket.valueOf(market[0]);
			activity.getSegmentText().check(activity.getMoreAppsButton().getId());
			ListView list = (ListView) activity.getCurrentTab().getChildAt(0);
			for (int i = 0; i < 2; i++) {
				AboutActivity.ViewHolder row = (AboutActivity.ViewHolder) list.getAdapter().getView(i, null, list).getTag();
				assertEquals(ApplicationDetails.getOtherAppNames()[i], row.label.getText().toString());
				assertEquals(48, ((BitmapDrawable) row.icon.getDrawable()).getBitmap().getWidth());
				assertNotNull(row.label.getTypeface());
				list.performItemClick(null, i, i);
				assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith(market[i + 1]));
			}
			// RadioGroup.check does nothing for the button already checked, so going back to about
			// lets the next market's check rebuild the list.
			activity.getSegmentText().check(activity.getAboutButton().getId());
		}
	}
}

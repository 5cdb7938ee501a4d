package com.valvara.base.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvara.base.util.Constants.TypeOfMarket;
import com.valvara.base.util.Utils;
import com.valvara.base.vo.ApplicationDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopicListActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void resetMarket() {
		ApplicationDetails.marketName = TypeOfMarket.AMAZON;
	}

	/** Each row's text, with " (locked)" where it shows the lock icon. */
	private static List<String> rows(TopicListActivity activity) {
		ListView list = activity.getListView();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			TextView row = (TextView) list.getAdapter().getView(i, null, list);
			rows.add(row.getText() + (row.getCompoundDrawables()[2] != null ? " (locked)" : ""));
		}
		return rows;
	}

	private Class<?> nextScreen() throws ClassNotFoundException {
		Intent next = shadowOf(app).getNextStartedActivity();
		return next == null ? null : Class.forName(next.getComponent().getClassName());
	}

	@Test
	public void launcherShowsTheTopicsOfTheDataFile() throws Exception {
		Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(TopicListActivity.class.getName(), main.getComponent().getClassName());
		TopicListActivity activity = Robolectric.buildActivity(TopicListActivity.class, main).setup().get();
		assertEquals(List.of("Percentages", "Ratios", "Averages (locked)", "Time and Work (locked)",
				"Probability (locked)"), rows(activity));
	}

	@Test
	public void lockedTopicOpensThePurchaseScreenOfTheMarket() throws Exception {
		TopicListActivity activity = Robolectric.buildActivity(TopicListActivity.class).setup().get();
		ListView list = activity.getListView();
		list.performItemClick(null, 0, 0);
		assertNull(nextScreen());
		list.performItemClick(null, 2, 2);
		assertEquals(AmazonInAppPurchaseActivity.class, nextScreen());
		ApplicationDetails.marketName = TypeOfMarket.SAMSUNG;
		list.performItemClick(null, 3, 3);
		assertEquals(SamsungInAppPurchaseActivity.class, nextScreen());
	}

	@Test
	public void barsAndMenuOpenTheirScreens() throws Exception {
		TopicListActivity activity = Robolectric.buildActivity(TopicListActivity.class).setup().get();
		activity.getBaseLayout().navigationBar.btnSettings.performClick();
		assertEquals(SettingsActivity.class, nextScreen());
		activity.getBaseLayout().navigationBar.btnInfo.performClick();
		assertEquals(AboutActivity.class, nextScreen());
		activity.getBaseLayout().footerBar.buyFullVersionButton.performClick();
		assertEquals(AmazonInAppPurchaseActivity.class, nextScreen());
		shadowOf(activity).clickMenuItem(1);
		assertEquals(SettingsActivity.class, nextScreen());
		shadowOf(activity).clickMenuItem(2);
		assertEquals(AboutActivity.class, nextScreen());
	}

	@Test
	public void boughtFullVersionUnlocksEveryTopicOnRestart() {
		ActivityController<TopicListActivity> controller = Robolectric.buildActivity(TopicListActivity.class).setup();
		TopicListActivity activity = controller.get();
		controller.pause().stop().restart().start().resume();
		assertFalse(activity.getAlreadyFetchedFullVersionTopics());
		Utils.fullVersionPurchaseSuccess(activity);
		controller.pause().stop().restart().start().resume();
		assertEquals(List.of("Percentages", "Ratios", "Averages", "Time and Work", "Probability"), rows(activity));
		assertTrue(activity.getAlreadyFetchedFullVersionTopics());
		assertEquals(View.GONE, activity.getBaseLayout().footerBar.buyFullVersionButton.getVisibility());
	}

	@Test
	public void savedCrashIsOfferedByMailOnce() {
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {});
		try {
			Robolectric.buildActivity(TopicListActivity.class).setup();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
					new IllegalStateException("boom"));
			Robolectric.buildActivity(TopicListActivity.class).setup();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent mail = shadowOf(app).getNextStartedActivity();
			assertEquals("mailto:support@valvara.com", mail.getDataString());
			assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("IllegalStateException: boom"));
			ShadowAlertDialog.reset();
			Robolectric.buildActivity(TopicListActivity.class).setup();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}
}

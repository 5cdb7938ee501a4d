/*
 * Robolectric tests of TopicListActivity: the topic rows read from the data file and which of them
 * show a lock, where a locked row, the bars and the menu lead under each market, unlocking after a
 * purchase, and offering a saved crash by mail. Started screens are read from the application's
 * shadow as short class names.
 */
package com.valvara.base.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.valvara.base.util.Constants.TypeOfMarket;
import com.valvara.base.util.Utils;
import com.valvara.base.vo.ApplicationDetails;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class TopicListActivityTest {
	/**
	 * Built but not created; each test runs setup itself or builds another activity.
	 */
	private final ActivityController<TopicListActivity> controller = Robolectric.buildActivity(TopicListActivity.class);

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
			// getCompoundDrawables returns left, top, right, bottom, so index 2 is the right-hand
			// drawable, where the lock sits.
			rows.add(row.getText() + (row.getCompoundDrawables()[2] != null ? " (locked)" : ""));
		}
		return rows;
	}

	private static String nextScreen() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Null when nothing was started; otherwise a name relative to the package, such as
		// .activity.SettingsActivity.
		return next == null ? null : next.getComponent().getShortClassName();
	}

	@Test
	public void launcherShowsTheTopicsOfTheDataFile() {
		Context app = RuntimeEnvironment.getApplication();
		Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		TopicListActivity activity = (TopicListActivity) Robolectric.buildActivity(TopicListActivity.class, main).setup().get();
		assertEquals(TopicListActivity.class.getName(), main.getComponent().getClassName());
		// The first two topics are free; the other three carry the lock until the full version is
		// bought.
		assertEquals(List.of("Percentages", "Ratios", "Averages (locked)", "Time and Work (locked)",
				"Probability (locked)"), rows(activity));
	}

	@Test
	public void lockedTopicOpensThePurchaseScreenOfTheMarket() {
		ListView list = controller.setup().get().getListView();
		list.performItemClick(null, 0, 0);
		assertNull(nextScreen());
		list.performItemClick(null, 2, 2);
		assertEquals(".activity.AmazonInAppPurchaseActivity", nextScreen());
		ApplicationDetails.marketName = TypeOfMarket.SAMSUNG;
		// The target follows marketName at click time, so row 3 now opens the SAMSUNG screen.
		list.performItemClick(null, 3, 3);
		assertEquals(".activity.SamsungInAppPurchaseActivity", nextScreen());
	}

	@Test
	public void barsAndMenuOpenTheirScreens() {
		TopicListActivity activity = controller.setup().get();
		activity.getBaseLayout().navigationBar.btnSettings.performClick();
		assertEquals(".activity.SettingsActivity", nextScreen());
		activity.getBaseLayout().navigationBar.btnInfo.performClick();
		assertEquals(".activity.AboutActivity", nextScreen());
		activity.getBaseLayout().footerBar.buyFullVersionButton.performClick();
		assertEquals(".activity.AmazonInAppPurchaseActivity", nextScreen());
		// Menu item ids 1 and 2 open settings and about, like the navigation bar's buttons.
		shadowOf(activity).clickMenuItem(1);
		assertEquals(".activity.SettingsActivity", nextScreen());
		shadowOf(activity).clickMenuItem(2);
		assertEquals(".activity.AboutActivity", nextScreen());
	}

	@Test
	public void boughtFullVersionUnlocksEveryTopicOnRestart() {
		TopicListActivity activity = controller.setup().get();
		Utils.fullVersionPurchaseSuccess(activity);
		// The restart path makes the same activity reread the purchase and rebuild its list.
		controller.pause().stop().restart().start().resume();
		assertEquals(List.of("Percentages", "Ratios", "Averages", "Time and Work", "Probability"), rows(activity));
		assertTrue(activity.getAlreadyFetchedFullVersionTopics());
		assertEquals(View.GONE, activity.getBaseLayout().footerBar.buyFullVersionButton.getVisibility());
	}

	@Test
	public void savedCrashIsOfferedByMailOnce() {
		// The default handler is replaced with a no-op and restored in finally; setup then
		// installs the handler the test calls to save the crash.
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {});
		try {
			controller.setup();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
					new IllegalStateException("boom"));
			// A new activity finds the saved crash and offers it; yes starts a mail whose text
			// holds the exception.
			Robolectric.buildActivity(TopicListActivity.class).setup();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("IllegalStateException: boom"));
			// After the dialogs are cleared, a third activity shows none, so the crash is offered
			// only once.
			ShadowAlertDialog.reset();
			Robolectric.buildActivity(TopicListActivity.class).setup();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}
}

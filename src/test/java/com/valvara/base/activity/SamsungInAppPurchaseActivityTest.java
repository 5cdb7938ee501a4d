/*
 * Robolectric tests of SamsungInAppPurchaseActivity with an IapService object bound as the IAP
 * package's service. answer plays each screen the activity starts for a result: a new activity
 * first opens the account screen with request 2, and a purchase opens it again before the payment
 * screen with request 1. Tests fill the store's items and inbox to choose what the activity finds.
 */
package com.valvara.base.activity;

import static android.app.Activity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.content.pm.*;
import android.os.Looper;
import android.widget.Button;

import com.sec.android.iap.IapService;
import com.valvara.base.R;
import com.valvara.base.layout.BaseInAppPurchaseLayout;
import com.valvara.base.util.Utils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SamsungInAppPurchaseActivityTest {
	/**
	 * Its itemId equals getSamsungInAppPurchaseItemID, and its price string is appended to the buy
	 * button's text, giving Buy Full Version $1.99.
	 */
	private static final String ITEM = "{\"itemId\":\"000001000001\",\"itemPriceString\":\"$1.99\"}";
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * A new store per test, so items and inbox start empty.
	 */
	private final IapService store = new IapService();
	private final ComponentName service = new ComponentName(IapService.PACKAGE, IapService.class.getName());

	@Before
	public void installStore() {
		// AsyncTasks run at once on the calling thread, so the service calls they make are done
		// before the next assertion.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The activity checks the IAP package's signature; failuresAreToldToTheUser installs a
		// different one to get the invalid-package dialog.
		install("IAP stand-in certificate");
		// Binding that component hands the activity this store's binder, so the test's items and
		// inbox are what it reads.
		shadowOf(app).setComponentNameAndServiceForBindService(service, store.onBind(null));
	}

	private void install(String certificate) {
		PackageInfo iap = new PackageInfo();
		iap.packageName = IapService.PACKAGE;
		iap.signatures = new Signature[] { new Signature(certificate.getBytes()) };
		shadowOf(app.getPackageManager()).installPackage(iap);
	}

	private static SamsungInAppPurchaseActivity start() {
		return Robolectric.buildActivity(SamsungInAppPurchaseActivity.class).setup().get();
	}

	/** Answers the IAP package's screen that the activity started last, which must be the request's. */
	private static Intent answer(SamsungInAppPurchaseActivity activity, int request, int result, Intent data) {
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// Fails the test if the screen started last was for a different request than expected.
		assertEquals(request, started.requestCode);
		shadowOf(activity).receiveResult(started.intent, result, data);
		// Runs the work the result posts to the main looper before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return started.intent;
	}

	private static SamsungInAppPurchaseActivity signedIn() {
		SamsungInAppPurchaseActivity activity = start();
		answer(activity, 2, RESULT_OK, null);
		return activity;
	}

	/** Buys through the account and payment screens; the payment screen answers with result and data. */
	private static Intent pay(SamsungInAppPurchaseActivity activity, int result, Intent data) {
		layout(activity).inAppPurchaseButton.performClick();
		answer(activity, 2, RESULT_OK, null);
		return answer(activity, 1, result, data);
	}

	private static BaseInAppPurchaseLayout layout(SamsungInAppPurchaseActivity activity) {
		return (BaseInAppPurchaseLayout) activity.getBaseLayout();
	}

	private static String dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * STATUS_CODE 0 is success; for any other code the test expects ERROR_STRING, here declined,
	 * to be shown.
	 */
	private static Intent paid(int status, String item) {
		return new Intent().putExtra("STATUS_CODE", status).putExtra("RESULT_OBJECT", item)
				.putExtra("ERROR_STRING", "declined");
	}

	@Test
	public void startSignsInReadsTheInboxAndShowsThePrice() {
		store.items.add(ITEM);
		ActivityController<SamsungInAppPurchaseActivity> controller = Robolectric.buildActivity(SamsungInAppPurchaseActivity.class).setup();
		Intent account = answer(controller.get(), 2, RESULT_OK, null);
		assertEquals(IapService.ACCOUNT_ACTIVITY, account.getComponent().getClassName());
		assertEquals("Buy Full Version $1.99", layout(controller.get()).inAppPurchaseButton.getText().toString());
		assertTrue(layout(controller.get()).inAppPurchaseButton.isEnabled());
		// Destroying the activity must unbind the service it bound, leaving one unbound
		// connection.
		controller.destroy();
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		store.inbox.add(ITEM);
		// With the item already in the inbox, sign-in leaves the buy button disabled.
		assertFalse(layout(signedIn()).inAppPurchaseButton.isEnabled());
	}

	@Test
	public void buyingPaysVerifiesAndUnlocks() {
		store.items.add(ITEM);
		SamsungInAppPurchaseActivity activity = signedIn();
		assertEquals("000001000001", pay(activity, RESULT_OK, paid(0, ITEM)).getStringExtra("ITEM_ID"));
		assertEquals(app.getString(R.string.dlg_msg_payment_success), dialog());
		assertFalse(layout(activity).inAppPurchaseButton.isEnabled());
		assertTrue(Utils.isFullVersionPurchased(app));
	}

	@Test
	public void restoreNeedsTheItemInTheInbox() {
		layout(signedIn()).alreadyPurchasedButton.performClick();
		assertEquals("Application is not purchased.", ShadowToast.getTextOfLatestToast());
		assertFalse(Utils.isFullVersionPurchased(app));
		store.inbox.add(ITEM);
		layout(signedIn()).alreadyPurchasedButton.performClick();
		assertEquals(app.getString(R.string.app_restore_successful_msg), dialog());
		assertTrue(Utils.isFullVersionPurchased(app));
	}

	@Test
	public void failuresAreToldToTheUser() {
		SamsungInAppPurchaseActivity activity = start();
		// Clicking buy before the account screen is answered gives a toast instead of a purchase.
		layout(activity).inAppPurchaseButton.performClick();
		assertEquals("Market application not found.", ShadowToast.getTextOfLatestToast());
		answer(activity, 2, RESULT_OK, null);
		// The store lists no items yet, so signing in reports the item as not found.
		assertEquals(app.getString(R.string.item_not_found_msg), dialog());
		answer(start(), 2, RESULT_CANCELED, null);
		assertEquals(app.getString(R.string.msg_authentication_has_been_cancelled), dialog());

		store.items.add(ITEM);
		activity = signedIn();
		// A successful payment for another item id is reported as invalid, not unlocked.
		pay(activity, RESULT_OK, paid(0, "{\"itemId\":\"other\"}"));
		assertEquals(app.getString(R.string.msg_invalid_purchase), dialog());
		pay(activity, RESULT_OK, paid(1, null));
		assertEquals("declined", dialog());
		pay(activity, RESULT_CANCELED, new Intent());
		assertEquals(app.getString(R.string.dlg_msg_payment_cancelled), dialog());

		// The last three steps break binding, then the signature, then remove the package, each
		// reported in its own dialog.
		shadowOf(app).declareComponentUnbindable(service);
		signedIn();
		assertEquals(app.getString(R.string.msg_iap_service_bind_failed), dialog());
		install("another certificate");
		start();
		assertEquals(app.getString(R.string.invalid_iap_package), dialog());
		shadowOf(app.getPackageManager()).deletePackage(IapService.PACKAGE);
		start();
		assertEquals(app.getString(R.string.msg_iap_is_not_installed), dialog());
	}
}

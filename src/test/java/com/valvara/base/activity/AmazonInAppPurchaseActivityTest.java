/*
 * Robolectric tests of AmazonInAppPurchaseActivity's buy and restore buttons against
 * PurchasingManager: buying fails until setPurchasesSucceed(true), and restoring unlocks only when
 * the UNLOCK flag is set in the preferences file named by the user id.
 */
package com.valvara.base.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.valvara.base.R;
import com.valvara.base.layout.BaseInAppPurchaseLayout;
import com.valvara.base.util.Utils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AmazonInAppPurchaseActivityTest {
	private final AmazonInAppPurchaseActivity activity = Robolectric.buildActivity(AmazonInAppPurchaseActivity.class).setup().get();
	private final BaseInAppPurchaseLayout layout = (BaseInAppPurchaseLayout) activity.getBaseLayout();

	/**
	 * purchasesSucceed is static, so it is cleared after each test to keep the next one unpaid.
	 */
	@After
	public void unpaid() {
		PurchasingManager.setPurchasesSucceed(false);
	}

	/**
	 * PurchasingManager answers by posting to the main looper after the call returns, so the
	 * looper is idled before the latest toast is read.
	 */
	private String click(Button button) {
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void purchaseFailsUnpaidAndUnlocksWhenPaid() {
		assertEquals(PurchasingManager.USER_ID, activity.getCurrentUser());
		assertEquals(activity.getString(R.string.item_faild_to_purchase), click(layout.inAppPurchaseButton));
		assertFalse(Utils.isFullVersionPurchased(activity));
		PurchasingManager.setPurchasesSucceed(true);
		assertEquals(activity.getString(R.string.app_purchase_successful_msg), click(layout.inAppPurchaseButton));
		assertTrue(activity.getSharedPreferences(PurchasingManager.USER_ID, 0).getBoolean(AmazonInAppPurchaseActivity.UNLOCK, false));
		assertTrue(Utils.isFullVersionPurchased(activity));
		assertEquals("Already Purchased", click(layout.inAppPurchaseButton));
	}

	@Test
	public void restoreUnlocksOnlyAUserWhoBought() {
		// Without the UNLOCK flag the restore shows no toast at all.
		assertNull(click(layout.alreadyPurchasedButton));
		assertFalse(Utils.isFullVersionPurchased(activity));
		activity.getSharedPreferences(PurchasingManager.USER_ID, 0).edit().putBoolean(AmazonInAppPurchaseActivity.UNLOCK, true).commit();
		assertEquals(activity.getString(R.string.app_restore_successful_msg), click(layout.alreadyPurchasedButton));
		assertTrue(Utils.isFullVersionPurchased(activity));
	}
}

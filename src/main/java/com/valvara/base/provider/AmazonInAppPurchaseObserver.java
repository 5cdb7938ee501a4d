/*
 * Receives the purchasing library's callbacks for AmazonInAppPurchaseActivity. It stores the user
 * id, and on a successful purchase writes flags to preferences and tells the user with a toast.
 */
package com.valvara.base.provider;

import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingObserver;
import com.valvara.base.R;
import com.valvara.base.activity.AmazonInAppPurchaseActivity;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;

public class AmazonInAppPurchaseObserver implements PurchasingObserver {
	private final AmazonInAppPurchaseActivity activity;

	public AmazonInAppPurchaseObserver(AmazonInAppPurchaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetUserIdResponse(GetUserIdResponse response) {
		// The stored id names the preferences file that onPurchaseResult writes to, so the flags
		// are kept per user.
		activity.setCurrentUser(response.getUserId());
	}

	/** A bought item sets the preference its request was made for, in the current user's preferences. */
	@Override
	public void onPurchaseResponse(PurchaseResponse response) {
		// Any status other than SUCCESSFUL shows a toast and writes nothing.
		if (response.getPurchaseRequestStatus() != PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL) {
			UIUtils.toast(activity, activity.getString(R.string.item_faild_to_purchase));
			return;
		}
		// Removing the entry consumes the request, so a repeated response for the same id finds no
		// key.
		String key = activity.requestIds.remove(response.getRequestId());
		// Mode 0 is MODE_PRIVATE; commit writes synchronously before the toast is shown.
		activity.getSharedPreferences(activity.getCurrentUser(), 0).edit().putBoolean(key, true).commit();
		UIUtils.toast(activity, activity.getString(R.string.app_purchase_successful_msg));
		// The app-wide flag that Utils.isFullVersionPurchased reads is set whatever item was
		// bought.
		Utils.fullVersionPurchaseSuccess(activity);
	}
}

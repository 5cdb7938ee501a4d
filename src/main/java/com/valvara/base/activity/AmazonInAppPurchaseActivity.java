package com.valvara.base.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.valvara.base.R;
import com.valvara.base.layout.BaseInAppPurchaseLayout;
import com.valvara.base.provider.AmazonInAppPurchaseObserver;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.vo.ApplicationDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * Amazon in-app purchase screen. The unlocked flag is stored per user, in SharedPreferences named
 * after the Amazon user id.
 */
public class AmazonInAppPurchaseActivity extends BaseInAppPurchaseActivity
		implements Constants {
	/**
	 * Used to store the unlocked status in the shared preferences.
	 */
	public static final String UNLOCK = "hasUnlockButton";

	/**
	 * Holds the current user id.
	 */
	private String currentUser;

	/**
	 * Map from RequestId to the preference key the request was made for.
	 */
	public Map<String, String> requestIds;

	@Override
	protected void onCreation(Bundle savedInstanceState) {
		super.onCreation(savedInstanceState);

		setLayout(new BaseInAppPurchaseLayout());

		requestIds = new HashMap<String, String>();
	}

	@Override
	public void onStart() {
		super.onStart();
		// This is the entry point to receiving a response. 
		AmazonInAppPurchaseObserver amazonInAppPurchaseObserver = new AmazonInAppPurchaseObserver(this);
		// A new observer is registered on every start, passing this activity so responses can
		// reach it.
		PurchasingManager.registerObserver(amazonInAppPurchaseObserver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The user id is requested on every resume. Until setCurrentUser is called, the handlers
		// below read preferences named by the previous value.
		PurchasingManager.initiateGetUserIdRequest();
	}

	/**
	 * Save the requestId from the Purchase request along with its key.
	 * 
	 * @param requestId
	 * @param sku
	 */
	private void storeRequestId(String requestId, String sku) {
		requestIds.put(requestId, sku);
	}

	/**
	 * Gets the shared preferences for the current user.
	 * 
	 * @return shared preferences named after the current user.
	 */
	private SharedPreferences getSharedPreferencesForCurrentUser() {
		return getSharedPreferences(currentUser, MODE_PRIVATE);
	}

	/**
	 * Returns a Shared Preferences editor for the current users preferences
	 * 
	 * @return Shared preferences editor for the current user.
	 */
	private SharedPreferences.Editor getSharedPreferencesEditor() {
		return getSharedPreferencesForCurrentUser().edit();
	}

	/**
	 * @return User Id of the current user.
	 */
	public String getCurrentUser() {
		return currentUser;
	}

	/**
	 * Sets the user Id of the current user.
	 * 
	 * @param currentUser
	 *            the user Id
	 */
	public void setCurrentUser(final String currentUser) {
		this.currentUser = currentUser;
	}

	@SuppressWarnings("unused")
	public void onAlreadyPurchasedButtonClicked(View v) {
		boolean isAlreadyPurchased = getSharedPreferencesForCurrentUser().getBoolean(
				UNLOCK, false); 

		// Nothing happens when the flag is false; only an unlocked user gets the restore message.
		if (isAlreadyPurchased) {
			final String message = getResources().getString(
					R.string.app_restore_successful_msg);
			UIUtils.toast(this, message);
			Utils.fullVersionPurchaseSuccess(this);

		}

	}

	@SuppressWarnings("unused")
	public void onInAppPurchaseButtonClicked(View v) {
		try {
			boolean isAlreadyPurchased = getSharedPreferencesForCurrentUser().getBoolean(
					UNLOCK, false);

			if (isAlreadyPurchased) {
				UIUtils.toast(this, "Already Purchased");
			} else {
				String requestId = PurchasingManager
						.initiatePurchaseRequest(ApplicationDetails.getInAppPurchaseProductID());
				// The request id is mapped to the preference key, so the purchase response can be
				// matched to the flag it should set.
				storeRequestId(requestId, UNLOCK);
			}
		} catch (Exception e) {
			
		}

	}

}

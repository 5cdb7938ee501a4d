/*
 * Stand-in for Amazon's in-app purchasing SDK, which no registry serves: the observer that
 * PurchasingManager answers. Only what the app calls is here.
 */
package com.amazon.inapp.purchasing;

public interface PurchasingObserver {
	void onGetUserIdResponse(GetUserIdResponse response);

	void onPurchaseResponse(PurchaseResponse response);
}

/*
 * Stand-in for Amazon's in-app purchasing SDK, which no registry serves. It answers on the main
 * looper, after the call returns, to the observer registered last. There is no store behind it:
 * every purchase fails (unpaid) unless a test's own call to setPurchasesSucceed says otherwise.
 */
package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PurchasingManager {
	/** The one user of this stand-in. */
	public static final String USER_ID = "local-user";

	private static PurchasingObserver observer;
	private static boolean purchasesSucceed;

	public static void registerObserver(PurchasingObserver purchasingObserver) {
		observer = purchasingObserver;
	}

	public static String initiateGetUserIdRequest() {
		final PurchasingObserver target = observer;
		new Handler(Looper.getMainLooper()).post(() -> target.onGetUserIdResponse(new GetUserIdResponse(USER_ID)));
		return UUID.randomUUID().toString();
	}

	public static String initiatePurchaseRequest(String sku) {
		final String requestId = UUID.randomUUID().toString();
		final PurchasingObserver target = observer;
		final PurchaseResponse.PurchaseRequestStatus status = purchasesSucceed
				? PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL
				: PurchaseResponse.PurchaseRequestStatus.FAILED;
		new Handler(Looper.getMainLooper()).post(() -> target.onPurchaseResponse(new PurchaseResponse(requestId, status)));
		return requestId;
	}

	/** For tests only: whether the purchases asked for from now on succeed. */
	public static void setPurchasesSucceed(boolean succeed) {
		purchasesSucceed = succeed;
	}
}

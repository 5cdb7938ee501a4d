/*
 * Stand-in for Samsung's IAP package, a billing host that can't be had here: the service that
 * SamsungInappHelper binds, and the names of the package's account and payment screens. It answers
 * bundles with STATUS_CODE (0 is success) and RESULT_LIST, JSON items. Its item list and inbox
 * are empty unless a test adds to them; it keeps one group and leaves item types and dates aside.
 */
package com.sec.android.iap;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class IapService extends Service {
	public static final String PACKAGE = "com.sec.android.iap";
	public static final String ACCOUNT_ACTIVITY = PACKAGE + ".AccountActivity";
	public static final String PAYMENT_ACTIVITY = PACKAGE + ".PaymentActivity";

	public final ArrayList<String> items = new ArrayList<String>();
	public final ArrayList<String> inbox = new ArrayList<String>();

	public class LocalBinder extends Binder {
		public IapService getService() {
			return IapService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new LocalBinder();
	}

	public Bundle init(int mode) {
		return answer(new ArrayList<String>(), 1, 0);
	}

	public Bundle getItemList(String groupId, int start, int end, String itemType) {
		return answer(items, start, end);
	}

	public Bundle getItemsInbox(String groupId, int start, int end, String startDate, String endDate) {
		return answer(inbox, start, end);
	}

	/** Items start to end, counted from 1. */
	private static Bundle answer(List<String> list, int start, int end) {
		Bundle answer = new Bundle();
		answer.putInt("STATUS_CODE", 0);
		int from = Math.min(start - 1, list.size());
		answer.putStringArrayList("RESULT_LIST",
				new ArrayList<String>(list.subList(from, Math.max(from, Math.min(end, list.size())))));
		return answer;
	}
}

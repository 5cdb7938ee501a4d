/*
 * Wraps the store's IAP package for one screen. It checks that the package is installed and
 * carries the expected signature, sends the user to its account and payment screens, binds its
 * service and runs service calls off the main thread. A caller binds with bindIapService first,
 * then uses the safe methods. Their results reach the listener set for each call on the main
 * thread, and any failure or nonzero status shows a dialog instead. startPurchase records the item
 * id that verifyPurchaseResult later checks. stopRunningTask cancels pending calls and unbinds.
 */
package com.valvara.base.provider;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;

import com.sec.android.iap.IapService;
import com.valvara.base.R;
import com.valvara.base.vo.samsung.InBoxVO;
import com.valvara.base.vo.samsung.ItemVO;
import com.valvara.base.vo.samsung.PurchaseVO;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;

/** Samsung's IAP package: its account (request 2) and payment (request 1) screens, and its service. */
public class SamsungInappHelper {
	/** The hash of a valid IAP package's signing certificate. */
	private static final int IAP_SIGNATURE_HASHCODE = 0xaab363dc;

	public interface OnInitIapListener {
		void onSucceedInitIap();
	}

	public interface OnGetInboxListListener {
		void onSucceedGetInboxList(ArrayList<InBoxVO> inBoxVOList);
	}

	public interface OnGetItemListListener {
		void onSucceedGetItemList(ArrayList<ItemVO> itemVOList);
	}

	public interface OnIapBindListener {
		void onBindIapFinished(int errorCode);
	}

	/**
	 * getInstance replaces this whenever the context or the mode differs, so purchaseItemId and
	 * the bound service belong to one context.
	 */
	private static SamsungInappHelper instance;

	private final Context context;
	private final int mode;
	private OnInitIapListener initListener;
	private OnGetInboxListListener inboxListener;
	private OnGetItemListListener itemListener;
	private ServiceConnection connection;
	private IapService service;
	private ProgressDialog progressDialog;
	/**
	 * The calls that have not finished. run adds each one, onPostExecute removes it, and
	 * stopRunningTask cancels whatever remains.
	 */
	private final ArrayList<AsyncTask<?, ?, ?>> tasks = new ArrayList<AsyncTask<?, ?, ?>>();
	private String purchaseItemId;

	/** The helper of this context, in this mode (0 normal, 1 test). */
	public static SamsungInappHelper getInstance(Context context, int mode) {
		// The context is compared by identity, so each screen gets its own helper, while repeated
		// calls from the same screen return the same one.
		if (instance == null || instance.context != context || instance.mode != mode)
			instance = new SamsungInappHelper(context, mode);
		return instance;
	}

	public SamsungInappHelper(Context context, int mode) {
		this.context = context;
		this.mode = mode;
	}

	public void setOnInitIapListener(OnInitIapListener listener) {
		initListener = listener;
	}

	public void setOnGetInboxListListener(OnGetInboxListListener listener) {
		inboxListener = listener;
	}

	public void setOnGetItemListListener(OnGetItemListListener listener) {
		itemListener = listener;
	}

	public boolean isInstalledIapPackage(Context context) {
		// Counts as installed whenever the package manager knows the package; the signature is
		// checked only by isValidIapPackage.
		return signatures(context) != null;
	}

	public boolean isValidIapPackage(Context context) {
		Signature[] signatures = signatures(context);
		// Only the first signature is compared; a package with an empty signature array is
		// invalid.
		return signatures != null && signatures.length > 0 && signatures[0].hashCode() == IAP_SIGNATURE_HASHCODE;
	}

	private static Signature[] signatures(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(IapService.PACKAGE,
					PackageManager.GET_SIGNATURES).signatures;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package gives null, which both checks read as not installed and not valid.
			return null;
		}
	}

	public void installIapPackage(final Activity activity) {
		// true makes the dialog close this screen after it opens the store page for the package.
		showIapDialog(activity, activity.getString(R.string.in_app_purchase),
				activity.getString(R.string.msg_iap_is_not_installed), true,
				() -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("samsungapps://ProductDetail/" + IapService.PACKAGE))));
	}

	public void showIapDialog(final Activity activity, String title, String message,
			final boolean finishActivity, final Runnable onClose) {
		// Not cancelable, so Back cannot dismiss it; only OK closes it, running onClose before
		// finishing so the intent starts from a live activity.
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton("OK", (dialog, which) -> {
					if (onClose != null)
						onClose.run();
					if (finishActivity)
						activity.finish();
				}).show();
	}

	public void showProgressDialog(Activity activity) {
		// Dismissing first keeps at most one progress dialog on screen and the field pointing at
		// it.
		dismissProgressDialog();
		progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.waiting_ing), true);
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	public void startAccountActivity(Activity activity) {
		activity.startActivityForResult(new Intent().setComponent(
				new ComponentName(IapService.PACKAGE, IapService.ACCOUNT_ACTIVITY)), 2);
	}

	public void startPurchase(Activity activity, int requestCode, String groupId, String itemId) {
		// Remembered for verifyPurchaseResult; each call overwrites the previous item.
		purchaseItemId = itemId;
		activity.startActivityForResult(new Intent()
				.setComponent(new ComponentName(IapService.PACKAGE, IapService.PAYMENT_ACTIVITY))
				.putExtra("ITEM_GROUP_ID", groupId).putExtra("ITEM_ID", itemId)
				.putExtra("THIRD_PARTY_NAME", activity.getPackageName()), requestCode);
	}

	/** Valid when it is the item whose payment was started. */
	public void verifyPurchaseResult(Activity activity, PurchaseVO purchaseVO) {
		// For example, after startPurchase for item "A", a result for "B" shows the payment error.
		// With no purchase started, every result is invalid.
		boolean valid = purchaseItemId != null && purchaseItemId.equals(purchaseVO.getItemId());
		showIapDialog(activity, activity.getString(valid ? R.string.dlg_title_payment_success
				: R.string.dlg_title_payment_error), activity.getString(valid
				? R.string.dlg_msg_payment_success : R.string.msg_invalid_purchase), false, null);
	}

	public void bindIapService(final OnIapBindListener listener) {
		// Already bound: success is reported at once and no new connection is made.
		if (service != null) {
			listener.onBindIapFinished(0);
			return;
		}
		connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				service = ((IapService.LocalBinder) binder).getService();
				// The listener hears success only once the service is connected, which happens
				// asynchronously after bindService returns.
				listener.onBindIapFinished(0);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// With service null again, the next bindIapService call binds anew.
				service = null;
			}
		};
		Intent intent = new Intent().setComponent(new ComponentName(IapService.PACKAGE, IapService.class.getName()));
		// false means the service could not be bound; the listener gets -1 and onServiceConnected
		// will not follow.
		if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
			connection = null;
			listener.onBindIapFinished(-1);
		}
	}

	public void safeInitIap(Activity activity) {
		// Before binding finishes, service is null, so the call throws inside the task and ends in
		// the failure dialog; bind first.
		run(activity, () -> service.init(mode), result -> initListener.onSucceedInitIap(),
				R.string.msg_failed_to_initialize_iap);
	}

	public void safeGetItemList(Activity activity, String groupId, int start, int end, String itemType) {
		run(activity, () -> service.getItemList(groupId, start, end, itemType),
				result -> itemListener.onSucceedGetItemList(parse(result, ItemVO::new)),
				R.string.msg_failed_to_load_list_of_product);
	}

	public void safeGetItemInboxTask(Activity activity, String groupId, int start, int end,
			String startDate, String endDate) {
		run(activity, () -> service.getItemsInbox(groupId, start, end, startDate, endDate),
				result -> inboxListener.onSucceedGetInboxList(parse(result, InBoxVO::new)),
				R.string.msg_failed_to_load_list_of_purchase);
	}

	private void run(final Activity activity, final Callable<Bundle> call,
			final Consumer<Bundle> onSuccess, final int failure) {
		AsyncTask<Void, Void, Bundle> task = new AsyncTask<Void, Void, Bundle>() {
			@Override
			protected Bundle doInBackground(Void... nothing) {
				try {
					// Any exception, including a null service, becomes a null result and is
					// handled as a failure.
					return call.call();
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bundle result) {
				tasks.remove(this);
				// Status 0 is success; a missing STATUS_CODE defaults to -1 and fails. On success
				// the progress dialog is left for the listener to close.
				if (result != null && result.getInt("STATUS_CODE", -1) == 0) {
					onSuccess.accept(result);
				} else {
					dismissProgressDialog();
					showIapDialog(activity, activity.getString(R.string.in_app_purchase),
							activity.getString(failure), false, null);
				}
			}
		};
		tasks.add(task);
		// doInBackground runs off the main thread, and onPostExecute runs back on it.
		task.execute();
	}

	private static <T> ArrayList<T> parse(Bundle result, Function<String, T> parser) {
		ArrayList<T> list = new ArrayList<T>();
		// A missing RESULT_LIST gives an empty list, not null; each JSON string goes to the value
		// object's constructor.
		ArrayList<String> items = result.getStringArrayList("RESULT_LIST");
		if (items != null)
			for (String json : items)
				list.add(parser.apply(json));
		return list;
	}

	public void stopRunningTask() {
		for (AsyncTask<?, ?, ?> task : tasks)
			task.cancel(true);
		tasks.clear();
		dismissProgressDialog();
		if (connection != null)
			context.unbindService(connection);
		connection = null;
		service = null;
	}
}

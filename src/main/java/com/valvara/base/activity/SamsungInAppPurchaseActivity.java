/*
 * Runs a Samsung in-app purchase flow that unlocks the full version. onCreation checks that the
 * IAP package is installed and valid, then starts Samsung account sign-in. A successful sign-in
 * binds the IAP service and initialises IAP. That success queries the purchase inbox, which either
 * marks the app premium or fetches the item list to show a price. The inherited mIsPremium flag,
 * the two accumulated VO lists and mSelectedItemVO are shared across these asynchronous callbacks,
 * and the buy button re-enters the same chain so that onSucceedInitIap can start the purchase.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.valvara.base.R;
import com.valvara.base.layout.BaseInAppPurchaseLayout;
import com.valvara.base.provider.SamsungInappHelper;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.samsung.InBoxVO;
import com.valvara.base.vo.samsung.ItemVO;
import com.valvara.base.vo.samsung.PurchaseVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Registers itself as the helper's init, inbox and item-list listener, so each asynchronous step
 * of the flow comes back into one of the callback methods below.
 */
public class SamsungInAppPurchaseActivity extends BaseInAppPurchaseActivity
		implements SamsungInappHelper.OnInitIapListener, SamsungInappHelper.OnGetInboxListListener,
		SamsungInappHelper.OnGetItemListListener {

	private static final String TAG = SamsungInAppPurchaseActivity.class.getSimpleName();

	/** Item group id */
	private final String mItemGroupId = ApplicationDetails.getSamsungInAppPurchaseGroupID();

	/** Item id */
	private  final String mItemId = ApplicationDetails.getSamsungInAppPurchaseItemID();

	/** Item type */
	private final String mItemType = "01";

	/** Instance of samsung iap helper */
	private SamsungInappHelper mSamsungInappHelper = null;

	/** List of Inbox VO */
	private final ArrayList<InBoxVO> mInboxVOList = new ArrayList<InBoxVO>();

	/** List of Item VO */
	private final ArrayList<ItemVO> mItemVOList = new ArrayList<ItemVO>();

	/** Selected ItemVO, initializing to null */
	private ItemVO mSelectedItemVO = null;

	/** Iap mode */
	private final int mIapMode = 0;

	@Override
	protected void onCreation(Bundle savedInstanceState) {
		super.onCreation(savedInstanceState);

		setLayout(new BaseInAppPurchaseLayout());

		// The shared helper is fetched first and replaced during testing, so the listeners set
		// below attach to whichever helper is actually used.
		mSamsungInappHelper = SamsungInappHelper.getInstance(this, mIapMode);
		if(ApplicationDetails.isTestingPhaseActive()){
			// testing phase uses a separate helper in test mode
			mSamsungInappHelper = new SamsungInappHelper(this, 1);
		}

		mSamsungInappHelper.setOnInitIapListener(this);
		mSamsungInappHelper.setOnGetInboxListListener(this);
		mSamsungInappHelper.setOnGetItemListListener(this);

		// A missing IAP package starts its installation; an installed but invalid one only shows a
		// dialog, and the flow stops there.
		if (mSamsungInappHelper.isInstalledIapPackage(this)) {
			if (mSamsungInappHelper.isValidIapPackage(this)) {
				// The progress dialog stays up until a later callback or failure branch dismisses
				// it.
				mSamsungInappHelper.showProgressDialog(this);
				mSamsungInappHelper.startAccountActivity(this);
			}
			else {
				mSamsungInappHelper.showIapDialog(
						this, 
						getString(R.string.in_app_purchase), 
						getString(R.string.invalid_iap_package), 
						true, 
						null);
			}
		}
		else {
			mSamsungInappHelper.installIapPackage(this);
		}
	}

	/**
	 * Binds the IAP service and requests the item list of the item group.
	 */
	public void getItemListService() {
		// On a successful bind (error code 0), requests the item list for the configured group,
		// delivered to onSucceedGetItemList; any other code closes the progress dialog and reports
		// the bind failure.
		mSamsungInappHelper.bindIapService(new SamsungInappHelper.OnIapBindListener() {

			@Override
			public void onBindIapFinished(int errorCode) {
				if (errorCode == 0) {
					mSamsungInappHelper.safeGetItemList(SamsungInAppPurchaseActivity.this, mItemGroupId, 1, 1, mItemType);

				} else {
					// IAP Service Bind failed
					mSamsungInappHelper.dismissProgressDialog();
					mSamsungInappHelper.showIapDialog(SamsungInAppPurchaseActivity.this,getString(R.string.in_app_purchase),getString(R.string.msg_iap_service_bind_failed) , false, null);
				}
			}
		});
	}

	/**
	 * Check whether there exists an purchased item.
	 */
	public void getItemInboxListService() {
		// Same bind pattern as getItemListService, but a successful bind initialises IAP, whose
		// success arrives in onSucceedInitIap.
		mSamsungInappHelper.bindIapService(new SamsungInappHelper.OnIapBindListener() {

			@Override
			public void onBindIapFinished(int errorCode) {
				if (errorCode == 0) {
					mSamsungInappHelper.safeInitIap(SamsungInAppPurchaseActivity.this);

				} else {

					// IAP Service Bind failed
					mSamsungInappHelper.dismissProgressDialog();
					mSamsungInappHelper.showIapDialog(SamsungInAppPurchaseActivity.this, getString(R.string.in_app_purchase),
							getString(R.string.msg_iap_service_bind_failed), false, null);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {

		// result of the purchase
		case 1:

			if (null != data) {
				String resultObj = null;
				String errorString = "";
				// Defaults to 1 so that a result without extras is never treated as a successful
				// status.
				int statusCode = 1;

				Bundle extras = data.getExtras();
				if (null != extras) {

					statusCode = data.getExtras().getInt("STATUS_CODE");
					resultObj = data.getExtras().getString("RESULT_OBJECT");
					errorString = data.getExtras().getString("ERROR_STRING");
				} else {


					/*
					 * Invalid result from in-app purchase
					 */
					mSamsungInappHelper.showIapDialog(SamsungInAppPurchaseActivity.this,
							getString(R.string.dlg_title_payment_error),
							getString(R.string.msg_payment_was_not_processed_successfully), true, null);
				}

				// transaction result

				if (Activity.RESULT_OK == resultCode) {

					// Status 0 is success: the result string is wrapped in a PurchaseVO and passed
					// for verification, then the premium state and UI are updated and the
					// full-version purchase is recorded.
					if (0 == statusCode) {
						PurchaseVO purchaseVo = new PurchaseVO(resultObj);
						mSamsungInappHelper.verifyPurchaseResult(this,purchaseVo);
						mIsPremium= true;
						updateUi(mIsPremium);
						
						Utils.fullVersionPurchaseSuccess(this);
						
					} else {
						mSamsungInappHelper.showIapDialog(SamsungInAppPurchaseActivity.this,
								getString(R.string.dlg_title_payment_error),
								errorString, true, null);
					}
				} else if (Activity.RESULT_CANCELED == resultCode) {
					mSamsungInappHelper.showIapDialog(SamsungInAppPurchaseActivity.this,
							getString(R.string.dlg_title_payment_cancelled),
							getString(R.string.dlg_msg_payment_cancelled), true, null);
				} 
			}
			break;

		// for Samsung Account Activity
		case 2:

			// The account activity returned OK, so the chain continues with bind, then init, then
			// the inbox query.
			if (Activity.RESULT_OK == resultCode) {

				getItemInboxListService();

			} else if (Activity.RESULT_CANCELED == resultCode) {
				
				// Closes the progress dialog opened before the account activity was started.
				mSamsungInappHelper.dismissProgressDialog();
				mSamsungInappHelper.showIapDialog(SamsungInAppPurchaseActivity.this,
						getString(R.string.dlg_title_samsungaccount_authentication),
						getString(R.string.msg_authentication_has_been_cancelled), false, null);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onSucceedInitIap() {
		Date date = new Date();

		// Today's date formatted as yyyyMMdd in the default locale becomes the upper bound of the
		// inbox date range.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

		String currentDate = dateFormat.format(date);

		mSamsungInappHelper.safeGetItemInboxTask(this, mItemGroupId, 1, 15, "20130101", currentDate);
		
		mSamsungInappHelper.dismissProgressDialog();
		
		// mSelectedItemVO is only set by the buy button, so on the first pass this just logs;
		// after a buy click it starts the purchase with request code 1, handled by case 1 of
		// onActivityResult.
		if(mSelectedItemVO!=null)
			mSamsungInappHelper.startPurchase(this, 1, mItemGroupId, mItemId);
		else
			Log.e(TAG, "There is no selected item");

	}

	@Override
	public void onSucceedGetInboxList(ArrayList<InBoxVO> inBoxVOList) {
		Log.i(TAG, "getInboxList has finished successfully");
		mSamsungInappHelper.dismissProgressDialog();
		// The list is never cleared, so repeated callbacks append, and only entry 0 is inspected.
		mInboxVOList.addAll(inBoxVOList);

		if (mInboxVOList.size() > 0)
		{
			InBoxVO inboxVO = mInboxVOList.get(0);
			// Only the first inbox entry is compared with the configured item id; a match unlocks
			// premium, otherwise the item list is fetched to show the price.
			if(inboxVO.getItemId().equals(ApplicationDetails.getSamsungInAppPurchaseItemID()))
			{

				mIsPremium= true;
				updateUi(mIsPremium);
			}
			else 
				getItemListService();
		} else {
			getItemListService();
		}
	}

	@Override
	public void onSucceedGetItemList(ArrayList<ItemVO> itemVOList) {
		mSamsungInappHelper.dismissProgressDialog();

		// Accumulates like mInboxVOList; the first item's price is shown on the button only while
		// not premium.
		mItemVOList.addAll(itemVOList);

		if (mItemVOList.size() > 0) {

			ItemVO itemvo = mItemVOList.get(0);
			if (!mIsPremium){
				updateButtonWithPrice(itemvo.getItemPriceString());
			}
		}
		else {
			String message = getResources().getString(R.string.item_not_found_msg);
			alert(message);
		}
	
	}
	
	public void onAlreadyPurchasedButtonClicked(View view)
	{
		// Restoring re-records the full version only when the inbox already proved a purchase.
		if (mIsPremium) {
			String message = getResources().getString(R.string.app_restore_successful_msg);
			Utils.fullVersionPurchaseSuccess(this);
			successAlert(message);
		}
		else
		{
			UIUtils.toast(this, "Application is not purchased.");
		}
	}
	
	public void onInAppPurchaseButtonClicked (View view){
		try {
			// mItemVOList is final and non-null, so this test always passes; on an empty list
			// get(0) throws and the catch shows the toast.
			if (mItemVOList != null){
				mSelectedItemVO = mItemVOList.get(0);
				if (mSelectedItemVO != null) {
					// selected item
					mSamsungInappHelper.showProgressDialog(this);
					// Re-runs sign-in so that onSucceedInitIap, now seeing mSelectedItemVO, starts
					// the purchase.
					mSamsungInappHelper.startAccountActivity(this);
				} else {
					

					Log.d(TAG, "Selected item is null.");
				}
			} 
		}catch (Exception e) {
			UIUtils.toast(this, "Market application not found.");
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (mSamsungInappHelper != null) {
			// Stops the helper's running task so that it does not outlive the activity.
			mSamsungInappHelper.stopRunningTask();
			
		}
	}
}

/*
 * Routes navigation between screens: the About links, other-app links, the options menu, locked
 * topics and the purchase screen. The store setting chooses which purchase activity opens.
 */
package com.valvara.base.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import com.valvara.base.activity.AboutActivity;
import com.valvara.base.activity.AmazonInAppPurchaseActivity;
import com.valvara.base.activity.SamsungInAppPurchaseActivity;
import com.valvara.base.activity.SettingsActivity;
import com.valvara.base.util.Constants.TypeOfMarket;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Topic;

public class ActivityTrafficController {
	/**
	 * Returns the listener AboutActivity holds itself; this class adds no behaviour to it.
	 */
	public static View.OnTouchListener getSupportURLListener(AboutActivity activity) {
		return activity.supportURLListener;
	}

	public static View.OnTouchListener getCompanyWebsiteListener(AboutActivity activity) {
		return activity.companyWebsiteListener;
	}

	/**
	 * The link is opened with ACTION_VIEW; startActivity throws ActivityNotFoundException if no
	 * app handles it.
	 */
	public static void onOtherAppClicked(Activity activity, String link) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}

	/**
	 * Ids 1 and 2 are the ones UIUtils.onDeviceMenuButtonClicked adds. Any other id returns false,
	 * leaving the item to the platform.
	 */
	public static boolean onMenuOptionsItemSelected(Activity activity, MenuItem item) {
		Class<?> screen = item.getItemId() == 1 ? SettingsActivity.class
				: item.getItemId() == 2 ? AboutActivity.class : null;
		if (screen == null)
			return false;
		activity.startActivity(new Intent(activity, screen));
		return true;
	}

	/** A topic without question ids is locked in this version: it opens the purchase screen. */
	public static void onTopicSelected(Activity activity, boolean noQuestionIds, Topic topic) {
		// A topic that has question ids does nothing here.
		if (noQuestionIds)
			openPurchaseScreen(activity);
	}

	/**
	 * Only the SAMSUNG market gets SamsungInAppPurchaseActivity; ANDROID, AMAZON and BLACKBERRY
	 * all open AmazonInAppPurchaseActivity.
	 */
	public static void openPurchaseScreen(Context context) {
		context.startActivity(new Intent(context,
				ApplicationDetails.getMarketName() == TypeOfMarket.SAMSUNG
						? SamsungInAppPurchaseActivity.class : AmazonInAppPurchaseActivity.class));
	}
}

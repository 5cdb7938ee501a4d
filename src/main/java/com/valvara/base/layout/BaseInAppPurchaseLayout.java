/*
 * Builds the purchase screen's content as two stacked sections, each a description text followed
 * by its button. Both buttons forward their clicks to the screen's abstract handlers. The buttons
 * stay null until create has run.
 */
package com.valvara.base.layout;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvara.base.R;
import com.valvara.base.activity.BaseActivity;
import com.valvara.base.activity.BaseInAppPurchaseActivity;

public class BaseInAppPurchaseLayout extends BaseLayout {
	/**
	 * Public so that BaseInAppPurchaseActivity can reach the buy button to change its price label
	 * and enabled state.
	 */
	public Button inAppPurchaseButton, alreadyPurchasedButton;

	@Override
	protected View createContent(BaseActivity activity) {
		final BaseInAppPurchaseActivity screen = (BaseInAppPurchaseActivity) activity;
		LinearLayout content = vertical();
		inAppPurchaseButton = addSection(content, R.string.in_app_purchase_description,
				R.string.in_app_purchase_button);
		// The method reference ties the click to whichever subclass implements
		// onInAppPurchaseButtonClicked.
		inAppPurchaseButton.setOnClickListener(screen::onInAppPurchaseButtonClicked);
		alreadyPurchasedButton = addSection(content, R.string.already_purchased_description,
				R.string.already_purchased_button);
		alreadyPurchasedButton.setOnClickListener(screen::onAlreadyPurchasedButtonClicked);
		return content;
	}

	private Button addSection(LinearLayout content, int description, int label) {
		// Uses the activity field, which create sets before calling createContent.
		TextView text = new TextView(activity);
		text.setText(description);
		Button button = new Button(activity);
		button.setText(label);
		content.addView(text);
		content.addView(button);
		return button;
	}
}

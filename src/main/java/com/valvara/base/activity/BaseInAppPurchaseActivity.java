package com.valvara.base.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valvara.base.R;
import com.valvara.base.layout.BaseInAppPurchaseLayout;

/** A full-version purchase screen: a buy button and a restore button, which the store's screens answer. */
public abstract class BaseInAppPurchaseActivity extends BaseActivity {
	protected boolean mIsPremium;

	@Override
	protected void onCreation(Bundle savedInstanceState) {
	}

	public abstract void onInAppPurchaseButtonClicked(View v);

	public abstract void onAlreadyPurchasedButtonClicked(View v);

	/** Shows the full version as bought: the buy button is off. */
	protected void updateUi(boolean premium) {
		getPurchaseButton().setEnabled(!premium);
	}

	protected void updateButtonWithPrice(String price) {
		getPurchaseButton().setText(getString(R.string.in_app_purchase_button) + " " + price);
	}

	private Button getPurchaseButton() {
		return ((BaseInAppPurchaseLayout) getBaseLayout()).inAppPurchaseButton;
	}

	protected void alert(String message) {
		new AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", null).show();
	}

	/** Tells the user of a success; OK closes the screen. */
	protected void successAlert(String message) {
		new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton("OK", (dialog, which) -> finish()).show();
	}
}

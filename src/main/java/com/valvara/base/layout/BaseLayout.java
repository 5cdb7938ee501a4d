/*
 * Stacks a top bar with settings and info buttons, the subclass's content and a bottom bar holding
 * a hidden buy button. create stores the activity first, then builds both bars, and only then asks
 * the subclass for its content. That order lets helpers such as vertical, and code touching
 * footerBar, work from inside createContent.
 */
package com.valvara.base.layout;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.valvara.base.activity.AboutActivity;
import com.valvara.base.activity.BaseActivity;
import com.valvara.base.activity.SettingsActivity;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.util.AppGraphicUtils;

/** A screen's layout: the navigation bar, the screen's own content, and the footer bar. */
public abstract class BaseLayout {
	public NavigationBar navigationBar;
	public FooterBar footerBar;
	protected BaseActivity activity;

	/**
	 * This is the only place the activity field is set; vertical() and subclass helpers used
	 * before this call would get a null context.
	 */
	public View create(BaseActivity activity) {
		this.activity = activity;
		navigationBar = new NavigationBar(activity);
		// Both bars exist before createContent runs, because TopicListLayout changes the footer
		// button's visibility from there.
		footerBar = new FooterBar(activity);
		LinearLayout root = vertical();
		root.addView(navigationBar);
		// A height of 0 with weight 1 gives the content all the space left between the two bars.
		root.addView(createContent(activity), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(footerBar);
		return root;
	}

	protected abstract View createContent(BaseActivity activity);

	protected LinearLayout vertical() {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		return layout;
	}

	public static class NavigationBar extends LinearLayout {
		public final ImageButton btnSettings, btnInfo;

		NavigationBar(final Context context) {
			super(context);
			// Gravity END pushes the two icon buttons to the end of the bar.
			setGravity(Gravity.END);
			btnSettings = new ImageButton(context);
			btnSettings.setBackgroundDrawable(AppGraphicUtils.getSettingsIcon(context));
			// Each button starts its screen from the bar's own context, so the bar works on any
			// screen that uses BaseLayout.
			btnSettings.setOnClickListener(v -> context.startActivity(new Intent(context, SettingsActivity.class)));
			addView(btnSettings);
			btnInfo = new ImageButton(context);
			btnInfo.setBackgroundDrawable(AppGraphicUtils.getInfoIcon(context));
			btnInfo.setOnClickListener(v -> context.startActivity(new Intent(context, AboutActivity.class)));
			addView(btnInfo);
		}
	}

	/** The button that opens the full-version purchase screen; only the topic list shows it. */
	public static class FooterBar extends LinearLayout {
		public final Button buyFullVersionButton;

		FooterBar(final Context context) {
			super(context);
			buyFullVersionButton = new Button(context);
			buyFullVersionButton.setText("Buy Full Version");
			buyFullVersionButton.setTextColor(0xFFFFFFFF);
			buyFullVersionButton.setBackgroundDrawable(AppGraphicUtils.getStartButtonBackground(context));
			buyFullVersionButton.setOnClickListener(v -> ActivityTrafficController.openPurchaseScreen(context));
			// The button starts hidden; TopicListLayout makes it visible while the full version
			// has not been bought.
			buyFullVersionButton.setVisibility(GONE);
			addView(buyFullVersionButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}

/*
 * Supplies the icons for the navigation bar and builds the buy button's background in code.
 */
package com.valvara.base.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.valvara.base.R;

public class AppGraphicUtils {
	public static Drawable getSettingsIcon(Context context) {
		return context.getDrawable(R.drawable.setting);
	}

	public static Drawable getInfoIcon(Context context) {
		return context.getDrawable(R.drawable.info);
	}

	public static Drawable getStartButtonBackground(Context context) {
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xFF2E7D32);
		// The radius is 12 dp in pixels; for example, density 2 gives 24 px.
		background.setCornerRadius(12 * context.getResources().getDisplayMetrics().density);
		return background;
	}
}

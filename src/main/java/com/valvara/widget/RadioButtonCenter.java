/*
 * Builds its whole look in code: no radio circle, centred text, and a background and text colour
 * that follow the checked state.
 */
package com.valvara.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.RadioButton;

/** A segment of a SegmentedRadioGroup: its label centred, dark when checked and light when not. */
public class RadioButtonCenter extends RadioButton {
	private static final int[] CHECKED = { android.R.attr.state_checked };

	public RadioButtonCenter(Context context) {
		super(context);
		setButtonDrawable(null);
		setGravity(Gravity.CENTER);
		StateListDrawable background = new StateListDrawable();
		background.addState(CHECKED, new ColorDrawable(0xFF1565C0));
		// The empty state set matches any state and the first matching entry wins, so it must come
		// after the checked entry; the same order holds in the ColorStateList below.
		background.addState(new int[0], new ColorDrawable(0xFFE3F2FD));
		setBackground(background);
		setTextColor(new ColorStateList(new int[][] { CHECKED, new int[0] },
				new int[] { 0xFFFFFFFF, 0xFF1565C0 }));
	}
}

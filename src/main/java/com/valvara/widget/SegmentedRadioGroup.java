/*
 * A RadioGroup that lays its buttons out in one horizontal row.
 */
package com.valvara.widget;

import android.content.Context;
import android.widget.RadioGroup;

public class SegmentedRadioGroup extends RadioGroup {
	public SegmentedRadioGroup(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}
}

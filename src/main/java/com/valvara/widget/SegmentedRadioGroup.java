package com.valvara.widget;

import android.content.Context;
import android.widget.RadioGroup;

/** A row of RadioButtonCenter segments, one of them checked. */
public class SegmentedRadioGroup extends RadioGroup {
	public SegmentedRadioGroup(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}
}

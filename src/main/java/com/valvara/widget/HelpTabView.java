/*
 * A vertical list of eight help sections, each a TextView with its title and an icon on its left
 * side, built once in the constructor from two parallel arrays.
 */
package com.valvara.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvara.base.R;

public class HelpTabView extends LinearLayout {
	/**
	 * Indexed together with SECTIONS while the loop runs over ICONS.length, so both arrays must
	 * keep the same length and order.
	 */
	private static final int[] ICONS = { R.drawable.definition, R.drawable.example,
			R.drawable.how_to_answer, R.drawable.knowledge_required, R.drawable.method,
			R.drawable.solution, R.drawable.tips_hints, R.drawable.variances };
	private static final String[] SECTIONS = { "Definition", "Example", "How to answer",
			"Knowledge required", "Method", "Solution", "Tips & hints", "Variances" };

	public HelpTabView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		for (int i = 0; i < ICONS.length; i++) {
			TextView section = new TextView(context);
			section.setText(SECTIONS[i]);
			section.setTextSize(18);
			section.setPadding(16, 16, 16, 16);
			section.setCompoundDrawablePadding(16);
			section.setCompoundDrawablesWithIntrinsicBounds(ICONS[i], 0, 0, 0);
			addView(section);
		}
	}
}

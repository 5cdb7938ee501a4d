/*
 * Builds the About screen: a row of three equal tabs above an empty frame. Each created view is
 * handed to AboutActivity through its setters, so the activity can switch tabs by filling that
 * frame. The tab contents come from getAboutView and getOtherAppsListRow, which the activity calls
 * on demand. Those methods read the activity field that create sets, so they only work after the
 * layout has been created.
 */
package com.valvara.base.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valvara.base.R;
import com.valvara.base.activity.AboutActivity;
import com.valvara.base.activity.BaseActivity;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.widget.RadioButtonCenter;
import com.valvara.widget.SegmentedRadioGroup;

public class AboutLayout extends BaseLayout {
	@Override
	protected View createContent(BaseActivity activity) {
		AboutActivity about = (AboutActivity) activity;
		LinearLayout content = vertical();
		SegmentedRadioGroup segmentText = new SegmentedRadioGroup(activity);
		// The tabs are added in the order About, Help, Other Apps, and the segmented row shows
		// them in that order.
		about.setAboutButton(addTab(segmentText, R.string.about));
		about.setHelpButton(addTab(segmentText, R.string.help));
		about.setMoreAppsButton(addTab(segmentText, R.string.otherApps));
		// This must come after addTab, because the id being checked is only generated there.
		segmentText.check(about.getAboutButton().getId());
		about.setSegmentText(segmentText);
		content.addView(segmentText);
		FrameLayout currentTab = new FrameLayout(activity);
		about.setCurrentTab(currentTab);
		content.addView(currentTab);
		return content;
	}

	private RadioButtonCenter addTab(SegmentedRadioGroup group, int label) {
		RadioButtonCenter tab = new RadioButtonCenter(activity);
		// A generated id is unique within the view hierarchy, so check() and the group's selection
		// can tell the three tabs apart.
		tab.setId(View.generateViewId());
		tab.setText(label);
		// Width 0 with weight 1 shares the row equally, so each of the three tabs gets a third of
		// it.
		group.addView(tab, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
		return tab;
	}

	/** The About tab: the app's name, its support address and the company website. */
	public View getAboutView() {
		AboutActivity about = (AboutActivity) activity;
		LinearLayout view = vertical();
		String[] lines = { ApplicationDetails.getAppFullName(), ApplicationDetails.getSupportEmail(),
				ApplicationDetails.getCompanyURL() };
		for (String line : lines) {
			TextView text = new TextView(activity);
			text.setText(line);
			text.setPadding(16, 16, 16, 16);
			view.addView(text);
		}
		// The indexes follow the order of lines: 0 is the app name, 1 the support email, 2 the
		// company URL. Reordering the array hands the wrong views to the activity.
		about.setSupportUrl((TextView) view.getChildAt(1));
		about.setCompanyWebsite((TextView) view.getChildAt(2));
		return view;
	}

	/** A row of the More Apps list: the app's icon and label, tagged with their ViewHolder. */
	public View getOtherAppsListRow() {
		LinearLayout row = new LinearLayout(activity);
		// ViewHolder is an inner class of AboutActivity, so it is created through the activity
		// instance.
		AboutActivity.ViewHolder holder = ((AboutActivity) activity).new ViewHolder();
		holder.icon = new ImageView(activity);
		holder.label = new TextView(activity);
		holder.label.setTextSize(18);
		row.addView(holder.icon);
		row.addView(holder.label);
		// The tag lets an adapter that reuses this row find its icon and label again without
		// searching the view.
		row.setTag(holder);
		return row;
	}
}

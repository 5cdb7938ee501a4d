package com.valvara.base.layout;

import android.view.View;
import android.widget.FrameLayout;

import com.valvara.base.activity.BaseActivity;
import com.valvara.base.activity.TopicList;
import com.valvara.base.util.Utils;

/** The topic list between the bars, and the buy button while the full version isn't bought. */
public class TopicListLayout extends BaseLayout {
	private FrameLayout content;

	@Override
	protected View createContent(BaseActivity activity) {
		content = new FrameLayout(activity);
		hideBuyFullVersionButtonIfNeeded();
		return content;
	}

	public void setUpListView() {
		content.addView(((TopicList) activity).getListView());
	}

	public void hideBuyFullVersionButtonIfNeeded() {
		footerBar.buyFullVersionButton.setVisibility(
				Utils.isFullVersionPurchased(activity) ? View.GONE : View.VISIBLE);
	}
}

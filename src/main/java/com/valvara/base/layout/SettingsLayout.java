package com.valvara.base.layout;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valvara.base.activity.BaseActivity;
import com.valvara.base.activity.SettingsActivity;

/** The time per question, and the buttons to reset the progress (id 1) and to send feedback (id 2). */
public class SettingsLayout extends BaseLayout {
	/** The seek bar's progress plus this is the time per question, in seconds. */
	private static final int MIN_TIME = 10;

	@Override
	protected View createContent(BaseActivity activity) {
		SettingsActivity settings = (SettingsActivity) activity;
		LinearLayout content = vertical();
		TextView title = new TextView(activity);
		settings.setTimerTextTitle(title);
		content.addView(title);
		SeekBar seekBar = new SeekBar(activity);
		seekBar.setMax(300 - MIN_TIME);
		seekBar.setProgress(settings.getSavedTimerValue() - MIN_TIME);
		settings.setTimerSeekBar(seekBar);
		content.addView(seekBar);
		String[] labels = { "Reset Progress", "Feedback" };
		for (int id = 1; id <= labels.length; id++) {
			Button button = new Button(activity);
			button.setId(id);
			button.setText(labels[id - 1]);
			button.setOnClickListener(settings.settingsButtonListener);
			content.addView(button);
		}
		return content;
	}
}

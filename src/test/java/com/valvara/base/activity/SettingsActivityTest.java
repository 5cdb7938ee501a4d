/*
 * Robolectric tests of SettingsActivity: the seek bar's time per question and its saving, the
 * reset-progress dialog that clears the scores preferences, and the feedback mail.
 */
package com.valvara.base.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;

import com.valvara.base.provider.DataHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	private final SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

	@Test
	public void seekBarShowsAndSavesTheTimePerQuestion() {
		// Progress 50 reads as 1 min 0 sec and progress 21 as 30 sec, where the minutes part is
		// left out.
		assertEquals(50, activity.getTimerSeekBar().getProgress());
		assertEquals("Time Per Question : 1 min 0 sec", activity.getTimerTextTitle().getText().toString());
		activity.getTimerSeekBar().setProgress(21);
		assertEquals("Time Per Question : 30 sec", activity.getTimerTextTitle().getText().toString());
		// A second activity reads back progress 21, so the change was saved as soon as it was
		// made.
		SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals(21, again.getTimerSeekBar().getProgress());
		assertEquals("Time Per Question : 30 sec", again.getTimerTextTitle().getText().toString());
	}

	/**
	 * Clicks the view with id 1 to open the reset dialog, presses the given button, and idles the
	 * main looper so its handling runs.
	 */
	private void answerReset(int button) {
		activity.findViewById(1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void resetProgressClearsTheScoresOnYesOnly() {
		SharedPreferences scores = activity.getSharedPreferences(DataHandler.SCORES, 0);
		scores.edit().putInt("Percentages", 7).commit();
		// No keeps the stored score; only yes removes the key.
		answerReset(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(7, scores.getInt("Percentages", 0));
		answerReset(DialogInterface.BUTTON_POSITIVE);
		assertFalse(scores.contains("Percentages"));
		assertEquals("Progress Reset Successfully.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void feedbackOpensAMailToSupport() {
		activity.findViewById(2).performClick();
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals("mailto:support@valvara.com", mail.getDataString());
		assertEquals("Valvara Quiz Topics Feedback/Bug", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}

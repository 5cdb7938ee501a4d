/*
 * Settings screen for the per-question timer and for resetting scores. The timer is stored as an
 * int under key "TIMER" in the private "TIMER" preferences, with 60 as the default. Seek bar moves
 * save it and refresh a label shown in seconds or minutes and seconds. Button ids 1 and 2
 * confirm-then-reset scores or open a feedback mail. timerSeekBar and timerTextTitle are only
 * assigned through their setters, so setLayout must have filled them before onCreation uses them.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valvara.base.layout.SettingsLayout;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;

public class SettingsActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, Constants
{
	
	private SeekBar timerSeekBar;
	private TextView timerTextTitle;

	private int savedTimerValue ;
	
	/**
	 * Dispatches on view id; ids other than 1 and 2 do nothing.
	 */
	public View.OnClickListener settingsButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) 
		{
			switch (v.getId()) 
			{
			case 1:
				resetProgressDialog();
                break;
			case 2:
				UIUtils.sendMail(SettingsActivity.this, ApplicationDetails.getAppFullName()+" Feedback/Bug", null);
                break;
			
			
			}
		}
	};

	@Override
	protected void onCreation(Bundle savedInstanceState)
	{
		
		SharedPreferences mySharedPreferences = getSharedPreferences("TIMER", Activity.MODE_PRIVATE);
		savedTimerValue = mySharedPreferences.getInt("TIMER", 60);
		
		setLayout(new SettingsLayout());
		
		timerSeekBar.setOnSeekBarChangeListener(this);
		
		setTimerValue(savedTimerValue);
		
		
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		
		// Progress is offset by 10 seconds, e.g. progress 0 gives 10 and 50 gives 60; the
		// unrounded value is saved on every change.
		int timerVal = progress + 10 ;
		setTimerValue(timerVal);
		saveTimerPreferences("TIMER",timerVal);
	}
	
	public void setTimerValue(int timerVal)
	{
		int timerStep = 2;
		// Rounds down to an even number for display only, e.g. 75 becomes 74 and shows "1 min 14
		// sec", while 59 becomes 58 and shows "58 sec".
		timerVal = timerVal - (timerVal % timerStep);
		
		if(timerVal<60)
		
		timerTextTitle.setText("Time Per Question : "+timerVal +" sec");
		else {
			
			int min = timerVal / 60;
			int sec = timerVal % 60;
			timerTextTitle.setText("Time Per Question : "+min +" min "+sec+" sec" );
		}
	}
	
	private void saveTimerPreferences(String key, int timeValue)
	{
		SharedPreferences sharedPreferences = getSharedPreferences("TIMER",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key,timeValue);
		// commit writes synchronously, once per progress change.
		editor.commit();
    }
	
	public void resetProgress()
	{
		// The done dialog appears only if resetScores returns without a ValvaraException;
		// otherwise the exception handles its own reporting.
		try 
		{
			// resetting saved scores.
			DataHandler.resetScores(this);
			resetDoneDialog();
		} 
		catch (ValvaraException exception) 
		{
			exception.handleMe(this);
		}
	}
	
	public void resetProgressDialog()
	{
		AlertDialog.Builder adb=new AlertDialog.Builder(this);
		adb.setTitle("Attention");
		adb.setMessage("Are you sure? This will delete all your scores.");
		// Only YES triggers the reset; NO just closes the dialog.
		adb.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				resetProgress();
			}
		});
		adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				// Do nothing
			}
		});
		adb.show();
	}
	
	public void resetDoneDialog()
	{
		AlertDialog.Builder adb=new AlertDialog.Builder(this);
		adb.setTitle("Done");
		adb.setMessage("Progress Reset Successfully.");
		adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {}
		});
		adb.show();
	}

	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	public SeekBar getTimerSeekBar()
	{
		return timerSeekBar;
	}

	public void setTimerSeekBar(SeekBar timerSeekBar)
	{
		this.timerSeekBar = timerSeekBar;
	}

	public TextView getTimerTextTitle()
	{
		return timerTextTitle;
	}

	public void setTimerTextTitle(TextView timerTextTitle)
	{
		this.timerTextTitle = timerTextTitle;
	}

	public int getSavedTimerValue() 
	{
		return savedTimerValue;
	}

	public void setSavedTimerValue(int savedTimerValue) 
	{
		this.savedTimerValue = savedTimerValue;
	}
}

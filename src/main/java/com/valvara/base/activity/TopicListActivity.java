/*
 * Shows the list of quiz topics and hands a tapped topic to ActivityTrafficController. onCreation
 * loads topics, optionally using a BaseBundle passed in the intent, and refreshes their question
 * ids. It then builds the ListView, layout and adapter through TopicListHelper, which can read
 * this activity's state through the TopicList getters. onRestart refreshes helper values, the
 * navigation icons and the buy button background.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvara.base.layout.TopicListLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.TopicListHelper;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Topic;

import java.util.ArrayList;

public class TopicListActivity extends BaseActivity implements Constants, TopicList
{
	//bundle received via Intent
	private BaseBundle baseBundle = null;
	
	//list to store topics.
	private ArrayList<Topic> topics;
	
	private ListView listView;
	
	
	private 	boolean alreadyFetchedFullVersionTopics;
	
	
	@Override
	protected void onCreation(Bundle savedInstanceState)
	{
		try 
		{
			// The bundle is read from the intent only when the app type is not
			// APP_WITH_TOPIC_SCREEN; otherwise baseBundle stays null when passed to refreshTopics.
			if(ApplicationDetails.getApplicationType()!=TypeOfApp.APP_WITH_TOPIC_SCREEN)
			{
				baseBundle = 
						(BaseBundle)this.getIntent().getExtras().getSerializable("BUNDLE_KEY");
			}

			topics = TopicListHelper.refreshTopics(this, baseBundle);
			
			TopicListHelper.refreshQuestionIds(this, topics);
			
			// The list view must exist before the layout and adapter steps below, which can reach
			// it through getListView.
			listView = new ListView(this);
			
			this.setLayout(new TopicListLayout());
			
			((TopicListLayout) getBaseLayout()).setUpListView();
			
			TopicListHelper.setAdapter(this);
			
			alreadyFetchedFullVersionTopics = false;
			
			// Attached last, so an exception in any earlier step leaves the list without a click
			// listener.
			listView.setOnItemClickListener(onItemClickListener);
			
		}
		catch (ValvaraException exception)
		{
			// Any ValvaraException from the loading steps is handed to the exception itself, and
			// creation continues below.
			exception.handleMe(this);
		}
		
		// Runs even after a handled exception, but only for the topic-screen app type.
		if(ApplicationDetails.getApplicationType()==TypeOfApp.APP_WITH_TOPIC_SCREEN)
			UIUtils.handleLastCrashIfAny(this);
		
	}
	
	/**
	 * Stores the bundle under "BUNDLE_KEY", the same key onCreation reads back.
	 */
	public Intent getIntentWithExtras(Activity sourceActivity,Class<?> targetClass, BaseBundle baseBundle)
	{
		Intent intent = new Intent(sourceActivity, targetClass);
		Bundle bundle = new Bundle();
		bundle.putSerializable("BUNDLE_KEY", baseBundle);
		intent.putExtras(bundle);
		return intent;
	}

	@Override
	protected void onRestart() 
	{
		super.onRestart();
		TopicListHelper.refreshValuesOnRestart(this);
		((TopicListLayout) this.getBaseLayout()).hideBuyFullVersionButtonIfNeeded();
		// Each button's background is cleared before the icon is set again.
		getBaseLayout().navigationBar.btnSettings.setBackgroundDrawable(null);
		getBaseLayout().navigationBar.btnInfo.setBackgroundDrawable(null);
		getBaseLayout().navigationBar.btnSettings.setBackgroundDrawable(AppGraphicUtils.getSettingsIcon(this));
		getBaseLayout().navigationBar.btnInfo.setBackgroundDrawable(AppGraphicUtils.getInfoIcon(this));

		// Checked after hideBuyFullVersionButtonIfNeeded, so only a still-visible button gets its
		// background restored.
		if(getBaseLayout().footerBar.buyFullVersionButton.getVisibility() == View.VISIBLE)
			getBaseLayout().footerBar.buyFullVersionButton.setBackgroundDrawable(AppGraphicUtils.getStartButtonBackground(this));
	}
	
	/**
	 * Handle the menu key button at the devices.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return UIUtils.onDeviceMenuButtonClicked(menu);
	}
	
	/**
	 * handle the menu item selected for topic screen
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		return ActivityTrafficController.onMenuOptionsItemSelected(this, item);
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}
	
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() 
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The position indexes topics directly, so the adapter must present topics in the same
			// order.
			Topic topic = topics.get(position);

			// The flag is true when the topic has no question ids, e.g. a topic with an empty id
			// list.
			ActivityTrafficController.onTopicSelected(TopicListActivity.this,
			topic.getAllQuestionIds().size() == 0,	topic);

		}
	};
	
	
	public void setTopics(ArrayList<Topic> topics) {
		this.topics = topics;
	}

	
	public boolean getAlreadyFetchedFullVersionTopics()
	{
		return alreadyFetchedFullVersionTopics;
	}

	@Override
	public ArrayList<Topic> getTopics() {
		return topics;
	}

	@Override
	public void setAlreadyFetchedFullVersionTopics(boolean alreadyFetchedFullVersionTopics) {
		this.alreadyFetchedFullVersionTopics = alreadyFetchedFullVersionTopics;
		
	}

	@Override
	public void setBaseBundle(BaseBundle baseBundle) throws ValvaraException {
		
		
	}

	@Override
	public ListView getListView() {
		return listView;
	}

	@Override
	public void setListView(ListView listView) {
		this.listView = listView;
		
	}

	@Override
	public Context getContext() {
		// The activity itself serves as the Context for TopicListHelper.
		return this;
	}
	
}

/*
 * The contract a topic screen offers to TopicListHelper and TopicListLayout: its topics, its list
 * view, its context, and a flag recording that full-version question ids were already loaded.
 */
package com.valvara.base.activity;

import android.content.Context;
import android.widget.ListView;

import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Topic;

import java.util.ArrayList;

public interface TopicList {
	ArrayList<Topic> getTopics();

	boolean getAlreadyFetchedFullVersionTopics();

	void setAlreadyFetchedFullVersionTopics(boolean alreadyFetchedFullVersionTopics);

	void setBaseBundle(BaseBundle baseBundle) throws ValvaraException;

	ListView getListView();

	void setListView(ListView listView);

	Context getContext();
}

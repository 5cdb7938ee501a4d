/*
 * Loads the topics from the Topics.plist asset, locks those not free in the bought version by
 * emptying their question ids, and shows them in the list with a lock icon on each locked topic.
 * The expected order is refreshTopics, then refreshQuestionIds, then setAdapter;
 * refreshValuesOnRestart repeats the last two once, after the full version is bought.
 */
package com.valvara.base.provider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valvara.base.R;
import com.valvara.base.activity.TopicList;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Topic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicListHelper {
	public static final String TOPICS_FILE = "Topics.plist";

	/** The topics of the data file: an array of dicts with topicName, questionIds and isFree. */
	@SuppressWarnings("unchecked")
	public static ArrayList<Topic> refreshTopics(TopicList topicList, BaseBundle baseBundle)
			throws ValvaraException {
		ArrayList<Topic> topics = new ArrayList<Topic>();
		// Utils.parse returns nested HashMaps, ArrayLists and Strings, so the root is cast to a
		// list and each entry to a map.
		for (Object item : (List<Object>) Utils.parse(TOPICS_FILE, topicList.getContext(), false)) {
			HashMap<String, Object> topic = (HashMap<String, Object>) item;
			// Every plist leaf arrives as a String, so isFree is compared with "true"; a missing
			// key gives null, which makes the topic not free.
			topics.add(new Topic((String) topic.get("topicName"), "true".equals(topic.get("isFree")),
					(ArrayList<String>) topic.get("questionIds")));
		}
		return topics;
	}

	public static void refreshQuestionIds(TopicList topicList, ArrayList<Topic> topics) {
		boolean fullVersion = Utils.isFullVersionPurchased(topicList.getContext());
		for (Topic topic : topics)
			topic.setAllQuestionIds(fullVersion || topic.isFree() ? topic.getQuestionIds()
					: new ArrayList<String>());
	}

	public static void setAdapter(TopicList topicList) {
		topicList.getListView().setAdapter(new ArrayAdapter<Topic>(topicList.getContext(),
				android.R.layout.simple_list_item_1, topicList.getTopics()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The cast relies on simple_list_item_1 having a TextView as its root.
				TextView row = (TextView) super.getView(position, convertView, parent);
				Topic topic = getItem(position);
				row.setText(topic.getName());
				// The lock goes on the right, and 0 means no drawable, so unlocked rows show none.
				row.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						topic.getAllQuestionIds().isEmpty() ? R.drawable.lock : 0, 0);
				return row;
			}
		});
	}

	/** Once the full version is bought, gives every topic its question ids, once. */
	public static void refreshValuesOnRestart(TopicList topicList) {
		// The flag makes the refresh happen only once; nothing changes before the purchase.
		if (topicList.getAlreadyFetchedFullVersionTopics()
				|| !Utils.isFullVersionPurchased(topicList.getContext()))
			return;
		refreshQuestionIds(topicList, topicList.getTopics());
		// A new adapter redraws every row, so the lock icons disappear.
		setAdapter(topicList);
		topicList.setAlreadyFetchedFullVersionTopics(true);
	}
}

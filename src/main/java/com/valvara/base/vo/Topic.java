/*
 * A topic's name, free flag and question ids, with a second id list that starts empty and changes
 * only through setAllQuestionIds. The getters hand out the stored lists themselves, so a caller's
 * changes to them show in the topic.
 */
package com.valvara.base.vo;

import java.util.ArrayList;

public class Topic {
	private final String name;
	private final boolean free;
	private final ArrayList<String> questionIds;
	/** The question ids this version may open: none while the topic is locked. */
	private ArrayList<String> allQuestionIds = new ArrayList<String>();

	public Topic(String name, boolean free, ArrayList<String> questionIds) {
		this.name = name;
		this.free = free;
		this.questionIds = questionIds;
	}

	public String getName() {
		return name;
	}

	public boolean isFree() {
		return free;
	}

	public ArrayList<String> getQuestionIds() {
		return questionIds;
	}

	public ArrayList<String> getAllQuestionIds() {
		return allQuestionIds;
	}

	public void setAllQuestionIds(ArrayList<String> allQuestionIds) {
		this.allQuestionIds = allQuestionIds;
	}
}

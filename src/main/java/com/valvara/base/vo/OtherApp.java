/*
 * Holds another app's name, image view and link in final fields that only the constructor sets.
 */
package com.valvara.base.vo;

import android.widget.ImageView;

public class OtherApp {
	private final String name;
	private final ImageView image;
	private final String link;

	public OtherApp(String name, ImageView image, String link) {
		this.name = name;
		this.image = image;
		this.link = link;
	}

	public String getName() {
		return name;
	}

	public ImageView getImage() {
		return image;
	}

	public String getLink() {
		return link;
	}
}

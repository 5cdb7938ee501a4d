package com.valvara.base.vo.samsung;

import org.json.JSONObject;

/** An item of the IAP package's JSON answers. */
public class ItemVO {
	private String itemId;
	private String itemPriceString;

	public ItemVO(String json) {
		try {
			JSONObject object = new JSONObject(json);
			itemId = object.optString("itemId", null);
			itemPriceString = object.optString("itemPriceString", null);
		} catch (Exception e) {
			// left empty: an unreadable item matches no item id
		}
	}

	public String getItemId() {
		return itemId;
	}

	public String getItemPriceString() {
		return itemPriceString;
	}
}

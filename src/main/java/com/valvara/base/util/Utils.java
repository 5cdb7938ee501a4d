/*
 * Reads plist assets into plain Java collections and keeps the full-version flag. The flag is
 * stored under the key FULL_VERSION in the preferences file of the same name;
 * fullVersionPurchaseSuccess sets it and isFullVersionPurchased reads it.
 */
package com.valvara.base.util;

import android.app.Activity;
import android.content.Context;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Utils {
	private static final String FULL_VERSION = "FULL_VERSION";

	/** Reads a plist from the assets into HashMaps, ArrayLists and Strings; nothing reads the flag. */
	public static Object parse(String plist, Context context, boolean flag) throws ValvaraException {
		// The stream closes with the try, and every failure, missing asset or bad plist alike,
		// becomes a ValvaraException naming the file.
		try (InputStream in = context.getAssets().open(plist)) {
			return toJava(PropertyListParser.parse(in));
		} catch (Exception e) {
			throw new ValvaraException("Could not read " + plist, e);
		}
	}

	/**
	 * Dictionaries become HashMaps and arrays become ArrayLists, recursively; every other value
	 * becomes its toString, so an integer 5 arrives as "5".
	 */
	private static Object toJava(NSObject object) {
		if (object instanceof NSDictionary) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			for (Map.Entry<String, NSObject> entry : ((NSDictionary) object).entrySet())
				map.put(entry.getKey(), toJava(entry.getValue()));
			return map;
		}
		if (object instanceof NSArray) {
			ArrayList<Object> list = new ArrayList<Object>();
			for (NSObject item : ((NSArray) object).getArray())
				list.add(toJava(item));
			return list;
		}
		return object.toString();
	}

	public static void fullVersionPurchaseSuccess(Activity activity) {
		// commit writes synchronously, so a check made right after sees true.
		activity.getSharedPreferences(FULL_VERSION, Context.MODE_PRIVATE).edit()
				.putBoolean(FULL_VERSION, true).commit();
	}

	public static boolean isFullVersionPurchased(Context context) {
		// false until a purchase has been recorded.
		return context.getSharedPreferences(FULL_VERSION, Context.MODE_PRIVATE)
				.getBoolean(FULL_VERSION, false);
	}
}

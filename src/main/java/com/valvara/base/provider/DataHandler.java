/*
 * Clears every saved score in the SCORES preferences file, and turns a failed write into a
 * ValvaraException.
 */
package com.valvara.base.provider;

import android.content.Context;

import com.valvara.base.util.ValvaraException;

public class DataHandler {
	public static final String SCORES = "SCORES";

	public static void resetScores(Context context) throws ValvaraException {
		// commit returns false when the write fails.
		if (!context.getSharedPreferences(SCORES, Context.MODE_PRIVATE).edit().clear().commit())
			throw new ValvaraException("Could not reset the scores", null);
	}
}

/*
 * An exception carrying a cause whose handleMe shows its message as a toast.
 */
package com.valvara.base.util;

import android.app.Activity;

public class ValvaraException extends Exception {
	public ValvaraException(String message, Throwable cause) {
		super(message, cause);
	}

	public void handleMe(Activity activity) {
		UIUtils.toast(activity, getMessage());
	}
}

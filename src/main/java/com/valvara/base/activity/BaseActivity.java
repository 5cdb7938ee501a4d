package com.valvara.base.activity;

import android.app.Activity;
import android.os.Bundle;

import com.valvara.base.layout.BaseLayout;

/** A screen of the app: its onCreation builds it, and its BaseLayout is what it shows. */
public abstract class BaseActivity extends Activity {
	private BaseLayout baseLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreation(savedInstanceState);
	}

	protected abstract void onCreation(Bundle savedInstanceState);

	public void setLayout(BaseLayout layout) {
		baseLayout = layout;
		setContentView(layout.create(this));
	}

	public BaseLayout getBaseLayout() {
		return baseLayout;
	}
}

/*
 * An about screen with three segmented tabs: about, help and other apps. Each tab's view is
 * swapped into the single currentTab frame. setLayout(new AboutLayout()) must leave the view
 * fields filled through their setters, because initUI and getAboutView use them straight away. The
 * other-apps tab reads OtherApps.plist into the shared otherApps list. IconicAdapter draws rows
 * from that list, and myItemClickListener opens a row's store link by the same position.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvara.base.layout.AboutLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.OtherApp;
import com.valvara.widget.HelpTabView;
import com.valvara.widget.RadioButtonCenter;
import com.valvara.widget.SegmentedRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class AboutActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, Constants {

	private SegmentedRadioGroup segmentText;
	private FrameLayout currentTab;
	private RadioButtonCenter aboutButton, helpButton, moreAppsButton;
	private TextView supportUrl, companyWebsite;
	/**
	 * Replaced each time the other-apps tab is built; adapter rows and click positions index into
	 * whichever list was stored last.
	 */
	ArrayList<OtherApp> otherApps;

	@Override
	protected void onCreation(Bundle savedInstanceState) {
		initUI();
	}

	/**
	 * Also rerun on every configuration change, so it must tolerate being called again; it always
	 * puts the about view into currentTab.
	 */
	public  void initUI() {
		setLayout(new AboutLayout());
		segmentText.setOnCheckedChangeListener(this);
		currentTab.addView(getAboutView());
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Ids not matching any of the three buttons leave the current tab untouched.
		if (group == segmentText) {
			if (checkedId == aboutButton.getId()) {
				// The frame is emptied before each add so only one tab's content is shown at a
				// time.
				currentTab.removeAllViews();
				currentTab.addView(getAboutView());
			} else if (checkedId == helpButton.getId()) {
				currentTab.removeAllViews();
				currentTab.addView(getHelpView());
			} else if (checkedId == moreAppsButton.getId()) {
				currentTab.removeAllViews();
				try {
					currentTab.addView(getOtherAppsView());
				} catch (ValvaraException exception) {
					exception.handleMe(this);
				}
			}
		}
	}

	private View getAboutView() {
		// The about view comes from the layout, and supportUrl and companyWebsite must already be
		// set when this runs.
		View aboutTabView = ((AboutLayout) getBaseLayout()).getAboutView();
		supportUrl.setOnTouchListener(ActivityTrafficController
				.getSupportURLListener(this));
		companyWebsite.setOnTouchListener(ActivityTrafficController
				.getCompanyWebsiteListener(this));
		return aboutTabView;
	}

	private View getHelpView() {
		HelpTabView helpTabView = new HelpTabView(this);
		ScrollView scrollView = new ScrollView(this);//create a scroll view and add help view
		scrollView.addView(helpTabView);
		return scrollView;
	}

	/**
	 * Entries follow the order of ApplicationDetails.getOtherAppNames(), and each name must be a
	 * key in the plist or details would be null.
	 */
	private ArrayList<OtherApp> getOtherApps() throws ValvaraException {
		@SuppressWarnings("unchecked")
		HashMap<String, HashMap<String, String>> otherAppsPlist = (HashMap<String, HashMap<String, String>>) Utils
				.parse("OtherApps.plist", this, false);
		ArrayList<OtherApp> otherApps = new ArrayList<OtherApp>();
		for (String otherAppName : ApplicationDetails.getOtherAppNames()) {
			HashMap<String, String> details = otherAppsPlist.get(otherAppName);
			// pick the store link matching the market this build targets
			String appLink = details.get("androidLink");
			if(ApplicationDetails.getMarketName() == Constants.TypeOfMarket.AMAZON){
				appLink = details.get("amazonLink");
			}else if(ApplicationDetails.getMarketName() == Constants.TypeOfMarket.BLACKBERRY){
				appLink = details.get("blackberryContentID");
			}else if(ApplicationDetails.getMarketName() == Constants.TypeOfMarket.SAMSUNG){
				appLink = details.get("SamsungLink");
				if(appLink == null){
					appLink = details.get("androidLink");
				}
			}

			ImageView imageView = new ImageView(this);

			// The bitmap is picked by the entry's buttonImage name and by whether the screen
			// layout counts as big.
			imageView.setImageBitmap(UIUtils.getAboutGraphics(details.get("buttonImage"), UIUtils.isScreenLayoutSizeBig(this)));

			otherApps.add(new OtherApp(details.get("appName"),
					imageView, appLink));
		}
		return otherApps;
	}

	private ListView getOtherAppsView() throws ValvaraException {
		// A fresh ListView and a freshly parsed list are made on every visit to the tab.
		ListView currentView = new ListView(this);
		otherApps = getOtherApps();
		currentView.setAdapter(new IconicAdapter(this));
		currentView.setClickable(true);
		// 0x99000000 is black with alpha 0x99, a translucent one-pixel divider; a cache hint of 0
		// keeps scrolling rows transparent.
		currentView.setDivider(new ColorDrawable(0x99000000));
		currentView.setDividerHeight(1);
		currentView.setCacheColorHint(0);
		currentView.setOnItemClickListener(myItemClickListener);
		return currentView;
	}

	class IconicAdapter extends BaseAdapter {
		Activity context;

		IconicAdapter(Activity context) {
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if ( convertView == null ) {
				// Rows made by the layout must carry a ViewHolder as their tag, since it is read
				// back without a null check.
				convertView = ((AboutLayout)getBaseLayout()).getOtherAppsListRow();
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();

			// The font is fetched on every getView call, including recycled rows.
			Typeface font = UIUtils.getFont(getAssets(), "fonts/Roboto-Regular.ttf");

			holder.label.setTypeface(font);

			holder.label.setTextColor(ApplicationDetails.getAboutViewTextColor());						
			holder.label.setShadowLayer(1, 0, 1, ApplicationDetails.getAboutViewTextShadowColor());

			holder.label.setText(otherApps.get(position).getName());
			holder.icon.setImageDrawable(otherApps.get(position).getImage()
					.getDrawable());
			return convertView;
		}

		@Override
		public int getCount() {
			return otherApps.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
	}

	private final AdapterView.OnItemClickListener myItemClickListener = new AdapterView.OnItemClickListener() {
		// position matches the index in otherApps because the adapter draws row n from element n.
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			ActivityTrafficController.onOtherAppClicked(AboutActivity.this, otherApps
					.get(position).getLink());
		}
	};

	public int getScreenOrientation() {
		// Returns one of the Configuration orientation constants, such as ORIENTATION_PORTRAIT.
		return getResources().getConfiguration().orientation;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The super call runs first, then the whole layout is rebuilt for the new configuration.
		super.onConfigurationChanged(newConfig);
		initUI();
	}

	public SegmentedRadioGroup getSegmentText() {
		return segmentText;
	}

	public void setSegmentText(SegmentedRadioGroup segmentText) {
		this.segmentText = segmentText;
	}

	public FrameLayout getCurrentTab() {
		return currentTab;
	}

	public void setCurrentTab(FrameLayout currentTab) {
		this.currentTab = currentTab;
	}

	public RadioButtonCenter getAboutButton() {
		return aboutButton;
	}

	public void setAboutButton(RadioButtonCenter aboutButton) {
		this.aboutButton = aboutButton;
	}

	public RadioButtonCenter getHelpButton() {
		return helpButton;
	}

	public void setHelpButton(RadioButtonCenter helpButton) {
		this.helpButton = helpButton;
	}

	public RadioButtonCenter getMoreAppsButton() {
		return moreAppsButton;
	}

	public void setMoreAppsButton(RadioButtonCenter moreAppsButton) {
		this.moreAppsButton = moreAppsButton;
	}

	public TextView getSupportUrl() {
		return supportUrl;
	}

	public void setSupportUrl(TextView supportUrl) {
		this.supportUrl = supportUrl;
	}

    public TextView getCompanyWebsite() {
		return companyWebsite;
	}
    
	public void setCompanyWebsite(TextView companyWebsite) {
		this.companyWebsite = companyWebsite;
	}

	public View.OnTouchListener supportURLListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Opens mail composition with the app's full name; returning false lets the touch
			// event continue to other handling.
			UIUtils.sendMail(AboutActivity.this, ApplicationDetails.getAppFullName(),
					null);
			return false;
		}
	};

	public View.OnTouchListener companyWebsiteListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://"+ApplicationDetails.getCompanyURL()));
			try {
				startActivity(browserIntent);
			} catch (Exception e) {
				Toast.makeText(AboutActivity.this, "Plese check URL",
						Toast.LENGTH_SHORT).show();
			}
			return false;
		}
	};

	/**
	 * Held in each list row's tag so getView can reach the icon and label without looking them up.
	 */
	public class ViewHolder {
		public ImageView icon;
		public TextView label;

	}

	

}

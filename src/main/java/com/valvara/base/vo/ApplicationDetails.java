/*
 * Static app settings read elsewhere: the market, the app type, the names and contact details the
 * about screen shows, purchase ids and about-view colours. Only the two fields can change at run
 * time; the other getters return constants, and getOtherAppNames returns a new array on each call.
 */
package com.valvara.base.vo;

import com.valvara.base.util.Constants.TypeOfApp;
import com.valvara.base.util.Constants.TypeOfMarket;

/** This app's settings. */
public class ApplicationDetails {
	/**
	 * Public and writable so tests can switch markets; the tests that do so set it back to AMAZON
	 * after each test.
	 */
	public static TypeOfMarket marketName = TypeOfMarket.AMAZON;

	/** Whether Samsung's IAP is used in its test mode. */
	public static boolean testingPhaseActive = false;

	public static TypeOfApp getApplicationType() {
		return TypeOfApp.APP_WITH_TOPIC_SCREEN;
	}

	public static TypeOfMarket getMarketName() {
		return marketName;
	}

	public static boolean isTestingPhaseActive() {
		return testingPhaseActive;
	}

	public static String getAppFullName() {
		return "Valvara Quiz Topics";
	}

	public static String getSupportEmail() {
		return "support@valvara.com";
	}

	public static String getCompanyURL() {
		return "www.valvara.com";
	}

	public static String[] getOtherAppNames() {
		return new String[] { "Word Trainer", "Number Drill" };
	}

	public static int getAboutViewTextColor() {
		return 0xFF202020;
	}

	public static int getAboutViewTextShadowColor() {
		return 0xFFFFFFFF;
	}

	public static String getInAppPurchaseProductID() {
		return "com.valvara.base.fullversion";
	}

	public static String getSamsungInAppPurchaseGroupID() {
		return "100000100001";
	}

	public static String getSamsungInAppPurchaseItemID() {
		return "000001000001";
	}
}

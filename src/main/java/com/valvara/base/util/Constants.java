package com.valvara.base.util;

public interface Constants {
	/** The store this build is published in. */
	enum TypeOfMarket { ANDROID, AMAZON, BLACKBERRY, SAMSUNG }

	/** Whether the app starts on its topic list or is handed a bundle by another screen. */
	enum TypeOfApp { APP_WITH_TOPIC_SCREEN, APP_WITHOUT_TOPIC_SCREEN }
}

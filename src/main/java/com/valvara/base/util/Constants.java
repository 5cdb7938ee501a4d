/*
 * Enumerates the stores an app can target and whether it has a topic screen.
 */
package com.valvara.base.util;

public interface Constants {
	enum TypeOfMarket { ANDROID, AMAZON, BLACKBERRY, SAMSUNG }

	enum TypeOfApp { APP_WITH_TOPIC_SCREEN, APP_WITHOUT_TOPIC_SCREEN }
}

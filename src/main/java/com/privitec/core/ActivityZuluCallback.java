/*
 * Declares the callbacks an activity offers: intent handling, fragment stacking, menu visibility,
 * login menu and language changes.
 */
package com.privitec.core;

import android.content.Intent;
import android.os.Bundle;

public interface ActivityZuluCallback
{
	void onNewIntent(Intent intent);
	void addFragmentToStack(int fragment, boolean switchTabs, Bundle args);
	boolean isAppMenuVisible();
	void showLoginMenu();
	void updateLanguage(String language);
}

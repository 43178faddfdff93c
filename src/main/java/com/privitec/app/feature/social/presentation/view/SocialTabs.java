/*
 * Turns a TabLayout into a fixed, full-width tab bar whose icons are tinted by selection. Two
 * colours are read from the SocialTabs styleable, with fallbacks of the text and accent colours.
 * After setupWithViewPager rebuilds the tabs, fixTabs gives the first three positions their icons
 * in the unselected tint. The listener registered in the constructor then swaps tints as the
 * selection moves.
 */
package com.privitec.app.feature.social.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.privitec.app.util.DrawableUtils;

import zulu.trade.app.R;

public class SocialTabs extends TabLayout implements TabLayout.OnTabSelectedListener {
	/**
	 * These hold resolved ARGB colour ints, set once in the constructor and read by fixTabs and
	 * the selection callbacks.
	 */
	int tabIconColor;
	int tabSelectedIconColor;

	public SocialTabs(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SocialTabs, 0, 0);

		try {
			tabIconColor = a.getColor(0, ContextCompat.getColor(context, com.fiboda.app.R.color.text));
			tabSelectedIconColor = a.getColor(1, ContextCompat.getColor(context, com.fiboda.app.R.color.accent));
		} finally {
			a.recycle();
		}

		setTabGravity(GRAVITY_FILL);
		setTabMode(MODE_FIXED);

		// The view registers itself, so the tint callbacks run on every selection change without
		// any outside wiring.
		addOnTabSelectedListener(this);
	}

	@Override
	public void setupWithViewPager(@Nullable ViewPager viewPager) {
		// super rebuilds the tabs from the pager's adapter, which drops any icons. For that reason
		// fixTabs has to run after it.
		super.setupWithViewPager(viewPager);
		fixTabs();
	}

	@Override
	public void setupWithViewPager(@Nullable ViewPager viewPager, boolean autoRefresh) {
		super.setupWithViewPager(viewPager, autoRefresh);
		fixTabs();
	}

	@Override
	public void onTabSelected(Tab tab) {
		// Only the tab is checked for null; its icon is handed to DrawableUtils as it is.
		if (tab == null) return;
		DrawableUtils.setColorFilter(tab.getIcon(), tabSelectedIconColor);
	}

	@Override
	public void onTabUnselected(Tab tab) {
		if (tab == null) return;
		DrawableUtils.setColorFilter(tab.getIcon(), tabIconColor);
	}

	/**
	 * Reselecting a tab keeps its current tint, so nothing needs to happen.
	 */
	@Override
	public void onTabReselected(Tab tab) {

	}

	/**
	 * Only positions 0, 1 and 2 get icons (comment, update and rating in that order); any further
	 * tabs get none. Each icon starts with the unselected tint.
	 */
	private void fixTabs() {
		for (int i = 0; i < getTabCount(); i++) {
			Tab tab = getTabAt(i);
			if (tab == null) continue;

			switch (i) {
				case 0:
					Drawable drawable = getContext().getDrawable(com.fiboda.app.R.drawable.ic_tab_comment);
					DrawableUtils.setColorFilter(drawable, tabIconColor);
					tab.setIcon(drawable);
					break;
				case 1:
					drawable = getContext().getDrawable(com.fiboda.app.R.drawable.ic_tab_update);
					DrawableUtils.setColorFilter(drawable, tabIconColor);
					tab.setIcon(drawable);
					break;
				case 2:
					drawable = getContext().getDrawable(com.fiboda.app.R.drawable.ic_tab_rating);
					DrawableUtils.setColorFilter(drawable, tabIconColor);
					tab.setIcon(drawable);
					break;
			}
			// The tab matching the pager's current page gets the selected tint.
			if (tab.isSelected()) onTabSelected(tab);
		}
	}
}

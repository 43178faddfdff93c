/*
 * Subclasses ExpandableTextView only to add the two-argument constructor used when inflating from
 * XML; all expanding behaviour is inherited.
 */
package com.privitec.app.feature.social.presentation.view;

import android.content.Context;
import android.util.AttributeSet;

import at.blogc.android.views.ExpandableTextView;

public class StatusUpdateTextView extends ExpandableTextView {
	public StatusUpdateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

/*
 * Inflates a compound view of an icon and a count. The icon is picked once in the constructor from
 * the first attribute of the LikeView styleable. After that, setLikes only rewrites the number in
 * the text child.
 */
package com.privitec.app.feature.social.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.fiboda.app.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LikeView extends FrameLayout {
	@IntDef({Type.LIKES, Type.COMMENTS, Type.UPDATES})
	@Retention(RetentionPolicy.SOURCE)
	public @interface Type {
		int LIKES = 0;
		int COMMENTS = 1;
		int UPDATES = 2;
	}

	private AppCompatImageView imageView;
	private AppCompatTextView textView;

	public LikeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.view_like, this);

		this.imageView = (AppCompatImageView) findViewById(R.id.view_like_image);
		this.textView = (AppCompatTextView) findViewById(R.id.view_like_num);

		// Attributes are resolved against the theme with no default style attribute or resource.
		// The TypedArray must be recycled, and the finally block does that even if a lookup
		// throws.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, zulu.trade.app.R.styleable.LikeView, 0, 0);

		try {
			// Index 0 is the first attribute of the styleable. When the attribute is absent the
			// value is 0, which is LIKES.
			@LikeView.Type int type = a.getInt(0, 0);
			switch (type) {
				// default falls through into the LIKES branch, so an unknown value such as 7 still
				// shows the like icon.
				default:
					case Type.LIKES:
						imageView.setImageResource(R.drawable.ic_like);
						break;
					case Type.COMMENTS:
						imageView.setImageResource(R.drawable.ic_comment);
						break;
					case Type.UPDATES:
						imageView.setImageResource(R.drawable.ic_updates);
						break;
			}
		} finally {
			a.recycle();
		}
	}

	/**
	 * The count is shown as a plain decimal with no grouping or abbreviation, so 1200 shows as
	 * "1200".
	 */
	public void setLikes(int likes) {
		textView.setText(String.valueOf(likes));
	}
}

/*
 * Shows one rating question as a title, the question text, an aggregate score and the user's own
 * score. setType fills the title and the question from string resources and inserts the provider
 * argument into the question. setRating and setUserRating pass values straight to the two child
 * RateView instances, which handle formatting and colour.
 */
package com.privitec.app.feature.social.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.AppCompatTextView;

import com.fiboda.app.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RateQuestionView extends FrameLayout {
	@IntDef({Type.PROFITABILITY, Type.STRATEGY, Type.RECOMMENDATION})
	@Retention(RetentionPolicy.SOURCE)
	public @interface Type {
		int PROFITABILITY = 0;
		int STRATEGY = 1;
		int RECOMMENDATION = 2;
	}

	private final AppCompatTextView titleTextView;
	private final RateView rateView;
	private final RateView myRateView;
	private final AppCompatTextView questionTextView;

	public RateQuestionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.view_rating_question, this);

		// The children are looked up once after inflation. Each field relies on its id being
		// present in the inflated layout.
		this.titleTextView = (AppCompatTextView) findViewById(R.id.view_rating_question_title);
		this.rateView = (RateView) findViewById(R.id.view_rating_question_rate);
		this.myRateView = (RateView) findViewById(R.id.view_rating_question_myrate);
		this.questionTextView = (AppCompatTextView) findViewById(R.id.view_rating_question_text);
	}

	/**
	 * provider is passed as the format argument of each question string. A type outside the three
	 * constants matches no case and leaves both texts unchanged.
	 */
	public void setType(@Type int type, String provider) {
		switch (type) {
			case Type.PROFITABILITY:
				titleTextView.setText(R.string.Profitability);
				questionTextView.setText(getResources().getString(R.string.OverallIEarnedSomeMoneyFromSTrades, provider));
				break;
			case Type.STRATEGY:
				titleTextView.setText(R.string.Strategy);
				questionTextView.setText(getResources().getString(R.string.TradersDescriptionAccurateRate, provider));
				break;
			case Type.RECOMMENDATION:
				titleTextView.setText(R.string.Recommendation);
				questionTextView.setText(getResources().getString(R.string.RecommendZuluToOtherUsers, provider));
				break;
		}
	}

	/**
	 * Only the aggregate RateView is updated; the user's own score is set separately through
	 * setUserRating.
	 */
	public void setRating(float rating) {
		rateView.setRating(rating);
	}

	/**
	 * Every call makes the user's RateView visible. Nothing in this class hides it again.
	 */
	public void setUserRating(float rating) {
		myRateView.setVisibility(VISIBLE);
		myRateView.setRating(rating);
	}
}

/*
 * Shows the rating panel of a social screen: the overall average, the user's own average, and
 * three per-question ratings, each with its user value. bindView must run before render,
 * rateIntent or setCanRate, because it looks up every view and builds the click stream those
 * methods use. render fills the panel in stages and stops at the first missing array. A comment
 * with no answers therefore updates only the overall average, and one with answers but no user
 * answers leaves the personal rating untouched. Clicks on the rate button reach callers through
 * rateIntent, and setCanRate shows or hides that button.
 */
package com.privitec.app.feature.social.presentation.renderer;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fiboda.app.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.privitec.app.feature.social.base.Renderer;
import com.privitec.app.feature.social.domain.RatingComment;
import com.privitec.app.feature.social.presentation.view.RateQuestionView;
import com.privitec.app.feature.social.presentation.view.RateView;
import com.privitec.app.qualifier.ProviderName;
import com.privitec.util.rx.RxTransformers;

import io.reactivex.Observable;

import javax.inject.Inject;

public class RatingRenderer implements Renderer<RatingComment> {

  private RateView rateView;
  private RateView myRateView;
  private Button rateButton;
  private RateQuestionView rateQuestionView1;
  private RateQuestionView rateQuestionView2;
  private RateQuestionView rateQuestionView3;

  private Observable<Boolean> rateObservable;

  private View view;
  /**
   * Injected through the ProviderName qualifier and handed to all three question views in
   * bindView.
   */
  private final String providerName;

  @Inject
  public RatingRenderer(@ProviderName String providerName) {
    this.providerName = providerName;
  }

  @Override
  public void bindView(View rootView) {

    view = rootView.findViewById(R.id.social_rating_layout);

    TextView title = rootView.findViewById(R.id.social_rating_overall_rate_title);

    rateView = rootView.findViewById(R.id.social_rating_overall_rate);
    myRateView = rootView.findViewById(R.id.social_rating_overall_myrate);

    rateButton = rootView.findViewById(R.id.social_rating_overall_new);

    rateQuestionView1 = rootView.findViewById(R.id.social_rating_overall_question1);
    rateQuestionView2 = rootView.findViewById(R.id.social_rating_overall_question2);
    rateQuestionView3 = rootView.findViewById(R.id.social_rating_overall_question3);

    // Appends a colon to the localized rating title.
    title.setText(title.getResources().getString(R.string.Rating)+":");

    // Each question view gets its type, 0, 1 or 2, matching the positions read from the answers arrays
    // in render.
    rateQuestionView1.setType(RateQuestionView.Type.PROFITABILITY, providerName);
    rateQuestionView2.setType(RateQuestionView.Type.STRATEGY, providerName);
    rateQuestionView3.setType(RateQuestionView.Type.RECOMMENDATION, providerName);

    // Each click becomes a true value and passes the shared throttle transformer; the stream is
    // rebuilt on each bindView call, so rateIntent returns null before bindView runs.
    rateObservable = RxView.clicks(rateButton)
        .map(o -> true)
        .compose(RxTransformers.throttle());
  }

  @Override public void render(RatingComment data) {
    view.setVisibility(View.VISIBLE);
    //overall average
    rateView.setRating(data.getAverage());
    // An average of 0 leaves the overall rating view disabled; any positive value enables it.
    rateView.setEnabled(data.getAverage() > 0);

    //rate questions
    if (data.getAnswers() == null) return;

    // Needs at least three entries; a shorter array throws ArrayIndexOutOfBoundsException here,
    // before any question view is made visible.
    rateQuestionView1.setRating(data.getAnswers()[0]);
    rateQuestionView2.setRating(data.getAnswers()[1]);
    rateQuestionView3.setRating(data.getAnswers()[2]);
    rateQuestionView1.setVisibility(View.VISIBLE);
    rateQuestionView2.setVisibility(View.VISIBLE);
    rateQuestionView3.setVisibility(View.VISIBLE);

    // With no user answers, the user's own average and the per-question user ratings are not
    // touched by this call.
    if (data.getUserAnswers() == null) return;

    //my own rating
    myRateView.setRating(data.getUserAverage());
    myRateView.setVisibility(View.VISIBLE);

    // Same three-entry requirement as the answers array above.
    rateQuestionView1.setUserRating(data.getUserAnswers()[0]);
    rateQuestionView2.setUserRating(data.getUserAnswers()[1]);
    rateQuestionView3.setUserRating(data.getUserAnswers()[2]);
  }

  public Observable<Boolean> rateIntent() {
    return rateObservable;
  }

  /**
   * GONE rather than INVISIBLE, so a hidden rate button takes no layout space.
   */
  public void setCanRate(boolean canDo) {
    rateButton.setVisibility(canDo ? View.VISIBLE : View.GONE);
  }
}

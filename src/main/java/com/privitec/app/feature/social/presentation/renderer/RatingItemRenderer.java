/*
 * Renders a rating comment as a list item: the base item renderer binds and fills the shared item
 * views, and this subclass adds the star bar. bindView makes the star bar visible, and render sets
 * it to the comment's average.
 */
package com.privitec.app.feature.social.presentation.renderer;

import android.view.View;

import com.fiboda.app.R;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.privitec.app.feature.social.domain.RatingComment;

public class RatingItemRenderer extends BaseItemRenderer<RatingComment> {

  private SimpleRatingBar ratingBar;

  public RatingItemRenderer() {
  }

  @Override public void bindView(View rootView) {
    super.bindView(rootView);

    ratingBar = rootView.findViewById(R.id.social_item_comment_rating);
    ratingBar.setVisibility(View.VISIBLE);
  }

  @Override public void render(RatingComment data) {
    super.render(data);
    ratingBar.setRating(data.getAverage());
  }
}

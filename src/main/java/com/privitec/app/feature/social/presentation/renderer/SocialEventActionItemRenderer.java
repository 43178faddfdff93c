/*
 * Renders one person in a list of social event actions. bindView finds the image and name views.
 * render then asks the shared ImageController for a user image, passing the sender's account id,
 * and shows the sender's name.
 */
package com.privitec.app.feature.social.presentation.renderer;

import android.view.View;
import android.widget.TextView;

import com.fiboda.app.R;
import com.privitec.app.feature.social.base.Renderer;
import com.privitec.app.feature.social.domain.SocialEventAction;
import com.privitec.controller.ImageController;
import com.privitec.core.ui.TraderImage;

public class SocialEventActionItemRenderer implements Renderer<SocialEventAction> {

  private TraderImage traderImage;
  private TextView nameTextView;

  @Override
  public void bindView(View rootView) {
    traderImage = rootView.findViewById(R.id.social_item_image);
    nameTextView = rootView.findViewById(R.id.social_item_name);
  }

  @Override
  public void render(SocialEventAction data) {
    ImageController.getInstance().displayImage("type=user&id=%s&size=L&ignore=false", data.getFromZuluAccountId(),
        traderImage);
    nameTextView.setText(data.getName());
  }

}

/*
 * Supplies the status-update variant of BaseSocialEventsAdapterDelegate. It forwards the injected
 * like and post permissions to the base class and provides a StatusUpdateItemRenderer.
 */
package com.privitec.app.feature.social.presentation.adapter.delegate;

import com.privitec.app.di.scope.FragmentScope;
import com.privitec.app.feature.social.domain.StatusUpdate;
import com.privitec.app.feature.social.presentation.contract.SocialEventsContract;
import com.privitec.app.feature.social.presentation.renderer.StatusUpdateItemRenderer;

import javax.inject.Inject;
import javax.inject.Named;

@FragmentScope
public class StatusUpdatesAdapterDelegate extends BaseSocialEventsAdapterDelegate<StatusUpdate> {

  @Inject
  public StatusUpdatesAdapterDelegate(
      @Named("canLike") boolean canLike, @Named("canPost") boolean canPost) {
    super(canLike, canPost);
  }

  @Override
  SocialEventsContract.ItemRenderer<StatusUpdate> createRenderer() {
    // Returns a fresh renderer on each call rather than a shared one.
    return new StatusUpdateItemRenderer();
  }
}

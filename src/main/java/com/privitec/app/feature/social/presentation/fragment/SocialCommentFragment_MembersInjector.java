/*
 * Dagger members injector for SocialCommentFragment. It holds one provider per injected
 * dependency, and on injectMembers it takes a value from each provider and writes it into the
 * fragment. The presenter is set through BaseFragment's injector because that field belongs to the
 * base class. The two renderers and the navigator are package-visible fields, set by the static
 * helpers in this class.
 */
package com.privitec.app.feature.social.presentation.fragment;

import com.privitec.app.feature.social.base.BaseFragment_MembersInjector;
import com.privitec.app.feature.social.base.Renderer;
import com.privitec.app.feature.social.domain.RatingComment;
import com.privitec.app.feature.social.presentation.SocialNavigator;
import com.privitec.app.feature.social.presentation.contract.SocialCommentContract;
import com.privitec.app.feature.social.presentation.renderer.CommentRenderer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SocialCommentFragment_MembersInjector implements MembersInjector<SocialCommentFragment> {
  private final Provider<SocialCommentContract.Presenter> presenterProvider;

  private final Provider<CommentRenderer> rendererProvider;

  /**
   * The rating renderer is requested by the parameterized type Renderer<RatingComment>, so the
   * component needs a binding for that exact key.
   */
  private final Provider<Renderer<RatingComment>> ratingRendererProvider;

  private final Provider<SocialNavigator> navigatorProvider;

  public SocialCommentFragment_MembersInjector(
      Provider<SocialCommentContract.Presenter> presenterProvider,
      Provider<CommentRenderer> rendererProvider,
      Provider<Renderer<RatingComment>> ratingRendererProvider,
      Provider<SocialNavigator> navigatorProvider) {
    this.presenterProvider = presenterProvider;
    this.rendererProvider = rendererProvider;
    this.ratingRendererProvider = ratingRendererProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Only wraps the four providers; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<SocialCommentFragment> create(
      Provider<SocialCommentContract.Presenter> presenterProvider,
      Provider<CommentRenderer> rendererProvider,
      Provider<Renderer<RatingComment>> ratingRendererProvider,
      Provider<SocialNavigator> navigatorProvider) {
    return new SocialCommentFragment_MembersInjector(presenterProvider, rendererProvider, ratingRendererProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(SocialCommentFragment instance) {
    // Each call takes a value from every provider. Whether that value is a new object or a shared
    // one depends on how its binding is scoped.
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectRenderer(instance, rendererProvider.get());
    injectRatingRenderer(instance, ratingRendererProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectRenderer(SocialCommentFragment instance, CommentRenderer renderer) {
    // A direct field write, so renderer must stay non-private in SocialCommentFragment.
    instance.renderer = renderer;
  }

  public static void injectRatingRenderer(SocialCommentFragment instance,
      Renderer<RatingComment> ratingRenderer) {
    // Assigns the rating renderer independently of the comment renderer, so either one can be
    // replaced on its own.
    instance.ratingRenderer = ratingRenderer;
  }

  public static void injectNavigator(SocialCommentFragment instance, SocialNavigator navigator) {
    instance.navigator = navigator;
  }
}

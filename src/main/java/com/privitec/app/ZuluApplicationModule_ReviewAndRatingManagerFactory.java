/*
 * Dagger factory for ReviewAndRatingManager. It forwards a provided Context to
 * ZuluApplicationModule.reviewAndRatingManager.
 */
package com.privitec.app;

import android.content.Context;

import com.privitec.util.ReviewAndRatingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ZuluApplicationModule_ReviewAndRatingManagerFactory implements Factory<ReviewAndRatingManager> {
  private final Provider<Context> contextProvider;

  public ZuluApplicationModule_ReviewAndRatingManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ReviewAndRatingManager get() {
    // The Context is fetched at call time and a new manager is created on every get(); the factory
    // stores only the provider.
    return reviewAndRatingManager(contextProvider.get());
  }

  public static ZuluApplicationModule_ReviewAndRatingManagerFactory create(
      Provider<Context> contextProvider) {
    return new ZuluApplicationModule_ReviewAndRatingManagerFactory(contextProvider);
  }

  public static ReviewAndRatingManager reviewAndRatingManager(Context context) {
    // A null from the module method is reported as a NullPointerException with this message.
    return Preconditions.checkNotNull(ZuluApplicationModule.reviewAndRatingManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Dagger factory for SocialCommentInteractor, which needs no dependencies. create hands out one
 * shared factory that the nested holder class creates lazily, while get and newInstance build a
 * new interactor on every call.
 */
package com.privitec.app.feature.social.domain.interactor;

import dagger.internal.Factory;

public final class SocialCommentInteractor_Factory implements Factory<SocialCommentInteractor> {
  @Override
  public SocialCommentInteractor get() {
    return newInstance();
  }

  public static SocialCommentInteractor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SocialCommentInteractor newInstance() {
    return new SocialCommentInteractor();
  }

  private static final class InstanceHolder {
    private static final SocialCommentInteractor_Factory INSTANCE = new SocialCommentInteractor_Factory();
  }
}

/*
 * Supplies the Moshi instance. get() calls moshi(), which runs ApiModule.moshi() and throws
 * NullPointerException on a null result. With no dependencies, create() returns one lazily built
 * shared factory.
 */
package com.privitec.app.net;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_MoshiFactory implements Factory<Moshi> {
  @Override
  public Moshi get() {
    return moshi();
  }

  public static ApiModule_MoshiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Moshi moshi() {
    return Preconditions.checkNotNull(ApiModule.moshi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ApiModule_MoshiFactory INSTANCE = new ApiModule_MoshiFactory();
  }
}

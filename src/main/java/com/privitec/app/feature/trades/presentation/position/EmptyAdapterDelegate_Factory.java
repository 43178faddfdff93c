/*
 * Supplies EmptyAdapterDelegate objects to Dagger. get() defers to newInstance(), which builds a
 * new delegate on each call, and create() always returns one shared factory.
 */
package com.privitec.app.feature.trades.presentation.position;

import dagger.internal.Factory;

public final class EmptyAdapterDelegate_Factory implements Factory<EmptyAdapterDelegate> {
  @Override
  public EmptyAdapterDelegate get() {
    return newInstance();
  }

  public static EmptyAdapterDelegate_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EmptyAdapterDelegate newInstance() {
    return new EmptyAdapterDelegate();
  }

  /**
   * The nested holder class is initialised only on the first create() call, so the shared factory
   * is built lazily and exactly once by the JVM.
   */
  private static final class InstanceHolder {
    private static final EmptyAdapterDelegate_Factory INSTANCE = new EmptyAdapterDelegate_Factory();
  }
}

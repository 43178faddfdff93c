/*
 * Supplies PositionsAdapterDelegate objects to Dagger. get() calls newInstance(), which constructs
 * a fresh delegate every time, while create() returns one factory shared through the lazily
 * initialised InstanceHolder.
 */
package com.privitec.app.feature.trades.presentation.position;

import dagger.internal.Factory;

public final class PositionsAdapterDelegate_Factory implements Factory<PositionsAdapterDelegate> {
  @Override
  public PositionsAdapterDelegate get() {
    return newInstance();
  }

  public static PositionsAdapterDelegate_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PositionsAdapterDelegate newInstance() {
    return new PositionsAdapterDelegate();
  }

  private static final class InstanceHolder {
    private static final PositionsAdapterDelegate_Factory INSTANCE = new PositionsAdapterDelegate_Factory();
  }
}

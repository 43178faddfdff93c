/*
 * Creates TradesDataRepository objects that need no dependencies; one shared factory serves every
 * caller, while each get() builds a new repository.
 */
package com.privitec.app.feature.trades.data;

import dagger.internal.Factory;

public final class TradesDataRepository_Factory implements Factory<TradesDataRepository> {
  @Override
  public TradesDataRepository get() {
    return newInstance();
  }

  public static TradesDataRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TradesDataRepository newInstance() {
    return new TradesDataRepository();
  }

  /**
   * INSTANCE is built once, when create() first loads this holder class.
   */
  private static final class InstanceHolder {
    private static final TradesDataRepository_Factory INSTANCE = new TradesDataRepository_Factory();
  }
}

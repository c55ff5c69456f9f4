/*
 * Dagger factory for the repository: create() hands out one shared factory kept in a holder class
 * that is loaded lazily, while get() and newInstance() build a new repository on every call.
 */
package com.draratro.nfx.app.sfrc.trend;

import dagger.internal.Factory;

public final class GoogleTrendRepository_Factory implements Factory<GoogleTrendRepository> {
  @Override
  public GoogleTrendRepository get() {
    return newInstance();
  }

  public static GoogleTrendRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GoogleTrendRepository newInstance() {
    return new GoogleTrendRepository();
  }

  public static final class InstanceHolder {
    private static final GoogleTrendRepository_Factory INSTANCE = new GoogleTrendRepository_Factory();

    private InstanceHolder() {}
  }
}

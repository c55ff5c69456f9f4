/*
 * Supplies AccuWeatherRepository objects through Dagger's Factory interface: get takes a LogClient
 * from the stored provider and hands it to newInstance, which constructs the repository.
 */
package com.draratro.nfx.app.sfrc.weather;

import dagger.internal.Factory;
import log.LogClient;
import provider.InstanceProvider;

public final class AccuWeatherRepository_Factory implements Factory<AccuWeatherRepository> {
  private final InstanceProvider<LogClient> logClientProvider;

  public AccuWeatherRepository_Factory(InstanceProvider<LogClient> logClientProvider) {
    this.logClientProvider = logClientProvider;
  }

  @Override
  public AccuWeatherRepository get() {
    // Each call asks the provider again and builds a new repository, so nothing is cached here.
    return newInstance(logClientProvider.get());
  }

  public static AccuWeatherRepository_Factory create(InstanceProvider<LogClient> logClientProvider) {
    return new AccuWeatherRepository_Factory(logClientProvider);
  }

  public static AccuWeatherRepository newInstance(LogClient logClient) {
    return new AccuWeatherRepository(logClient);
  }
}

/*
 * Supplies JwaWeatherRepository instances for a Dagger-style provider graph. create() wraps three
 * untyped providers, and each call to get() pulls a context, an activity-log manager and a weather
 * API service from them and casts each one. It then builds the repository through newInstance.
 * Nothing is cached, so every get() re-queries all three providers and returns a new repository.
 */
package com.draratro.nfx.app.sfrc.weather;

import android.content.Context;

import app.activitylog.tasks.ActivityLogManager;

public final class JwaWeatherRepository_Factory implements dagger.internal.Provider<Object> {
	/**
	 * The providers are typed as Object, so the casts in get() are the only type check; a provider
	 * yielding the wrong type throws ClassCastException there.
	 */
	private final dagger.internal.Provider<Object> contextProvider;
	private final dagger.internal.Provider<Object> logClientProvider;
	private final dagger.internal.Provider<Object> jwaApiClientProvider;

	private JwaWeatherRepository_Factory(dagger.internal.Provider<Object> contextProvider, dagger.internal.Provider<Object> logClientProvider,
			dagger.internal.Provider<Object> jwaApiClientProvider) {
		this.contextProvider = contextProvider;
		this.logClientProvider = logClientProvider;
		this.jwaApiClientProvider = jwaApiClientProvider;
	}

	@Override
	public JwaWeatherRepository get() {
		return newInstance(
				(Context) contextProvider.get(), (ActivityLogManager) logClientProvider.get(),
				(JwaWeatherApiService) jwaApiClientProvider.get());
	}

	public static JwaWeatherRepository_Factory create(dagger.internal.Provider<Object> contextProvider,
			dagger.internal.Provider<Object> logClientProvider, dagger.internal.Provider<Object> jwaApiClientProvider) {
		return new JwaWeatherRepository_Factory(contextProvider, logClientProvider, jwaApiClientProvider);
	}

	/**
	 * This is static, so code that already holds the three dependencies can build a repository
	 * without any provider.
	 */
	public static JwaWeatherRepository newInstance(
			Context context, ActivityLogManager logClient, JwaWeatherApiService jwaApiClient) {
		return new JwaWeatherRepository(context, logClient, jwaApiClient);
	}
}

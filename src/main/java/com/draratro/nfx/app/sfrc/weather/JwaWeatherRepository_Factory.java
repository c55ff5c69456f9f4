package com.draratro.nfx.app.sfrc.weather;

import android.content.Context;

import app.activitylog.tasks.ActivityLogManager;

/**
 * Builds a JwaWeatherRepository from three providers. Each get() resolves the dependencies again
 * and constructs a new repository.
 */
public final class JwaWeatherRepository_Factory implements dagger.internal.c_2 {
	private final dagger.internal.c_2 contextProvider;
	private final dagger.internal.c_2 logClientProvider;
	private final dagger.internal.c_2 jwaApiClientProvider;

	private JwaWeatherRepository_Factory(dagger.internal.c_2 contextProvider, dagger.internal.c_2 logClientProvider,
			dagger.internal.c_2 jwaApiClientProvider) {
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

	/**
	 * Only stores the providers. Nothing is resolved until get() is called.
	 */
	public static JwaWeatherRepository_Factory create(dagger.internal.c_2 contextProvider,
			dagger.internal.c_2 logClientProvider, dagger.internal.c_2 jwaApiClientProvider) {
		return new JwaWeatherRepository_Factory(contextProvider, logClientProvider, jwaApiClientProvider);
	}

	/**
	 * Builds a repository directly from the given instances, without going through providers.
	 */
	public static JwaWeatherRepository newInstance(
			Context context, ActivityLogManager logClient, JwaWeatherApiService jwaApiClient) {
		return new JwaWeatherRepository(context, logClient, jwaApiClient);
	}
}

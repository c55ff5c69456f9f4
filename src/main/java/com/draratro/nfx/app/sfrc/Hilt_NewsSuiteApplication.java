package com.draratro.nfx.app.sfrc;

import android.app.Application;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import injectors.ComponentInjector;
import modules.AppModule;

/**
 * The base that Hilt's Gradle plugin generates for the @HiltAndroidApp application: it holds the
 * application component (AppComponent2), answers EntryPoints.get(application, ...) with it, and
 * sets the application's @Inject fields in onCreate before the application's own code runs.
 */
public abstract class Hilt_NewsSuiteApplication extends Application implements GeneratedComponentManager<Object> {
    private boolean injected = false;

    private final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(() -> new AppComponent2(new AppModule(UnsafeCasts.<NewsSuiteApplication>unsafeCast(Hilt_NewsSuiteApplication.this))));

    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        hiltInternalInject();
        super.onCreate();
    }

    protected void hiltInternalInject() {
        if (!injected) {
            injected = true;
            ((ComponentInjector) generatedComponent()).injectNewsSuiteApplication(UnsafeCasts.<NewsSuiteApplication>unsafeCast(this));
        }
    }
}

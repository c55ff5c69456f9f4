package modules;

import android.app.Application;

/**
 * Supplies the application to the application component's providers.
 */
public final class AppModule {
    public final Application application;

    public AppModule(Application application) {
        this.application = application;
    }
}

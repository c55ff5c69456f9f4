package modules;

import com.draratro.nfx.app.sfrc.NewsSuiteApplication;

/**
 * Supplies the application to the application component's providers.
 */
public final class AppModule {
    public final NewsSuiteApplication application;

    public AppModule(NewsSuiteApplication application) {
        this.application = application;
    }
}

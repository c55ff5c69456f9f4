package injectors;

import com.draratro.nfx.app.sfrc.NewsSuiteApplication;

/**
 * Sets the application's @Inject fields; Hilt_NewsSuiteApplication calls it from onCreate.
 */
public interface ComponentInjector {
    void injectNewsSuiteApplication(NewsSuiteApplication application);
}

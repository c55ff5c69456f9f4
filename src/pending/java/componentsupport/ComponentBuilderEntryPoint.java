package componentsupport;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

/**
 * The application component builds the activity retained component (ModuleComponent).
 */
public interface ComponentBuilderEntryPoint extends ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint {
}

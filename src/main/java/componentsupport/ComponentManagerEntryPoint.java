package componentsupport;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

/**
 * The application component builds the service component (PushComponent).
 */
public interface ComponentManagerEntryPoint extends ServiceComponentManager.ServiceComponentBuilderEntryPoint {
}

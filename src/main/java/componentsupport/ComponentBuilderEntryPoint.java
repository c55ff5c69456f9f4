package componentsupport;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;

/**
 * The application component builds the activity retained component (ModuleComponent).
 */
public interface ComponentBuilderEntryPoint extends HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
}

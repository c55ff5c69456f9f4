package hilt;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Marks the retained, activity, fragment and service components as generated components.
 */
public interface ComponentBase extends GeneratedComponent {
}

package generated;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Marks the application and view model components as generated components, so that
 * EntryPoints.get casts them to the entry point asked for.
 */
public interface GeneratedComponentMarker extends GeneratedComponent {
}

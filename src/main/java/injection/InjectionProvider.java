package injection;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

/**
 * The lifecycle of one activity retained component (ModuleComponent): Hilt's own implementation,
 * whose listeners are told once when the retained view model is cleared.
 */
public final class InjectionProvider {
    public final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();
}

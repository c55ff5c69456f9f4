// Stand-in for the R8 name S5.b_2: Hilt's GeneratedComponentManager, whose generatedComponent is named f.
// The served Hilt (2.61) asks a fragment's host for GeneratedComponentManagerHolder; an implementer is its own manager.
package S5;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public interface b_2 extends GeneratedComponentManagerHolder {
    Object f();

    @Override
    default Object generatedComponent() {
        return f();
    }

    @Override
    default GeneratedComponentManager<?> componentManager() {
        return this;
    }
}

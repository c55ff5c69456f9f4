// Stand-in for the R8 name S5.b_2: Hilt's GeneratedComponentManagerHolder, whose generatedComponent is named f.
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

// Stand-in for the R8 name S5.b_2: Hilt's GeneratedComponentManager, whose generatedComponent is named f.
package S5;

import dagger.hilt.internal.GeneratedComponentManager;

public interface b_2 extends GeneratedComponentManager<Object> {
    Object f();

    @Override
    default Object generatedComponent() {
        return f();
    }
}

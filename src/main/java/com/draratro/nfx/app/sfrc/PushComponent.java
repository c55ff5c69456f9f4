/*
 * Service-level component that holds only the application component it was created with. It adds
 * no bindings or accessors of its own.
 */
package com.draratro.nfx.app.sfrc;

import hilt.ComponentBase;
import com.draratro.nfx.app.sfrc.push.PushCallbackMarker;

public final class PushComponent implements PushCallbackMarker, ComponentBase, dagger.hilt.android.components.ServiceComponent {
    public final AppComponent2 applicationComponent;

    public PushComponent(AppComponent2 appComponent2) {
        this.applicationComponent = appComponent2;
    }
}

package com.draratro.nfx.app.sfrc;

import hilt.ComponentBase;
import viewmodel.ViewModelComponentMarker;
import viewmodel.ViewModelFactoryMarker;

public final class ModuleComponent implements ViewModelComponentMarker, ViewModelFactoryMarker, ComponentBase {
    public final AppComponent2 applicationComponent;
    public final ModuleComponent selfRef = this;
    public final dagger.internal.c_2 injectionProvider;

    public ModuleComponent(AppComponent2 appComponent2) {
        this.applicationComponent = appComponent2;
        // The factory is wrapped once, when the component is built; every component created with
        // this constructor gets its own wrapper.
        this.injectionProvider = dagger.internal.a_2.a(new InjectionProviderFactory());
    }
}

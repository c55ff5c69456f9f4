/*
 * A provider that makes a new InjectionProvider on every get(). ModuleComponent wraps it in
 * DoubleCheck so that only one instance is made.
 */
package com.draratro.nfx.app.sfrc;

import injection.InjectionProvider;

public final class InjectionProviderFactory implements dagger.internal.Provider<Object> {
    @Override
    public final Object get() {
        return new InjectionProvider();
    }
}

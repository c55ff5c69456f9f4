// Stand-in for the R8 name dagger.internal.b_2: dagger.internal.LazyClassKeyMap, a map by class whose keys are held as class names.
package dagger.internal;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

public final class b_2<V> extends AbstractMap<Class<?>, V> {
    private final Map<Class<?>, V> delegate;

    public b_2(Map<String, V> byName) {
        this.delegate = LazyClassKeyMap.of(byName);
    }

    @Override public V get(Object key) { return delegate.get(key); }
    @Override public boolean containsKey(Object key) { return delegate.containsKey(key); }
    @Override public Set<Entry<Class<?>, V>> entrySet() { return delegate.entrySet(); }
}

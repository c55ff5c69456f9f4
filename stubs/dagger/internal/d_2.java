// Stand-in for the R8 name dagger.internal.d_2 (DoubleCheck): provider a, instance b, c the "not yet made" mark.
package dagger.internal;

public final class d_2 implements c_2, dagger.Lazy<Object> {
    public static final Object c = new Object();
    public volatile javax.inject.Provider<?> a;
    public volatile Object b = c;

    @Override
    public Object get() {
        Object result = b;
        if (result == c) {
            synchronized (this) {
                result = b;
                if (result == c) {
                    result = a.get();
                    b = result;
                    a = null;
                }
            }
        }
        return result;
    }
}

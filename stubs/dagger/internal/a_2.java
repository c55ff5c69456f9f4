// Stand-in for the R8 name dagger.internal.a_2: DoubleCheck.provider, as a d_2.
package dagger.internal;

public final class a_2 {
    private a_2() {}

    /** Wraps [delegate] so it is asked once; a d_2 is returned as it is. */
    @SuppressWarnings("unchecked")
    public static <T> c_2<T> a(javax.inject.Provider<T> delegate) {
        if (delegate instanceof d_2) return (d_2<T>) delegate;
        d_2<T> check = new d_2<>();
        check.a = delegate;
        return check;
    }
}

// Stand-in for the R8 name dagger.internal.a_2: DoubleCheck.provider, as a d_2.
package dagger.internal;

public final class a_2 {
    private a_2() {}

    /** Wraps [delegate] so it is asked once; a d_2 is returned as it is. */
    public static c_2 a(javax.inject.Provider<?> delegate) {
        if (delegate instanceof d_2) return (d_2) delegate;
        d_2 check = new d_2();
        check.a = delegate;
        return check;
    }
}

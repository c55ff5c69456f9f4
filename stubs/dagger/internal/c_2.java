// Stand-in for the R8 name dagger.internal.c_2: dagger.internal.Provider.
package dagger.internal;

public interface c_2<T> extends Provider<T> {
}

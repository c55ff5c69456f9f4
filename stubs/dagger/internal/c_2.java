// Stand-in for the R8 name dagger.internal.c_2: dagger.internal.Provider (of any binding).
package dagger.internal;

public interface c_2 extends Provider<Object> {
}

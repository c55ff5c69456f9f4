// Stand-in for the R8 name androidx.databinding.f: DataBindingComponent (the optional component handed to bindings).
package androidx.databinding;

public interface f {
}

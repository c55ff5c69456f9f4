// Stand-in for the data-binding runtime's DataBindingComponent (no registry serves it): the optional component handed to bindings.
package androidx.databinding;

public interface DataBindingComponent {
}

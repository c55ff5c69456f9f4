/*
 * Abstract base for a list layout that also has a text view and a CoordinatorLayout; the
 * constructor only stores the views it receives, and a local field count of 0 means no observables
 * are registered.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerEmptyBinding extends androidx.databinding.ViewDataBinding {

    public static final int defaultId = 0;

    public final RecyclerView recyclerView;

    public final TextView textView;

    public final CoordinatorLayout coordinator;

    public RecyclerEmptyBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, RecyclerView recyclerView, TextView textView, CoordinatorLayout coordinator) {
        super(root, 0, bindingComponent);
        this.recyclerView = recyclerView;
        this.textView = textView;
        this.coordinator = coordinator;
    }
}

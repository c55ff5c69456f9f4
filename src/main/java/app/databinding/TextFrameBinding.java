/*
 * Abstract base that only stores the views its constructor receives as public final fields for the
 * subclass and callers, among them a recycler view, a divider and a CoordinatorLayout. It passes 0
 * as the local field count, so no observable is registered, and it declares no layout variables.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TextFrameBinding extends androidx.databinding.ViewDataBinding {

    public static final int defaultId = 0;

    public final TextView textView;

    public final AppCompatTextView label;

    public final FrameLayout frameLayout;

    public final RecyclerView recyclerView;

    public final View divider;

    public final CoordinatorLayout coordinator;

    public TextFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, TextView textView, AppCompatTextView label, FrameLayout frameLayout, RecyclerView recyclerView, View divider, CoordinatorLayout coordinator) {
        super(root, 0, bindingComponent);
        this.textView = textView;
        this.label = label;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.divider = divider;
        this.coordinator = coordinator;
    }
}

// Stand-in for the R8 name androidx.databinding.w: ViewDataBinding taking the DataBindingComponent.
package androidx.databinding;

import android.view.View;

public abstract class w extends ViewDataBinding {
    protected w(View root, int localFieldCount, DataBindingComponent bindingComponent) {
        super(root, localFieldCount, bindingComponent);
    }
}

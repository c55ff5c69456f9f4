/*
 * Holds the binding for a layout whose only named view is a FragmentContainerView, kept in a final
 * field that the constructor sets once. Nothing is observed, so a single long flag is the whole
 * state: invalidateAll() raises it and requests a rebind, hasPendingBindings() reads it, and
 * executeBindings() clears it without touching any view.
 */
package app.databinding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

public final class FragmentHostBinding extends androidx.databinding.ViewDataBinding {

    public final FragmentContainerView fragmentContainer;
    public long mDirtyFlags;

    public FragmentHostBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, FragmentContainerView fragmentContainer) {
        super(root, 0, bindingComponent);
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings() return true, so assigning 1 is enough to mark it dirty.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int sourceId, Object object) {
        // Returns false for every field and source id, so a reported change never makes this
        // binding dirty.
        return false;
    }
}

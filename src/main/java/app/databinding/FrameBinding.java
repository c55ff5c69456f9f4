/*
 * Binds a layout whose only mapped view is its root FrameLayout and which has nothing to set, so
 * its whole state is the dirtyFlags value. The constructor maps the root, clears its tag, attaches
 * this binding to the root and then calls invalidateAll(), so a new binding starts pending.
 * executeBindings() only resets the flag to 0.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Wraps a root FrameLayout alone; 0 local fields, so nothing is observed and onFieldChange() returns false.
 */
public final class FrameBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Replaced by 1 when the constructor calls invalidateAll().
     */
    public long dirtyFlags = -1;
    public final FrameLayout rootLayout;

    public FrameBinding(final View root) {
        // One slot, no included layouts and no id table, so bindings[0] is the root view.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(root, 1, null, null));
    }

    private FrameBinding(View root, Object[] bindings) {
        super(root, 0, null);

        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object observable) {
        return false;
    }
}

package app.databinding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

/**
 * Concrete, unlike the other base bindings here: it keeps its own flags and implements the
 * overrides itself.
 */
public final class FragmentHostBinding extends androidx.databinding.w {

    public final FragmentContainerView fragmentContainer;
    public long mDirtyFlags;

    public FragmentHostBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, FragmentContainerView fragmentContainer) {
        super(root, 0, bindingComponent);
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public final void b() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean f() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public final void h() {
        synchronized (this) {
            // Any nonzero value makes f() return true, so assigning 1 is enough to mark it dirty.
            mDirtyFlags = 1;
        }
        m();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int sourceId, Object object) {
        return false;
    }
}

/*
 * Concrete binding for a web tab layout. It pairs its own dirty flag with the included binding
 * held in toolbarBinding and passes each step of the flag cycle down to that child.
 * invalidateAll() dirties both, hasPendingBindings() returns true if either one is dirty, and
 * executeBindings() clears this flag before running the child's pending bindings.
 * setLifecycleOwner() gives both bindings the same owner. A change to the child's field 0,
 * reported through slot 0 of onFieldChange(), sets bit 1 here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.web.NewsSuiteWebView;
import com.draratro.nfx.app.sfrc.ui.web.TabWebSwipeRefreshLayout;

public final class TabWebBindingImpl extends WebSwipeBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // There are five binding slots. Slot 0, the root, includes the reload_view layout at slot
        // 1, and slots 2 through 4 hold the three ids mapped below.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"reload_view"}, new int[]{1}, new int[]{R.layout.reload_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_swipe_refresh, 2);
        sViewsWithIds.put(R.id.tab_web_view, 3);
        sViewsWithIds.put(R.id.web_space, 4);
    }

    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs after this flag is cleared, so a toolbar that is still dirty gets bound in the same
        // pass.
        toolbarBinding.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        if (toolbarBinding.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 1 from onChangeToolbarBinding() is replaced by
            // 4. Either value is nonzero, so the binding still counts as pending.
            mDirtyFlags = 4;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int sourceId, Object object) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the included binding; any other slot falls through and returns false.
                return onChangeToolbarBinding((TouchableLayoutBaseBinding) object, sourceId);
        }
        return false;
    }

    // Marks the included layout dirty when its field 0 changes
    private boolean onChangeToolbarBinding(TouchableLayoutBaseBinding localToolbarBinding, int fieldId) {
        // Other field ids from the child are ignored and are not treated as changes.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so the included binding observes with the same owner as this one.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    public TabWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, TouchableLayoutBaseBinding toolbarBinding, TabWebSwipeRefreshLayout refreshLayout, NewsSuiteWebView webView) {
        super(bindingComponent, root, toolbarBinding, refreshLayout, webView);
    }
}

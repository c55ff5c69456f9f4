/*
 * Binds the web play layout from eight mapped slots: 0 and 1 are the container and footer, 2 to 4
 * are included bindings, and 5 to 7 come from the id table. The constructor links each include
 * back to this binding, clears the container's and footer's tags and attaches itself to the root.
 * It invalidates everything last. Its own flags mark invalidation (8) and changes on local fields
 * 0 and 1 (0x1 and 0x2).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.web.NewsSuiteWebView;
import com.draratro.nfx.app.sfrc.ui.web.PlayWebFooter;

/**
 * Combines direct views with three included bindings; executeBindings(), hasPendingBindings(), invalidateAll() and setLifecycleOwner() handle this binding
 * first and then forward to all three.
 */
public final class WebPlayFragmentBinding extends WebPlayBinding {

    public static final IncludedLayouts includedLayouts;

    public static final SparseIntArray sViewsWithIds;

    /**
     * -1 sets every bit until the constructor's invalidateAll() stores 8.
     */
    public long dirtyFlags = -1;
    public final CommonFooterBinding toolbarBinding2;

    static {
        includedLayouts = new IncludedLayouts(8);
        // Includes inside the view at slot 0: toolbar_playweb fills slot 2 and reload_view slot 3,
        // which the constructor casts to ToolbarPanelBinding and TouchableLayoutBaseBinding.
        includedLayouts.setIncludes(0, new String[]{"toolbar_playweb", "reload_view"},
            new int[]{2, 3},
            new int[]{R.layout.toolbar_playweb, R.layout.reload_view});
        // common_footer is included inside the view at slot 1, the footer, and its binding fills
        // slot 4.
        includedLayouts.setIncludes(1, new String[]{"common_footer"},
            new int[]{4},
            new int[]{R.layout.common_footer});
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 7 hold the progress bar, web view and overlay; 8 slots in all, the count
        // passed to mapBindings and to the ViewDataBinding constructor.
        sViewsWithIds.put(R.id.web_progress, 5);
        sViewsWithIds.put(R.id.web_view, 6);
        sViewsWithIds.put(R.id.web_overlay, 7);
    }

    public WebPlayFragmentBinding(final View root) {
        this(root, androidx.databinding.ViewDataBinding.mapBindings(root, 8, includedLayouts, sViewsWithIds));
    }

    private WebPlayFragmentBinding(View root, Object[] bindings) {
        // Slots reach the parent in its parameter order, 7, 2, 0, 1, 3, 5, 6, with a null binding
        // component.
        super(null, root, (android.view.View) bindings[7], (ToolbarPanelBinding) bindings[2], (android.widget.RelativeLayout) bindings[0], (PlayWebFooter) bindings[1], (TouchableLayoutBaseBinding) bindings[3], (android.widget.ProgressBar) bindings[5], (NewsSuiteWebView) bindings[6]);

        // The footer view inflates common_footer itself, so its binding is the footer's own.
        this.toolbarBinding2 = bindings[4] != null ? (CommonFooterBinding) bindings[4] : footer.binding;
        // Each include is given this binding as its containing binding; the null checks skip an
        // include that is absent.
        if (toolbarBinding2 != null) {
            this.toolbarBinding2.mContainingBinding = this;
        }
        this.footer.setTag(null);
        this.container.setTag(null);
        if (footerBinding != null) {
            footerBinding.mContainingBinding = this;
        }
        if (toolbarBinding != null) {
            toolbarBinding.mContainingBinding = this;
        }
        setRootTag(root);
        // Must stay after the assignments above: invalidateAll() calls into all three includes,
        // and an unassigned one would throw NullPointerException.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing before the includes run lets a change reported during the pass set bits
            // that remain for the next one.
            dirtyFlags = 0;
        }
        footerBinding.executePendingBindings();
        toolbarBinding.executePendingBindings();
        toolbarBinding2.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (toolbarBinding2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 8 lies outside the bits 0x1 and 0x2 used by the change handlers; any nonzero value
            // makes this binding pending.
            dirtyFlags = 8;
        }
        footerBinding.invalidateAll();
        toolbarBinding.invalidateAll();
        toolbarBinding2.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object observable) {
        // Local field 0 is cast to ToolbarPanelBinding and 1 to TouchableLayoutBaseBinding; other
        // ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeToolbarBinding((ToolbarPanelBinding) observable, fieldId);
            case 1:
                return onChangeFooter((TouchableLayoutBaseBinding) observable, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbarBinding(ToolbarPanelBinding observable, int fieldId) {
        // Only fieldId 0 marks bit 0x1; returning true reports the change as handled.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFooter(TouchableLayoutBaseBinding observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        footerBinding.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
        toolbarBinding2.setLifecycleOwner(lifecycleOwner);
    }
}

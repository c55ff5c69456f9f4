/*
 * Concrete binding for the search-list layout. Its constructor receives views found elsewhere and
 * hands them to the base class untouched. A static table assigns five layout ids to indexes 1
 * through 5, and a single long records whether a rebind is pending. onFieldChange() declines every
 * change, so no observed field can raise that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;

/**
 * Observes nothing, so the flags only ever hold 0 or 1: invalidateAll() assigns 1 and executeBindings() clears it.
 */
public final class SearchListBindingImpl extends SearchListBinding  {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.feed_group_name, 1);
        sViewsWithIds.put(R.id.feed_group_label, 2);
        sViewsWithIds.put(R.id.feed_group_count, 3);
        sViewsWithIds.put(R.id.feed_select_list_view, 4);
        sViewsWithIds.put(R.id.feed_group_title, 5);
    }

    /**
     * Left at its default 0, so a newly built binding reports nothing pending.
     */
    public long mDirtyFlags;

    public SearchListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, NewsSuiteTextView titleView, EditText searchBox, ListView listView, AppCompatTextView countView) {
        super(bindingComponent, root, titleView, searchBox, listView, countView);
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
            // Reads the flag inside the lock, so a value written by invalidateAll() or
            // executeBindings() on another thread is seen here.
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings() return true, so 1 is enough.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int sourceId, Object object) {
        return false;
    }
}

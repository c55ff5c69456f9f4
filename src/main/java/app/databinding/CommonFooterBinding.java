/*
 * Holds the footer's three buttons as image views and keeps a dirty flag, but binds no variables.
 * So invalidateAll() only sets the flag and asks for a rebind, executeBindings() only clears it,
 * and onFieldChange() ignores every change. inflate() goes through DataBindingUtil with the
 * common_footer layout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.draratro.nfx.app.sfrc.R;

/**
 * Binding of common_footer, the web page footer with the bookmark, share and recent-share buttons.
 */
public class CommonFooterBinding extends androidx.databinding.ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indices 4 to 6 follow bookmark, recent share, share. The constructor takes bookmark,
        // share, recent share, so the two orders differ.
        sViewsWithIds.put(R.id.footer_bookmark_button, 4);
        sViewsWithIds.put(R.id.footer_recent_share_button, 5);
        sViewsWithIds.put(R.id.footer_share_button, 6);
    }

    public final ImageView bookmarkButton;
    public final ImageView shareButton;
    public final ImageView recentShareButton;
    /**
     * Starts at zero, so hasPendingBindings() reports false from construction until
     * invalidateAll() sets it to 1. executeBindings() puts it back to 0.
     */
    public long mDirtyFlags;

    public CommonFooterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, ImageView bookmarkButton, ImageView shareButton, ImageView recentShareButton) {
        super(root, 0, bindingComponent);
        this.bookmarkButton = bookmarkButton;
        this.shareButton = shareButton;
        this.recentShareButton = recentShareButton;
    }

    public static CommonFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.common_footer, root, attachToRoot);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}

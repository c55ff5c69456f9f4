package com.draratro.nfx.app.sfrc.ui.screen;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.draratro.nfx.app.sfrc.ui.read.ReadScreenFragment;
import com.draratro.nfx.app.sfrc.util.AdStyleUtil;
import com.draratro.nfx.app.sfrc.util.DebugLog;

/**
 * Base class for pager pages. It tracks which pager holds the page, its index and whether it has
 * appeared. The pager type survives recreation under the "pager_type" key.
 */
public abstract class ScreenFragment extends Fragment {
    public enum PagerType {
        BASE_PAGER,
        SWITCHER_PAGER,
        CONTENT_PAGER,
        OVERLAY_PAGER,
        INVALID
    }
    /**
     * Stays INVALID until setPagerType is called or the type is restored from saved state.
     */
    private PagerType pagerType = PagerType.INVALID;
    private int pagerIndex;
    protected boolean appeared = false;

    public enum AdScreenState {
        INITIAL,
        BINDED
    }

    /**
     * Pads only pages in the base or overlay pager, and never a ReadScreenFragment. When there is
     * no view yet, nothing happens. The work is posted so that it runs after the current callback
     * returns.
     */
    private void scheduleStatusBarPadding() {
        if (!((pagerType == PagerType.BASE_PAGER || pagerType == PagerType.OVERLAY_PAGER))) {
            return;
        }

        if (this instanceof ReadScreenFragment) {
            return;
        }

        final View root = getView();
        if (root == null) {
            return;
        }

        root.post(() -> applyStatusBarPadding(root));
    }

    @Nullable
    public FragmentState getPageData() {
        return null;
    }

    private PagerType getPagerType() {
        return pagerType;
    }

    public int getPagerIndex() {
        return pagerIndex;
    }

    /**
     * For example, index 2 and hash 12345 give "[#2@12345]".
     */
    protected String getDebugTag() {
        return "[#" + pagerIndex + "@" + hashCode() + "]";
    }

    private void applyStatusBarPadding(@NonNull View root) {
        int statusBarHeight = AdStyleUtil.getStatusBarHeight(getContext());

        // Replaces all padding: the top is set to the status bar height and the other sides to 0.
        // Full-screen ad styles reset the top to 0 as well.
        root.setPadding(0, statusBarHeight, 0, 0);
        if (AdStyleUtil.isSupported(getActivity())) {
            if (AdStyleUtil.isFullScreen(getActivity())) {
                root.setPadding(0,0,0,0);
            }
        }
    }

    void logAttached() {
        DebugLog.logElapsedTime(getClass(), "onAttached " + getDebugTag());
    }

    public void logDetached() {
        DebugLog.logElapsedTime(getClass(), "onDetached " + getDebugTag());
    }

    public void notifyDidAppear(boolean isAutoSkipPage) {
        DebugLog.logElapsedTime(getClass(), "onDidAppear " + getDebugTag()
                + ", isAutoSkipPage " + isAutoSkipPage);
        // Set by the did-appear callback and cleared by the did-disappear callback, so subclasses
        // can read the page's current visibility.
        appeared = true;
    }

    public void notifyDidDisappear(boolean isAutoSkipPage) {
        DebugLog.logElapsedTime(getClass(), "onDidDisappear " + getDebugTag()
                + ", isAutoSkipPage " + isAutoSkipPage);
        appeared = false;
    }

    /**
     * Does nothing when the fragment is not added. Detaching and attaching in one transaction
     * rebuilds the view. commitAllowingStateLoss lets this run after state has been saved, but the
     * change may then be lost on restore.
     */
    public void reattach() {
        if (!isAdded()) {
            return;
        }
        FragmentTransaction tran = getParentFragmentManager().beginTransaction();
        tran.detach(this);
        tran.attach(this);
        tran.commitAllowingStateLoss();
    }
    public void notifyWillAppear(boolean isAutoSkipPage) {
        DebugLog.logElapsedTime(getClass(), "onWillAppear " + getDebugTag()
                + ", isAutoSkipPage " + isAutoSkipPage);
    }

    public void notifyWillDisappear(boolean isAutoSkipPage) {
        DebugLog.logElapsedTime(getClass(), "onWillDisappear " + getDebugTag()
                + ", isAutoSkipPage " + isAutoSkipPage);
    }

    public void setPageData(@Nullable FragmentState status) {

    }

    public void setPagerIndex(int position) {
        pagerIndex = position;
    }

    public void setPagerType(PagerType type) {
        pagerType = type;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        DebugLog.logElapsedTime(getClass(), "onConfigurationChanged " + getDebugTag());
        super.onConfigurationChanged(newConfig);
        scheduleStatusBarPadding();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DebugLog.logElapsedTime(getClass(), "onCreate " + getDebugTag());
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }
        // If the key is missing, the pager type becomes null and status bar padding is skipped.
        setPagerType((PagerType) savedInstanceState.getSerializable("pager_type"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DebugLog.logElapsedTime(getClass(), "onCreateView " + getDebugTag());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the key that both onCreate and onViewStateRestored read back.
        outState.putSerializable("pager_type", getPagerType());
    }

    @Override
    public void onStart() {
        DebugLog.logElapsedTime(getClass(), "onStart " + getDebugTag());
        super.onStart();
        scheduleStatusBarPadding();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        DebugLog.logElapsedTime(getClass(), "onViewCreated " + getDebugTag());
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }
        setPagerType((PagerType) savedInstanceState.getSerializable("pager_type"));
    }
}

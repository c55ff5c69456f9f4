/*
 * Builds a tab page that only shows a progress spinner centered in a frame, made in code with no
 * layout resource.
 */
package com.draratro.nfx.app.sfrc.ui.update;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.ui.screen.ScreenFragment;

/** The page of a tab whose content is still loading: a spinner. */
public class LoadingFragment extends ScreenFragment {

    /**
     * Stores only the pager type on the new page.
     */
    public static LoadingFragment newInstance(PagerType pagerType) {
        LoadingFragment fragment = new LoadingFragment();
        fragment.setPagerType(pagerType);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        ProgressBar progress = new ProgressBar(inflater.getContext());
        // The spinner wraps its own size, and the Gravity.CENTER layout parameter places it in the
        // middle of the frame.
        frame.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }
}

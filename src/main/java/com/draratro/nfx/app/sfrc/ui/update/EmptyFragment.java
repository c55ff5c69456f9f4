package com.draratro.nfx.app.sfrc.ui.update;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.screen.ScreenFragment;

/** The page of a tab that has no articles: it says so. */
public class EmptyFragment extends ScreenFragment {

    /** The tab shows its own title; the page only says it is empty. */
    public static EmptyFragment newInstance(PagerType pagerType, String title) {
        EmptyFragment fragment = new EmptyFragment();
        fragment.setPagerType(pagerType);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.no_post_here);
        return text;
    }
}

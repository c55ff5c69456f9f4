/*
 * Binds the footer row under a ranking category, showing an expand or collapse text, a divider and
 * bottom space according to the item's FooterState. bind stores the position and category id,
 * which the footer click handlers later hand to ExpanderListener. toggleExpanded flips the item's
 * expanded flag and rebinds only the text and click handler.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.R;

class SkimRankingCateogryFooterViewHolder extends BaseViewHolder<FooterItem> {

    interface ExpanderListener {
        void onExpand(int adapterPosition, String categoryId);
        void onCollapse(int adapterPosition, String categoryId);
    }

    /**
     * Set only in bind and read by the click handlers, so a click reports the values from the most
     * recent bind.
     */
    private int position;
    private String categoryId;

    @NonNull
    private final ViewGroup footerView;
    @NonNull
    private final TextView expandText;
    @NonNull
    private final View expandDivider;
    @NonNull
    private final View spaceView;

    @NonNull
    private final ExpanderListener listener;

    enum FooterState {
        NONE,           // Do not display footer for the given ranking category item
        EXPANDER,       // Display "expand" or "collapse" text
        SPACE,          // Display extra bottom space
        EXPANDER_AND_SPACE, // Display expander text and extra bottom space
    }

    SkimRankingCateogryFooterViewHolder(@NonNull View itemView, @NonNull ExpanderListener listener) {
        super(itemView);
        this.listener = listener;
        footerView = itemView.findViewById(R.id.ranking_footer);
        expandText = itemView.findViewById(R.id.ranking_footer_expand_text);
        expandDivider = itemView.findViewById(R.id.ranking_footer_expand_divider_bottom);
        spaceView = itemView.findViewById(R.id.ranking_footer_space);
    }

    /**
     * Wired by showExpandText, so it runs when the footer is clicked while the item is shown
     * collapsed.
     */
    private void onExpandClicked(View view) {
        listener.onExpand(position, categoryId);
    }

    private void onCollapseClicked(View view) {
        listener.onCollapse(position, categoryId);
    }

    private void showExpandText() {
        expandText.setText(R.string.ranking_more);
        // Replaces any earlier click listener, so the footer reports only one of expand or
        // collapse at a time.
        footerView.setOnClickListener(this::onExpandClicked);
    }

    private void showCollapseText() {
        expandText.setText(R.string.ranking_shrink);
        footerView.setOnClickListener(this::onCollapseClicked);
    }

    /**
     * An expanded item shows the collapse text and handler; a collapsed one shows expand.
     */
    private void bindExpander(@NonNull FooterItem footerItem) {
        if (footerItem.isExpanded()) {
            showCollapseText();
        } else {
            showExpandText();
        }
    }

    @Override
    void bind(@NonNull final FooterItem footerItem, final int position) {
        this.categoryId = footerItem.getCategoryId();
        this.position = position;

        // EXPANDER_AND_SPACE shows all three views; NONE and any other value hide all three, while
        // the footer view itself keeps its visibility.
        switch (footerItem.getFooterState()) {
            case EXPANDER:
                expandText.setVisibility(View.VISIBLE);
                expandDivider.setVisibility(View.VISIBLE);
                spaceView.setVisibility(View.GONE);
                bindExpander(footerItem);
                break;

            case SPACE:
                expandText.setVisibility(View.GONE);
                expandDivider.setVisibility(View.GONE);
                spaceView.setVisibility(View.VISIBLE);
                break;

            case EXPANDER_AND_SPACE:
                expandText.setVisibility(View.VISIBLE);
                expandDivider.setVisibility(View.VISIBLE);
                spaceView.setVisibility(View.VISIBLE);
                bindExpander(footerItem);
                break;

            case NONE:
            default:
                expandText.setVisibility(View.GONE);
                expandDivider.setVisibility(View.GONE);
                spaceView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Changes the item's expanded flag in place and swaps the text and click handler without
     * touching the visibility set by bind, so the change is only seen when the state shows the
     * expander.
     */
    void toggleExpanded(@NonNull final FooterItem footerItem) {
        footerItem.setExpanded(!footerItem.isExpanded());
        bindExpander(footerItem);
    }
}

/*
 * Each constant bundles a numeric id, a layout, a root view id, an animation style and a dismiss
 * mode for one tutorial popup. Callers pick a constant and call create with a Context to get a
 * ready CoachMarkView. The dismiss mode decides which touch handling create wires up, and getId
 * exposes the numeric id.
 */
package com.draratro.nfx.app.sfrc.ui.tutorial;

import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.draratro.nfx.app.sfrc.R;

public enum CoachMarkFactory {
    SWIPE_TAB(
            0,
            R.layout.balloon_tab_swipe,
            R.id.popup_group,
            R.style.PopupStyle_FloatHorizontal,
            CoachMarkView.DismissType.BODY_CLOSE),

    SWIPE_BACK(
            3,
            R.layout.balloon_read,
            R.id.popup_group,
            R.style.PopupStyle_FloatHorizontal,
            CoachMarkView.DismissType.BODY_CLOSE),

    SWITCH_BOTTOM_NAVI(
            6,
            R.layout.balloon_bottom_navi,
            R.id.popup_group,
            R.style.PopupStyle_FloatHorizontal,
            CoachMarkView.DismissType.BODY_CLOSE);

    /**
     * Stored id, not the ordinal: the constants carry 0, 3 and 6, so the two differ for every
     * constant after the first.
     */
    private final int id;
    @LayoutRes
    private final int layoutResId;
    @IdRes
    private final int rootViewId;
    @StyleRes
    private final int animationStyle;
    private final CoachMarkView.DismissType dismissType;

    CoachMarkFactory(final int id,
                     @LayoutRes final int layoutResId,
                     @IdRes final int rootViewId,
                     @StyleRes final int animationStyle,
                     final CoachMarkView.DismissType dismissType) {
        this.id = id;
        this.layoutResId = layoutResId;
        this.rootViewId = rootViewId;
        this.animationStyle = animationStyle;
        this.dismissType = dismissType;
    }

    @NonNull
    public final CoachMarkView create(@NonNull final Context context){
        CoachMarkView view = new CoachMarkView(context, layoutResId, rootViewId);

        // BODY_CLOSE registers the view as its own content's click listener, OUTSIDE_CLOSE only
        // enables outside touches, and MODAL does both and also makes the view focusable. All
        // three constants here use BODY_CLOSE.
        switch (dismissType) {
            case BODY_CLOSE:{
                View contentView = view.getPopupContentView();
                // Without a content view there is nothing to attach the listener to, so the popup
                // gets no dismiss wiring at all.
                if (contentView == null) {
                    break;
                }
                contentView.setOnClickListener(view);
                break;
            }
            case OUTSIDE_CLOSE:{
                view.setOutsideTouchable(true);
                break;
            }
            case MODAL: {
                View contentView = view.getPopupContentView();
                if (contentView != null) {
                    contentView.setOnClickListener(view);
                }
                view.setFocusable(true);
                view.setOutsideTouchable(true);
                break;
            }
            // Any other dismiss type leaves the view with no dismiss wiring.
            default:
                break;
        }

        // Applied after the switch for every dismiss type, so every coach mark gets its constant's
        // animation style.
        view.setAnimationStyle(this.animationStyle);

        return view;
    }

    public final int getId() {
        return id;
    }
}

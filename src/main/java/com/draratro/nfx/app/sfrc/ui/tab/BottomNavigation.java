/*
 * Bottom bar holding four tab entries and a menu floating action button, each forwarding taps to a
 * BottomNavigationListener. The constructor only stores the context, item manager and config
 * resolver; the child views and the listener arrive later through bindViews, so the view fields
 * stay null until then and the setters and badge methods return early while they are. setPosition
 * tints the selected entry and recolors the button. updateBookmarkBadge shows the item manager's
 * total post count in a badge, optionally through chained scale animations whose durations and
 * tensions come from the config resolver.
 */
package com.draratro.nfx.app.sfrc.ui.tab;

import android.animation.Animator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.account.entity.ResourceFloatConfig;
import com.draratro.nfx.app.sfrc.account.entity.ResourceLongConfig;
import com.draratro.nfx.app.sfrc.account.entity.ResourceStyleConfig;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.j.BadgeStyler;
import com.draratro.nfx.app.sfrc.util.ColorUtil;

public class BottomNavigation extends LinearLayoutCompat {

    /**
     * Receives the bar's taps; bindViews stores one instance, and each container's click reaches
     * the matching method here through a private handler.
     */
    interface BottomNavigationListener {
        void onRankingClick();

        void onCategoryClick();

        void onMyMagazineClick();

        void onBookmarkClick();

        void onMenuFabClick();
    }

    /**
     * All view fields are filled only by bindViews from the view it is given; findViewById yields
     * null for any id that view does not contain.
     */
    @Nullable private ViewGroup rankingContainer;
    @Nullable private ViewGroup categoryContainer;
    @Nullable private ViewGroup myMagazineContainer;
    @Nullable private ViewGroup bookmarkContainer;
    @Nullable private ImageView rankingIcon;
    @Nullable private ImageView categoryIcon;
    @Nullable private ImageView myMagazineIcon;
    @Nullable private ImageView bookmarkIcon;
    @Nullable private TextView rankingText;
    @Nullable private TextView categoryText;
    @Nullable private TextView myMagazineText;
    @Nullable private TextView bookmarkText;
    @Nullable private View myMagazineBadge;
    @Nullable private TextView bookmarkBadge;
    @Nullable private FloatingActionButton menuFab;

    @Nullable private BottomNavigationListener listener;
    /**
     * Source of the long, float and style values looked up by config enums: animation durations,
     * interpolator tensions and badge colors. setup takes it from the application's network
     * factory.
     */
    private AbTestSettings configResolver;
    private ItemManager itemManager;
    private Context context;

    public BottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    /**
     * Shrinks the badge to zero scale after a 300 ms delay with an anticipate curve, which pulls
     * slightly outward before collapsing. Duration and tension come from the config resolver.
     */
    private void hideBookmarkBadge() {
        if (bookmarkBadge == null) {
            return;
        }
        bookmarkBadge
                .animate()
                .scaleX(0f)
                .scaleY(0f)
                .setStartDelay(300)
                .setDuration(configResolver.getLong(ResourceLongConfig.BOTTOM_NAVIGATION_BOOKMARK_NUM_HIDE_ANIMATION_MSEC))
                .setInterpolator(new AnticipateInterpolator(configResolver.getFloat(ResourceFloatConfig.BOTTOM_NAVIGATION_BOOKMARK_NUM_HIDE_ANIMATION_TENSION)))
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Set to GONE only after the shrink has played, so the badge stops taking
                        // layout space without cutting the animation short.
                        bookmarkBadge.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .start();
    }

    /**
     * Used when the badge is already showing: shrinks the old number linearly to zero after 300
     * ms, and only from onAnimationEnd calls showBookmarkBadge. The new text therefore appears
     * only once the old number has vanished.
     */
    private void replaceBookmarkBadge(final String text) {
        if (bookmarkBadge == null) {
            return;
        }
        bookmarkBadge.animate()
                .scaleX(0f)
                .scaleY(0f)
                .setStartDelay(300)
                .setDuration(configResolver.getLong(ResourceLongConfig.BOTTOM_NAVIGATION_BOOKMARK_NUM_HIDE_SHOW_ANIMATION_MSEC))
                .setInterpolator(new LinearInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showBookmarkBadge(text);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .start();
    }

    /**
     * Grows the badge from zero to full scale with an overshoot curve, so it briefly passes size 1
     * before settling back. The duration and overshoot tension come from the config resolver.
     */
    private void showBookmarkBadge(final String text) {
        if (bookmarkBadge == null) {
            return;
        }
        bookmarkBadge.setScaleX(0f);
        bookmarkBadge.setScaleY(0f);
        bookmarkBadge.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(configResolver.getLong(ResourceLongConfig.BOTTOM_NAVIGATION_BOOKMARK_NUM_SHOW_ANIMATION_MSEC))
                .setInterpolator(new OvershootInterpolator(configResolver.getFloat(ResourceFloatConfig.BOTTOM_NAVIGATION_BOOKMARK_NUM_SHOW_ANIMATION_TENSION)))
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Zero scale is set before start() so the animator grows from it. Visibility
                        // and text are set at animation start, so a pending start delay never shows
                        // the new number at full size.
                        bookmarkBadge.setVisibility(VISIBLE);
                        bookmarkBadge.setScaleX(0f);
                        bookmarkBadge.setScaleY(0f);
                        bookmarkBadge.setText(text);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .start();
    }

    /**
     * Forwards the tap only while the container is VISIBLE, so a tap that reaches it while
     * setRankingVisible has made it INVISIBLE is dropped.
     */
    private void onRankingClick(View v) {
        if (rankingContainer.getVisibility() == VISIBLE) {
            listener.onRankingClick();
        }
    }

    /**
     * These handlers forward without any check; they are registered only in bindViews, right after
     * the listener is stored.
     */
    private void onCategoryClick(View v) {
        listener.onCategoryClick();
    }

    private void onMyMagazineClick(View v) {
        listener.onMyMagazineClick();
    }

    private void onBookmarkClick(View v) {
        listener.onBookmarkClick();
    }

    private void onMenuFabClick(View v) {
        listener.onMenuFabClick();
    }

    /**
     * One color drives both the icon's color filter and the label's text color, so an entry's icon
     * and text always match.
     */
    private void applyTint(@NonNull ImageView iconImage, @NonNull TextView text,
                           @ColorInt int tintColor) {
        iconImage.setColorFilter(tintColor);
        text.setTextColor(tintColor);
    }

    /**
     * Must run before the bar does anything useful. It stores the listener, fills every view field
     * from the given layout, wires the four containers and the button to the private handlers, and
     * brings the bar back to its resting position. The containers and the button are used without
     * null checks, so the passed view must contain those ids.
     */
    void bindViews(@NonNull View view, @NonNull BottomNavigationListener listener) {
        this.listener = listener;
        rankingContainer = view.findViewById(R.id.navigation_ranking);
        rankingIcon = view.findViewById(R.id.navigation_ranking_image);
        rankingText = view.findViewById(R.id.navigation_ranking_text);
        categoryContainer = view.findViewById(R.id.navigation_category);
        categoryIcon = view.findViewById(R.id.navigation_category_image);
        categoryText = view.findViewById(R.id.navigation_category_text);
        myMagazineContainer = view.findViewById(R.id.navigation_mymagazine);
        myMagazineIcon = view.findViewById(R.id.navigation_mymagazine_image);
        myMagazineText = view.findViewById(R.id.navigation_mymagazine_text);
        myMagazineBadge = view.findViewById(R.id.navigation_mymagazine_badge);
        bookmarkContainer = view.findViewById(R.id.navigation_bookmark);
        bookmarkIcon = view.findViewById(R.id.navigation_bookmark_image);
        bookmarkText = view.findViewById(R.id.navigation_bookmark_text);
        bookmarkBadge = view.findViewById(R.id.navigation_bookmark_badge);
        menuFab = view.findViewById(R.id.menu_fab);

        // Method references send each tap through the handlers above rather than straight to the
        // listener, which lets onRankingClick apply its visibility check.
        rankingContainer.setOnClickListener(this::onRankingClick);
        categoryContainer.setOnClickListener(this::onCategoryClick);
        myMagazineContainer.setOnClickListener(this::onMyMagazineClick);
        bookmarkContainer.setOnClickListener(this::onBookmarkClick);
        menuFab.setOnClickListener(this::onMenuFabClick);
        // Clears any downward offset that BottomNavigationBehavior left from scrolling, so the bar
        // starts fully shown.
        resetTranslation();
    }

    /**
     * Animates translationY back to 0 with a decelerating curve. No start() call is needed,
     * because the ViewPropertyAnimator behind ViewCompat.animate starts by itself on the next
     * frame.
     */
    void resetTranslation() {
        ViewCompat.animate(this)
                .translationY(0f)
                .setInterpolator(new DecelerateInterpolator());
    }

    /**
     * Reads the total post count and picks one of five paths. With needShowEffect set: a count of
     * 0 runs the hide animation; a badge that is already VISIBLE runs replace, which shrinks it
     * and then grows it with the new number; otherwise show grows it from zero. Without the
     * effect, the state is set at once: GONE for 0, otherwise VISIBLE at full scale with the text.
     * For example, count 3 with the badge GONE and effects on goes to showBookmarkBadge("3").
     */
    public void updateBookmarkBadge(boolean needShowEffect) {
        if (bookmarkBadge == null) {
            return;
        }
        int count = itemManager.getTotalPostCount();
        String text = String.valueOf(count);
        if (needShowEffect) {
            if(count == 0) {
                hideBookmarkBadge();
            } else if(bookmarkBadge.getVisibility() == VISIBLE) {
                replaceBookmarkBadge(text);
            } else {
                showBookmarkBadge(text);
            }
        } else {
            if (count == 0) {
                bookmarkBadge.setVisibility(GONE);
            } else {
                bookmarkBadge.setVisibility(VISIBLE);
                bookmarkBadge.setScaleX(1f);
                bookmarkBadge.setScaleY(1f);
                bookmarkBadge.setText(text);
            }
        }
        // Background drawable and text color are reapplied on every call, even on the paths that
        // hide the badge. Each uses a default and a dark style value from the config resolver.
        BadgeStyler.applyBackground(context,
                bookmarkBadge,
                R.drawable.read_later_num_background,
                configResolver.getStyle(ResourceStyleConfig.BOTTOM_NAVIGATION_BOOKMARK_NUM_BACKGROUND_COLOR_DEFAULT),
                configResolver.getStyle(ResourceStyleConfig.BOTTOM_NAVIGATION_BOOKMARK_NUM_BACKGROUND_COLOR_DARK));
        BadgeStyler.applyTextColor(context,
                bookmarkBadge,
                configResolver.getStyle(ResourceStyleConfig.BOTTOM_NAVIGATION_BOOKMARK_NUM_TEXT_COLOR_DEFAULT),
                configResolver.getStyle(ResourceStyleConfig.BOTTOM_NAVIGATION_BOOKMARK_NUM_TEXT_COLOR_DARK));
    }

    /**
     * Highlights the entry for the given element. That entry gets the element's own theme color
     * and the other three get the theme's non-active color. The button takes the category color
     * for RANKING and NEWS, and the my-magazine color for MY_MAGAZINE and BOOKMARK. Nothing
     * changes until bindViews has found every icon, label and the button.
     */
    void setPosition(@NonNull TabElement element) {
        if (rankingIcon == null || rankingText == null
                || categoryIcon == null || categoryText == null
                || myMagazineIcon == null || myMagazineText == null
                || bookmarkIcon == null || bookmarkText == null
                || menuFab == null) {
            return;
        }
        // Resolved from theme attributes of the stored context on every call rather than cached
        // once.
        @ColorInt final int selectedColor = ColorUtil.resolveAttrColor(context, element.attrColorId);
        @ColorInt final int unselectedColor = ColorUtil.resolveAttrColor(context, R.attr.theme_content_non_active_color);
        @ColorInt final int categoryColor = ColorUtil.resolveAttrColor(context, R.attr.theme_content_category_color);
        @ColorInt final int myMagazineColor = ColorUtil.resolveAttrColor(context, R.attr.theme_content_mymagazine_color);

        switch (element) {
            case RANKING:
                applyTint(rankingIcon, rankingText, selectedColor);
                applyTint(categoryIcon, categoryText, unselectedColor);
                applyTint(myMagazineIcon, myMagazineText, unselectedColor);
                applyTint(bookmarkIcon, bookmarkText, unselectedColor);
                menuFab.setBackgroundTintList(ColorStateList.valueOf(categoryColor));
                break;
            case NEWS:
                applyTint(rankingIcon, rankingText, unselectedColor);
                applyTint(categoryIcon, categoryText, selectedColor);
                applyTint(myMagazineIcon, myMagazineText, unselectedColor);
                applyTint(bookmarkIcon, bookmarkText, unselectedColor);
                menuFab.setBackgroundTintList(ColorStateList.valueOf(categoryColor));
                break;
            case MY_MAGAZINE:
                applyTint(rankingIcon, rankingText, unselectedColor);
                applyTint(categoryIcon, categoryText, unselectedColor);
                applyTint(myMagazineIcon, myMagazineText, selectedColor);
                applyTint(bookmarkIcon, bookmarkText, unselectedColor);
                menuFab.setBackgroundTintList(ColorStateList.valueOf(myMagazineColor));
                break;
            case BOOKMARK:
                applyTint(rankingIcon, rankingText, unselectedColor);
                applyTint(categoryIcon, categoryText, unselectedColor);
                applyTint(myMagazineIcon, myMagazineText, unselectedColor);
                applyTint(bookmarkIcon, bookmarkText, selectedColor);
                menuFab.setBackgroundTintList(ColorStateList.valueOf(myMagazineColor));
                break;
        }
    }

    /**
     * The legacy objects come from SocialifeApplication.from(context)
     * (the holder over the running application). itemManager and
     * configResolver are needed before any badge update.
     */
    void setup(@NonNull Context context) {
        // The application context is used for the lookup, so the result does not depend on which
        // context inflated the view.
        this.context = context;
        SocialifeApplication application = SocialifeApplication.from(context.getApplicationContext());
        itemManager = application.getItemManager();
        configResolver = application.getNetworkFactory();
    }

    /**
     * GONE rather than INVISIBLE, so a hidden badge takes no space.
     */
    void setMyMagazineBadgeVisible(boolean visibleFg) {
        if (myMagazineBadge == null) {
            return;
        }
        myMagazineBadge.setVisibility(visibleFg ? VISIBLE : GONE);
    }

    /**
     * INVISIBLE rather than GONE, so the ranking slot keeps its width and the other entries stay
     * in place.
     */
    void setRankingVisible(boolean isVisible) {
        if (rankingContainer == null) {
            return;
        }
        rankingContainer.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }
}

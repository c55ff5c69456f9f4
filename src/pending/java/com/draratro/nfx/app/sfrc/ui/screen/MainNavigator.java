package com.draratro.nfx.app.sfrc.ui.screen;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.draratro.nfx.app.sfrc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The page controller of the older pager host (MainActivity): its screens are ScreenFragments in
 * one ViewPager, the first being the home screen. It forwards the activity's lifecycle to the
 * screen shown, tells a screen when it appears or disappears, and takes Back to the home screen
 * before the activity handles it.
 */
public class MainNavigator {

    /** What the navigator asks of its host. */
    public interface ScreenPagerListener {
        void finishActivity();

        void restartActivity();
    }

    private final FragmentActivity activity;
    private final ScreenPagerListener listener;
    private final List<ScreenFragment> screens = new ArrayList<>();
    private final List<Integer> screenIds = new ArrayList<>();
    @Nullable
    private ViewPager pager;
    private int currentPage;
    private boolean menuOpen;

    private MainNavigator(@NonNull FragmentActivity activity, @NonNull ScreenPagerListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    public static MainNavigator create(@NonNull FragmentActivity activity, @NonNull ScreenPagerListener listener) {
        return new MainNavigator(activity, listener);
    }

    /** Adds a screen after the ones already there; the id names it for getCurrentScreenId. */
    public void addScreen(@NonNull ScreenFragment screen, int screenId) {
        screen.setPagerIndex(screens.size());
        screens.add(screen);
        screenIds.add(screenId);
        if (pager != null && pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
        }
    }

    /** Sets up the pager once the host's layout has been inflated. */
    public void onContentReady() {
        pager = activity.findViewById(R.id.legacy_main_pager);
        if (pager == null) {
            return;
        }
        pager.setAdapter(new FragmentStatePagerAdapter(activity.getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return screens.get(position);
            }

            @Override
            public int getCount() {
                return screens.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    void showPage(int position) {
        if (position == currentPage) {
            return;
        }
        ScreenFragment previous = getScreen(currentPage);
        ScreenFragment next = getScreen(position);
        if (previous != null) {
            previous.notifyWillDisappear(false);
            previous.notifyDidDisappear(false);
        }
        currentPage = position;
        if (next != null) {
            next.notifyWillAppear(false);
            next.notifyDidAppear(false);
        }
    }

    @Nullable
    private ScreenFragment getScreen(int position) {
        return position >= 0 && position < screens.size() ? screens.get(position) : null;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** The id of the screen shown, -1 when there is none. */
    public int getCurrentScreenId() {
        return currentPage < screenIds.size() ? screenIds.get(currentPage) : -1;
    }

    public void closeMenu() {
        menuOpen = false;
    }

    public void openMenu() {
        menuOpen = true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ScreenFragment screen = getScreen(currentPage);
        if (screen != null) {
            screen.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public void onAttached() {
    }

    public void onDetached() {
        ScreenFragment screen = getScreen(currentPage);
        if (screen != null) {
            screen.logDetached();
        }
    }

    /** True when Back was used here: it closes the menu or returns to the home screen. */
    public boolean onBackPressed() {
        if (menuOpen) {
            closeMenu();
            return true;
        }
        if (currentPage > 0 && pager != null) {
            pager.setCurrentItem(0);
            return true;
        }
        return false;
    }

    public void onConfigurationChanged() {
    }

    public void onStart() {
        ScreenFragment screen = getScreen(currentPage);
        if (screen != null) {
            screen.notifyWillAppear(false);
        }
    }

    public void onResume() {
        ScreenFragment screen = getScreen(currentPage);
        if (screen != null) {
            screen.notifyDidAppear(false);
        }
    }

    public void onStop() {
        ScreenFragment screen = getScreen(currentPage);
        if (screen != null) {
            screen.notifyWillDisappear(false);
            screen.notifyDidDisappear(false);
        }
    }

    public void onDestroy() {
        screens.clear();
        screenIds.clear();
        pager = null;
    }

    /** Ends the host, for screens that close the app. */
    public void finish() {
        listener.finishActivity();
    }

    /** Starts the host again, for changes that need a fresh screen (theme, account). */
    public void restart() {
        listener.restartActivity();
    }
}

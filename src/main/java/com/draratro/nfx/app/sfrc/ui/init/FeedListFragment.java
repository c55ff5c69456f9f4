/*
 * Shows a read-only list of feed titles from the enabled categories, an "about" link and two
 * action buttons, and passes each tap to the hosting activity through FeedActionListener. The host
 * is stored as the listener in onAttach, and every callback checks it for null first. The
 * "use_mesured_list" argument is checked in both onCreateView and setupFeedList: when true, the
 * inflated layout is wrapped in a ScrollView and the measured list view is filled instead of the
 * normal one. Feed titles come from ItemManager, and all rows are disabled, so the list only
 * displays them.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.item.entity.CacheItem;
import com.draratro.nfx.app.sfrc.item.entity.Feed;
import com.draratro.nfx.app.sfrc.item.ItemUtil;
import com.draratro.nfx.app.sfrc.ui.common.SocialifeTextView;
import com.draratro.nfx.app.sfrc.ui.common.TextLinkMovementMethod;
import com.draratro.nfx.app.sfrc.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedListFragment extends Fragment {

    /**
     * Callbacks the host activity must implement, because onAttach casts the context to this type.
     */
    public interface FeedActionListener {
        void onAboutSiteClicked();

        void onFinishClicked();

        void onCustomClicked();
    }

    /**
     * Stays null until onAttach runs, so each forwarding method and the about-link span check it
     * before calling.
     */
    @Nullable
    private FeedActionListener listener;

    /**
     * Builds the about text with a single ClickableSpan over the whole initial_about string, so a
     * tap anywhere on it reports onAboutSiteClicked. Spans only get taps when the TextView has a
     * movement method, which onViewCreated sets.
     */
    private CharSequence buildAboutSiteText() {
        String aboutText = getString(R.string.initial_about);
        SpannableString ss = new SpannableString(aboutText);
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
                if (listener != null) {
                    listener.onAboutSiteClicked();
                }
            }
        };
        // The span runs from 0 to the full length, and EXCLUSIVE_EXCLUSIVE keeps it from spreading
        // over text inserted at either end.
        ss.setSpan(cs, 0, aboutText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Collects the feed ids of every enabled category, then turns each id into a title, skipping
     * feeds that are missing or of type ALL_NEWS. Ids are not de-duplicated, so a feed listed
     * under two enabled categories appears twice. Example: category A is enabled with feeds f1 and
     * f2, category B is disabled with f3, and f2 is ALL_NEWS; the result is just [title of f1].
     */
    private List<String> getFeedNames() {
        Activity parent = getActivity();
        // getActivity() is null while the fragment is not attached, and the list then shows no
        // rows.
        if (parent == null) {
            return new ArrayList<>();
        }
        ItemManager mgr = (SocialifeApplication.from(parent.getApplicationContext())).getItemManager();
        List<String> feedNames = new ArrayList<>();

        List<String> enabledFeedIds = new ArrayList<>();
        for (String catId : mgr.getNewsIds(ItemManager.NewsFilter.CATEGORY)) {
            CacheItem catItem = mgr.getNewsItem(catId);
            // Categories that cannot be resolved or are disabled add no feeds.
            if (catItem == null || !catItem.isEnabled()) {
                continue;
            }

            enabledFeedIds.addAll(mgr.getItemsForNews(catId));
        }

        for (int i = 0; i < enabledFeedIds.size(); i++) {
            Feed f = mgr.getFeed(enabledFeedIds.get(i));
            // The title is looked up before the null check, so getFeedTitle is also called with a
            // null feed; its result is then dropped.
            String name = ItemUtil.getFeedTitle(f);
            if (f == null || f.getServiceType() == ServiceType.ALL_NEWS) {
                continue;
            }
            // A null title is shown as an empty row instead of being skipped.
            feedNames.add(name == null ? "" : name);
        }
        return feedNames;
    }

    /**
     * True only when arguments exist and hold "use_mesured_list" set to true; with no arguments
     * the normal list is used.
     */
    private boolean usesMeasuredList() {
        Bundle args = getArguments();
        return (args != null) && (args.containsKey("use_mesured_list")) && (args.getBoolean("use_mesured_list"));
    }

    private void onFinishClicked(View v) {
        if (listener != null) {
            listener.onFinishClicked();
        }
    }

    private void onCustomClicked(View v) {
        if (listener != null) {
            listener.onCustomClicked();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupFeedList(View v) {
        List<String> feedNames = getFeedNames();
        ListView feedView;
        // Only the chosen list is made visible; the other keeps whatever visibility the layout
        // gives it.
        if (usesMeasuredList()) {
            feedView = v.findViewById(R.id.feed_mesured_list_view);
        } else {
            feedView = v.findViewById(R.id.feed_normal_list_view);
        }
        feedView.setVisibility(View.VISIBLE);
        // Each row uses oobe_feed_list_item and shows the name in its oobe_feed_list_text_view.
        feedView.setAdapter(new DisabledItemArrayAdapter(getActivity(), R.layout.oobe_feed_list_item, R.id.oobe_feed_list_text_view, feedNames));
        // On finger down, the list asks its parent chain not to intercept, so an outer ScrollView
        // does not take the scroll gesture; on finger up it gives interception back. Returning
        // false lets the list handle the event as usual.
        feedView.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
            return false;
        });
    }

    /**
     * Reports every row as disabled, so rows cannot be clicked or selected and the list serves
     * only as a display.
     */
    private static class DisabledItemArrayAdapter extends ArrayAdapter<String> {
        DisabledItemArrayAdapter(Context context, int resource, int textViewResourceId, List objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement FeedActionListener.
        listener = (FeedActionListener) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // In measured mode the layout goes inside a ScrollView built in code with MATCH_PARENT
        // size, so the whole screen scrolls.
        if (usesMeasuredList()) {
            View v = inflater.inflate(R.layout.feed_list_fragment, container, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            ScrollView scrollView = new ScrollView(getActivity());
            scrollView.addView(v, params);
            return scrollView;
        } else {
            return inflater.inflate(R.layout.feed_list_fragment, container, false);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupFeedList(view);

        TextView aboutText = view.findViewById(R.id.feed_list_link_about_site);
        aboutText.setText(buildAboutSiteText());
        // This movement method is what lets the ClickableSpan from buildAboutSiteText receive
        // taps.
        aboutText.setMovementMethod(new TextLinkMovementMethod());

        SocialifeTextView finishBtn = view.findViewById(R.id.feed_list_action_finish);
        finishBtn.setOnClickListener(this::onFinishClicked);

        TextView customBtn = view.findViewById(R.id.feed_list_action_custom);
        customBtn.setOnClickListener(this::onCustomClicked);
        // Shows the pressed look on down, and clears it on up or cancel, so a gesture that ends
        // either way does not leave the button looking pressed.
        customBtn.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    ViewUtil.showPressed(customBtn);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ViewUtil.clearPressed(customBtn);
                    break;
            }
            // only updates the pressed look; the event is still handled by the standard listener
            return false;
        });
    }
}

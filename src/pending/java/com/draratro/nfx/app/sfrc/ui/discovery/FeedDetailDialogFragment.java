/*
 * A dialog fragment that shows one discovery row in detail: its title, description and icon from
 * DiscoveryData, then its posts once loadItemList reports them, with a Close button and, for feeds
 * not yet subscribed, an Add button. show must run before the dialog is built, because it stores
 * the DiscoveryData that onCreateDialog reads; only the row position travels in the arguments.
 * Per-post views come from createItemView, whose title, content and image are filled in later
 * through callbacks. Result code 1001 goes back to the caller, both through sendAddResult and when
 * the subscribe explanation dialog reports it.
 */
package com.draratro.nfx.app.sfrc.ui.discovery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.data.DiscoveryType;
import com.draratro.nfx.app.sfrc.data.FeedItem;
import com.draratro.nfx.app.sfrc.data.ItemValueSelector;
import com.draratro.nfx.app.sfrc.ui.screen.MainActivity;
import com.draratro.nfx.app.sfrc.ui.common.TouchableGroupLayout;
import com.draratro.nfx.app.sfrc.ui.dialog.BaseDialogFragment;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultListener;
import com.draratro.nfx.app.sfrc.util.ColorUtils;

public class FeedDetailDialogFragment extends BaseDialogFragment implements DialogResultListener {
    Bitmap errorImage;
    DiscoveryData data;
    int itemHeight;
    int itemMargin;
    /**
     * Set in onCreateDialog, so createItemView needs onCreateDialog to have run first.
     */
    LayoutInflater inflater;

    // Builds the view of a single post shown in the dialog list
    static View createItemView(FeedDetailDialogFragment fragment, FeedItem item) {
        Activity activity = fragment.getActivity();
        ItemViewHolder holder = new ItemViewHolder();
        // Inflated with no parent, so the XML root's layout params are not applied until the view
        // is added to a container.
        holder.layout = (TouchableGroupLayout) fragment.inflater.inflate(R.layout.discovery_dialog_feed_item_layout, null);
        holder.title = (TextView) holder.layout.findViewById(R.id.title);
        holder.content = (TextView) holder.layout.findViewById(R.id.content);
        holder.image = (ImageView) holder.layout.findViewById(R.id.image);
        ItemValueSelector.loadTitle(item, new ItemTitleCallback(fragment, holder));
        ItemValueSelector.loadContent(item, new ItemContentCallback(fragment, holder));
        String imageUrl = ItemValueSelector.getImageUrl(item);
        // The image view is shown only for a non-empty URL, and the URL is stored as its tag
        // before the load is requested.
        if (!TextUtils.isEmpty(imageUrl)) {
            holder.image.setTag(imageUrl);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setBackgroundColor(ColorUtils.getImageBackgroundColor());
            fragment.data.registerListener(imageUrl, new ItemImageCallback(fragment, holder, activity));
        } else {
            holder.image.setVisibility(View.GONE);
        }
        String linkUrl = ItemValueSelector.getLinkUrl(item);
        // Posts without a link get no click listener.
        if (linkUrl != null && !linkUrl.isEmpty()) {
            holder.layout.setOnGroupClickListener(new ItemClickListener(fragment, linkUrl));
        }
        return holder.layout;
    }

    static void sendAddResult(FeedDetailDialogFragment fragment, Bundle bundle) {
        // 1001 is the same code that onDialogResult passes on.
        fragment.sendResult(1001, bundle);
    }

    final void show(final Context context, final DialogID tag,
                    final DiscoveryData discoveryData, final int position,
                    final DialogResultListener dialogResultListener) {
        Bundle arguments = new Bundle();
        // Only the position goes into the arguments; data is a plain field, so a fragment
        // recreated by the system has it null and onCreateDialog dismisses.
        arguments.putInt("position", position);
        this.data = discoveryData;
        DialogManager.showDialog(context, this, tag, true, arguments,
                dialogResultListener);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built only while data is set and the current screen id is 1004. Otherwise
        // it is dismissed and a default dialog is returned.
        boolean isReady = data != null && getActivity() instanceof MainActivity
                && ((MainActivity) getActivity()).getPageController().getCurrentScreenId() == 1004;
        if (!isReady) {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }
        Activity activity = getActivity();
        this.inflater = LayoutInflater.from(activity);
        this.errorImage = BitmapFactory.decodeResource(activity.getResources(), R.drawable.error_img);
        // An absent position falls back to -1, for which getItemKey gives null and the text
        // getters give empty strings.
        int feedPosition = getArguments().getInt("position", -1);
        String feedKey = data.getItemKey(feedPosition);

        // The height margin between items in the list
        itemMargin = activity.getResources().getDimensionPixelSize(R.dimen.discovery_dialog_item_margin);
        // The height of each item
        itemHeight = activity.getResources().getDimensionPixelSize(R.dimen.discovery_dialog_item_height);

        View view = this.inflater.inflate(R.layout.discovery_dialog_feed_layout, null);

        LinearLayout itemsLayout = (LinearLayout) view.findViewById(R.id.items);
        RelativeLayout titleLayout = (RelativeLayout) view.findViewById(R.id.title_icon_and_description);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.af_progress);
        TextView noPostView = (TextView) view.findViewById(R.id.no_post);
        ImageView iconView = (ImageView) view.findViewById(R.id.icon);

        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(data.getItemTitle(feedPosition));

        if (!TextUtils.isEmpty(data.getItemDescription(feedPosition))) {
            TextView descriptionView = (TextView) view.findViewById(R.id.description);
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(data.getItemDescription(feedPosition));
        }

        String iconUrl = data.getItemIconUrl(feedPosition);
        // The tag is set even when the URL is null or empty.
        iconView.setTag(iconUrl);
        if (!TextUtils.isEmpty(iconUrl)) {
            iconView.setTag(iconUrl);
            iconView.setVisibility(View.VISIBLE);
            iconView.setBackgroundColor(ColorUtils.getImageBackgroundColor());
            data.registerListener(iconUrl, new FeedIconUpdateCallback(this, iconView));
        } else {
            // With no icon URL the default RSS icon is used and no load is requested.
            iconView.setBackgroundResource(R.drawable.ico_sub_rss);
        }

        progressBar.setVisibility(View.VISIBLE);
        noPostView.setVisibility(View.GONE);

        String feedSiteUrl;
        // Feed rows take their source URL, post rows null, and out-of-range positions an empty
        // string; the title opens the source only for a non-empty URL and a filter other than
        // MOST_POPULAR.
        if (data.isValidPosition(feedPosition)) {
            if (!data.isItemChecked(feedPosition)) {
                String key = (String) data.selectionMap.keySet().toArray()[feedPosition];
                feedSiteUrl = data.itemManager.getFeed(key).source.mSourceUrl;
            } else {
                feedSiteUrl = null;
            }
        } else {
            feedSiteUrl = "";
        }
        if ((feedSiteUrl != null) && !feedSiteUrl.isEmpty() && !data.filterType.equals(DiscoveryType.MOST_POPULAR)) {
            titleLayout.setOnClickListener(new SourceUrlClickListener(this, feedSiteUrl));
        }

        // The progress bar is shown and the no-post text hidden just before this, so
        // FeedItemListCallback starts from the loading state.
        data.loadItemList(feedPosition, new FeedItemListCallback(this, activity, itemsLayout, noPostView, progressBar, titleLayout));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setView(view);
        builder.setNegativeButton(R.string.common_close, new CloseClickListener(this));

        // The Add button is left out for feeds already subscribed, leaving only Close.
        if (!data.isSubscribed(feedKey)) {
            builder.setPositiveButton(R.string.common_add, new AddFeedClickListener(this, activity, feedKey));
        }

        return builder.create();

    }

    @Override
    public final void onDialogResult(DialogID tag, int which, Bundle arguments) {
        // Only code 1001 from the subscribe explanation dialog is passed on; other results are
        // dropped.
        if (which == 1001 && tag == DialogID.ADDFEEDS_SUBSCRIBE_EXPLANATION) {
            sendResult(which, arguments);
        }
    }

}

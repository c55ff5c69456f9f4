/*
 * Hosts the feed list layout and answers the fragment's three actions. Finish calls setLocale with
 * true for every post id under each selected category, then returns RESULT_OK; Custom opens the
 * feed selector flagged as coming from this screen and, if it returns RESULT_OK, also finishes
 * with RESULT_OK; About opens the news sites screen.
 */
package com.draratro.nfx.app.sfrc.ui.update;

import android.content.Intent;
import android.os.Bundle;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.activitylog.ScreenID;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.item.entity.ItemEntity;
import com.draratro.nfx.app.sfrc.ui.BaseActivity;
import com.draratro.nfx.app.sfrc.ui.init.AboutNewsSitesActivity;
import com.draratro.nfx.app.sfrc.ui.init.FeedListFragment;
import com.draratro.nfx.app.sfrc.ui.init.FeedSelectActivity;

import java.util.List;

public class NoSettingFeedListActivity extends BaseActivity implements
        FeedListFragment.FeedActionListener  {

    /**
     * Matches the feed selector's result in onActivityResult.
     */
    private static int feedSelectRequestCode = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_list_activity);
    }

    @Override
    protected ScreenID getScreenId() {
        return ScreenID.NO_SETTING_FEED_LIST_ACTIVITY;
    }

    /**
     * Category ids with no entity or an unselected entity are skipped; every post id of the
     * remaining categories is passed on.
     */
    private void selectAllFeeds() {
        final ItemManager itemManager = (SocialifeApplication.from(getApplication())).getItemManager();
        final List<String> categories = itemManager.getFilteredIds(ItemManager.NewsFilter.CATEGORY);

        for (String categoryKey : categories) {
            ItemEntity categoryItem = itemManager.getEntity(categoryKey);
            if (categoryItem == null || !categoryItem.isSelected()) {
                continue;
            }

            final List<String> feeds = itemManager.getEntityPostIds(categoryKey);
            for (String feedKey : feeds) {
                itemManager.setLocale(categoryKey, feedKey, true);
            }
        }
    }

    private void openAboutNewsSites() {
        final Intent intent = new Intent(this, AboutNewsSitesActivity.class);
        startActivity(intent);
    }

    private void openFeedSelect() {
        final Intent intent = new Intent(this, FeedSelectActivity.class);
        intent.putExtra(FeedSelectActivity.EXTRA_FROM_NO_SETTING, true);
        startActivityForResult(intent, feedSelectRequestCode);
    }

    // ========== FeedListFragment.FeedActionListener ========== //

    @Override
    public void onAboutSiteClicked() {
        openAboutNewsSites();
    }

    @Override
    public void onFinishClicked() {
        selectAllFeeds();
        // Setting the result before finish lets the caller see RESULT_OK.
        setResult(RESULT_OK);
        finish();

    }

    @Override
    public void onCustomClicked() {
        openFeedSelect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, leaves this screen open so the user can choose
        // again.
        if (requestCode == feedSelectRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}

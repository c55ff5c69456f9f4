/*
 * Runs the first-run tutorial: a one-page profile selection, then a setup step that reorders the
 * category news list, prefetches post lists for the profile's priority news ids, and opens
 * MainActivity. Pressing OK saves gender and age, logs, and calls finishTutorial, which shows a
 * waiting dialog, reorders ids and hands the priority ids to prepareForYouTasks. That method
 * queues up to four refresh requests plus a final task in pendingTasks, and postListObserver runs
 * the next task each time an update finishes, so the requests go out one at a time. The final task
 * logs the results and starts MainActivity no sooner than two seconds after setup began,
 * unregistering the observer first.
 */
package com.draratro.nfx.app.sfrc.ui.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.account.entity.ProfileConfig.ProfileSettings;
import com.draratro.nfx.app.sfrc.activitylog.ActionLog;
import com.draratro.nfx.app.sfrc.activitylog.ScreenID;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.common.Age;
import com.draratro.nfx.app.sfrc.common.Gender;
import com.draratro.nfx.app.sfrc.common.ProfileGroup;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.item.ObserverManager;
import com.draratro.nfx.app.sfrc.item.UpdatePostListRequest;
import com.draratro.nfx.app.sfrc.item.UpdateResult;
import com.draratro.nfx.app.sfrc.item.entity.CacheItem;
import com.draratro.nfx.app.sfrc.ui.BaseActivity;
import com.draratro.nfx.app.sfrc.ui.dialog.MessageDialogFragment;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultHandler;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogCallback;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogUtils;
import com.draratro.nfx.app.sfrc.ui.screen.MainActivity;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TutorialActivity extends BaseActivity implements OnPageChangeListener {
    private ActivityLogger actionLogger;
    private SocialifePreferences preferences;
    /**
     * Holds the object returned by getNetworkFactory; here it is only used to look up
     * ProfileSettings for a profile group.
     */
    private AbTestSettings accountRepository;
    private ItemManager itemManager;
    @Nullable
    private TutorialPagerAdapter pagerAdapter;
    private DialogManager dialogManager;
    @Nullable
    private ViewPager viewPager;

    /**
     * Queue of work that runNextTask runs one entry at a time; this list is synchronized, unlike
     * the id lists below.
     */
    @NonNull
    private final List<Runnable> pendingTasks = Collections.synchronizedList(new ArrayList<Runnable>());
    @NonNull
    private final List<String> forYouIds = new ArrayList<>();
    /**
     * Request keys of every post list update the observer saw start; they are logged together with
     * updatedIds once the tasks finish.
     */
    @NonNull
    private final List<String> pendingIds =  new ArrayList<>();
    /**
     * Request keys whose update finished with result code 0.
     */
    @NonNull
    private final List<String> updatedIds =  new ArrayList<>();
    /**
     * Time the setup step began; 0 means setup never started, and startMainActivity then opens
     * MainActivity without the minimum wait.
     */
    private long startTimeMillis = 0;

    @Override
    protected ScreenID getScreenId() {
        return ScreenID.TUTORIAL_ACTIVITY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SocialifeApplication app = SocialifeApplication.from(getApplication());
        actionLogger = SocialifeApplication.getActivityLogManager(app);
        preferences = app.getPreferences();

        accountRepository = app.getNetworkFactory();
        itemManager = app.getItemManager();
        // The observer must be registered before any update is queued. It stays registered until
        // startMainActivity or onDestroy.
        registerPostListObserver();

        dialogManager = new DialogManager(this);

        ViewUtil.setupActivity(this);

        setContentView(R.layout.tutorial_activity);

        initViews();
    }

    @Override
    protected void onDestroy() {
        unregisterPostListObserver();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (viewPager == null) {
            return;
        }
        // Page 0 is the first page, so backing out from it asks whether to skip the tutorial
        // instead of leaving; later pages step back one page with animation.
        if (viewPager.getCurrentItem() == 0) {
            showSkipConfirmation();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        }
    }

    private void runNextTask() {
        DebugLog.infoObject(this, "checkForYouUpdateTask taskSize=(" + pendingTasks.size() + ")");
        // The head is removed before it runs, so when the observer calls back in after this task's
        // update, the next entry is taken rather than this one again; an empty queue does nothing.
        if (!pendingTasks.isEmpty()) {
            Runnable runnable = pendingTasks.get(0);
            if (runnable != null) {
                pendingTasks.remove(0);
                runnable.run();
            }
        }
    }

    private void finishTutorial() {
        DebugLog.infoObject(this, "FinishTutorial : ");

        // Without an adapter there is no profile to set up for, so setup is skipped and
        // startTimeMillis stays 0.
        if (pagerAdapter == null) {
            startMainActivity();
            return;
        }

        // Record the start time of setup process.
        startTimeMillis = System.currentTimeMillis();

        showSetupDescription();

        ProfileGroup group = pagerAdapter.getProfileGroup();
        ProfileSettings settings = accountRepository.getProfileSettings(group);
        List<String> selectedNewsIdList;

        List<String> newsIdList = itemManager.getNewsIds(ItemManager.NewsFilter.CATEGORY);
        List<String> selectedIdList = settings.getFixedNewsIds();

        // Adds to the fixed list every category id whose cached item exists and is not movable,
        // skipping ids already present, so those entries are put back in their place below.
        for(String id : newsIdList){
            CacheItem newsItem = itemManager.getNewsItem(id);
            if(newsItem == null || newsItem.isMovable()) continue;
            if(selectedIdList.contains(id)) continue;
            selectedIdList.add(id);
        }

        /**
         * Replace SelectedIds to its original position in NewsIdList
         */
        Map<Integer, String> targetList = new HashMap<>();
        // Keys are indices in newsIdList taken before any reordering; ids missing from that list
        // get no entry and are never moved back. Example: with newsIdList [a, b, c, d] and fixed
        // ids [b], the map is {1: b}.
        for(String id : selectedIdList){
            int position = newsIdList.indexOf(id);
            if(position != -1){
                targetList.put(position, id);
            }
        }

        List<String> unSelectedIds = settings.getPriorityNewsIds();
        // idx counts only the priority ids found in the list, so the k-th found id is requested at
        // index k. Continuing the example with priority ids [d, c], d is moved from 3 to 0, then c
        // from wherever it now sits to 1.
        int idx = 0;
        for(String id : unSelectedIds){
            // Looked up afresh on each pass instead of in newsIdList, whose indices predate the
            // moves made here.
            int fromIdx = itemManager.getNewsIds(ItemManager.NewsFilter.CATEGORY).indexOf(id);
            if(fromIdx != -1){
                itemManager.changeOrder(ItemManager.NewsFilter.CATEGORY, fromIdx, idx);
                idx++;
            }
        }

        /**
         * OrderOfNewsIdList are changed by replacing SelectedId to its original position.
         */
        for(String id : selectedIdList){
            int fromIdx = itemManager.getNewsIds(ItemManager.NewsFilter.CATEGORY).indexOf(id);
            // Stays -1 when the id has no saved position, which makes the check below skip it; in
            // the example, b is sent back to index 1 from wherever the priority moves left it.
            int toIdx = -1;
            for(Map.Entry<Integer, String> target : targetList.entrySet()){
                if(id.equals(target.getValue())){
                    toIdx = target.getKey();
                    break;
                }
            }
            if(fromIdx != -1 && toIdx != -1) {
                itemManager.changeOrder(ItemManager.NewsFilter.CATEGORY, fromIdx, toIdx);
            }
        }

        // The priority ids, deduplicated into forYouIds, are the news ids whose post lists get
        // prefetched before MainActivity opens.
        selectedNewsIdList = settings.getPriorityNewsIds();

        for (String newsId : selectedNewsIdList) {
            if (!forYouIds.contains(newsId)) {
                forYouIds.add(newsId);
            }
        }

        // post update
        prepareForYouTasks();
    }

    private void dismissSetupDialog() {
        DialogUtils.dismissWaitingDialog(dialogManager);
    }

    /**
     * Runs on the OK button; gender and age ids are saved even while they are still UNSELECTED.
     */
    private void onOkClicked(View button) {
        savePreferences();
        logFinish();
        finishTutorial();
    }

    /**
     * Runs on the main looper after the delay chosen by startMainActivity; finish removes the
     * tutorial, so pressing back in MainActivity does not return here.
     */
    private void launchMainAndFinish(Intent intent) {
        dismissSetupDialog();
        startActivity(intent);
        finish();
    }

    private void onTasksDone() {
        logSelectedItems();
        startMainActivity();
    }

    private void registerPostListObserver() {
        itemManager.addObserver(
                ObserverManager.ItemObserverType.POSTLIST_UPDATE,
                postListObserver
        );
    }

    private void unregisterPostListObserver() {
        itemManager.removeObserver(
                ObserverManager.ItemObserverType.POSTLIST_UPDATE,
                postListObserver
        );
    }

    private void savePreferences() {
        if (pagerAdapter == null) {
            return;
        }

        preferences.setGenderId(pagerAdapter.gender.getId());
        preferences.setAgeId(pagerAdapter.age.getId());
    }

    private void logSelectedItems() {
        actionLogger.logTutorialForYouUpdate(this.pendingIds, this.updatedIds);
    }

    private void logPageChange() {
        if (viewPager == null) {
            return;
        }
        // ViewPager indices start at 0, so the logged page number is one-based and the first page
        // is logged as 1.
        int position = viewPager.getCurrentItem() + 1;
        actionLogger.logTutorialPage(position, 1);
    }

    private void logFinish() {
        actionLogger.logAction(ActionLog.TAP_TUTORIAL_FINISH);
        if (pagerAdapter == null) {
            return;
        }
        // Profile values are logged only once the adapter has created or restored the selection
        // fragment.
        if(pagerAdapter.hasFragment()) {
            actionLogger.logTutorialProfile(pagerAdapter.gender.getId(), pagerAdapter.age.getId());
        }
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.tutorial_pager);
        // A single page; the adapter keeps gender, age and profile group as the fragment reports
        // changes.
        pagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager(), 1);
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(1);
            viewPager.addOnPageChangeListener(this);
            viewPager.setEnabled(false);
        }

        final Button okButton = (Button) findViewById(R.id.tutorial_ok);
        okButton.setOnClickListener(this::onOkClicked);

        // Logs the first page here, since onPageSelected does not fire for the page shown
        // initially.
        logPageChange();
    }

    @Override
    public void onPageSelected(int position) {
        logPageChange();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    private void showSetupDescription() {
        DialogUtils.showWaitingDialog(dialogManager, R.string.tutorial_setup_description);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void startMainActivity() {
        DebugLog.infoObject(this, "startMainActivity " + this);

        // Unregistered first, so updates that finish after this point no longer record ids or run
        // queued tasks.
        unregisterPostListObserver();
        final Intent intent = new Intent(TutorialActivity.this, MainActivity.class);
        // Tops setup up to at least 2000 ms: after 500 ms of setup it waits 1500 ms, and after
        // 2500 ms the negative result is clamped to 0. When startTimeMillis is 0, as after
        // skipping, the launch is posted with no delay.
        long waitingTimeMillis = 0;
        if (startTimeMillis != 0) {
            final long SETUP_MINIMUM_MILLIS = 2000;
            long setupSpendTimeMillis = System.currentTimeMillis() - startTimeMillis;
            waitingTimeMillis = SETUP_MINIMUM_MILLIS - setupSpendTimeMillis;
            if (waitingTimeMillis < 0) {
                waitingTimeMillis = 0;
            }
        }
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> launchMainAndFinish(intent),
                waitingTimeMillis);
    }

    private void showSkipConfirmation() {
        Bundle args = new Bundle();
        args.putString("message", getResources().getString(R.string.tutorial_skip_confirmation));
        args.putString("positive_button_text", getResources().getString(R.string.common_ok));
        args.putString("negative_button_text", getResources().getString(R.string.common_cancel));
        // Any result other than 1001 is logged as a cancel and keeps the tutorial open.
        args.putBoolean("cancelable", true);

        MessageDialogFragment dialog = new MessageDialogFragment();
        dialogManager.show(dialog, DialogID.TUTORIAL_SKIP_CONFIRMATION, true, args, new DialogResultHandler() {
            @Override
            public void onDialogResult(DialogID id, int result, Bundle data) {
                // 1001 is the positive button result
                if (result == 1001) {
                    actionLogger.logAction(ActionLog.TAP_TUTORIAL_SKIP_OK);
                    startMainActivity();
                } else {
                    actionLogger.logAction(ActionLog.TAP_TUTORIAL_SKIP_CANCEL);
                }
            }
        });
    }

    private void prepareForYouTasks() {
        DebugLog.infoObject(this, "updateForYouDataProcess");

        // With no priority ids there is nothing to prefetch, so MainActivity opens at once, though
        // still after the minimum setup time.
        if (forYouIds.isEmpty()) {
            DebugLog.infoObject(this, "checkRegisterTask > ForYouNewsIdList is empty");
            startMainActivity();
            return;
        }

        int i = 0;
        // Queues at most four requests in forYouIds order; with six ids only the first four are
        // fetched, and the queue holds five entries once the final task is added.
        for (final String id : forYouIds) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    DebugLog.infoObject(this, "checkRegisterTask > runnable(addObserver & update)");
                    // Each task asks for a refresh of one news id with a post count of 30; the
                    // observer's finish callback is what starts the next task.
                    UpdatePostListRequest request = UpdatePostListRequest.forApplicationWithPostNum(id,
                            UpdatePostListRequest.UpdateType.REFRESH,
                            30);
                    // Request
                    itemManager.updatePostRequest(request);
                }
            };
            pendingTasks.add(runnable);

            if (++i >= 4) break;
        }

        // Final task once all updates are done
        Runnable endTasks = () -> onTasksDone();
        // The final task runs only after every queued request has finished and handed control on
        // through runNextTask.
        pendingTasks.add(endTasks);
        runNextTask();
    }

    /**
     * Kept in a field so the same instance can be removed in unregisterPostListObserver; while
     * registered, it receives every POSTLIST_UPDATE event.
     */
    ObserverManager.PostListObserver postListObserver = new ObserverManager.PostListObserver() {
        @Override
        public void onPostListUpdateStarted(@NonNull UpdatePostListRequest request) {
            pendingIds.add(request.getRequestKey());
        }

        @Override
        public void onPostListUpdateFinished(@NonNull UpdatePostListRequest request, @NonNull UpdateResult result) {

            String requestKey = request.getRequestKey();
            // Only code 0 counts as updated; whatever the code, the posts for the key are still
            // passed on and the next task still runs.
            if (result.getCode() == 0) {
                updatedIds.add(requestKey);
            }

            DebugLog.infoObject(this, "checkRegisterTask > onPostListUpdateFinished " + requestKey);

            // Post ids cached under the request key are each passed to addTutorialForYou.
            List<String> results = itemManager.getPostIds(requestKey);
            for(String item: results) {
                itemManager.addTutorialForYou(item);
            }

            runNextTask();
        }
    };

    /**
     * Adapter for the single profile page that also acts as the fragment's listener, keeping the
     * latest profile group, gender and age; these start as UNKNOWN and UNSELECTED.
     */
    private static class TutorialPagerAdapter extends FragmentPagerAdapter implements
            ProfileSelectionFragment.ProfileChangeListener {
        @NonNull
        private ProfileGroup profileGroup = ProfileGroup.UNKNOWN;
        @NonNull
        private Gender gender = Gender.UNSELECTED;
        @NonNull
        private Age age = Age.UNSELECTED;
        @Nullable
        private ProfileSelectionFragment fragment;

        TutorialPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        private ProfileSelectionFragment getOrCreateFragment() {
            if (fragment == null) {
                fragment = new ProfileSelectionFragment();
                fragment.setProfileChangeListener(this);
            }

            return fragment;
        }

        @Override
        public void onProfileChanged(@NonNull ProfileGroup group, @NonNull Gender gender,
                                     @NonNull Age age) {
            this.profileGroup = group;
            this.gender = gender;
            this.age = age;
        }

        @NonNull
        ProfileGroup getProfileGroup() {
            return profileGroup;
        }

        boolean hasFragment() {
            return this.fragment != null;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return getOrCreateFragment();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // FragmentPagerAdapter can return a fragment the FragmentManager already holds, for
            // example after recreation, without calling getItem, so the reference and listener are
            // reattached here.
            Object item = super.instantiateItem(container, position);
            if (item instanceof ProfileSelectionFragment) {
                fragment = (ProfileSelectionFragment) item;
                fragment.setProfileChangeListener(this);
            }
            return item;
        }

        @Override
        public int getCount() {
            return 1;
        }
    }
}

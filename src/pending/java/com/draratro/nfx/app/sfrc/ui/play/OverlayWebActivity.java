/*
 * Hosts a PlayWebFragment in a pager run by OverlayPagerController and uses translucent themes.
 * onCreate builds the pager and fragment and posts the controller's open call. Selecting the web
 * page loads the URL from the intent extras "url" and "from", and returning to page 0 finishes the
 * activity. Back presses and closeOverlay both go through the controller's close.
 */
package com.draratro.nfx.app.sfrc.ui.play;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.activitylog.ScreenID;
import com.draratro.nfx.app.sfrc.common.WebReferrer;
import com.draratro.nfx.app.sfrc.ui.BaseActivity;
import com.draratro.nfx.app.sfrc.ui.screen.ScreenFragment;
import com.draratro.nfx.app.sfrc.ui.widget.PagerEvents;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.ViewUtils;

public class OverlayWebActivity extends BaseActivity implements PagerEvents.PageSelectedListener {
    private OverlayPagerController pagerController;
    private PlayWebFragment webFragment;
    /**
     * Set once the web page has been selected, so that a later configuration change while the
     * pager is at page 0 finishes the activity.
     */
    private boolean shouldFinish;

    private void onPagerReady() {
        pagerController.open();
    }

    public void closeOverlay() {
        pagerController.close();
    }

    /**
     * Only sets RESULT_OK with the given extras; it does not call finish.
     */
    public void finishWithResult(final Bundle result) {
        final Intent intent = new Intent();
        intent.putExtras(result);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onPageChosen(final int position) {
        if (0 == position) {
            finish();
        } else {
            final String url = this.getIntent().getStringExtra("url");
            // A missing "from" extra, or one that is not a WebReferrer, falls back to
            // WebReferrer.UNKNOWN.
            final Object referrer = this.getIntent().getSerializableExtra("from");
            webFragment.setInitialUrl(
                    url);
            webFragment.loadUrl(url, (referrer instanceof WebReferrer) ? (WebReferrer) referrer : WebReferrer.UNKNOWN);
            shouldFinish = true;
        }
    }

    @Override
    protected void applyDarkTheme() {
        setTheme(R.style.NewsSuiteTheme_Dark_Translucent);
    }

    @Override
    protected void applyDefaultTheme() {
        setTheme(R.style.NewsSuiteTheme_Default_Translucent);
    }

    @Override
    protected ScreenID getScreenId() {
        return ScreenID.OVERLAY_BROWSER;
    }

    @Override
    public void onBackPressed() {
        // The controller gets the first chance to consume back; otherwise the overlay is closed
        // through the controller rather than through super.onBackPressed.
        if (pagerController.handleBackPressed()) {
            return;
        }
        pagerController.close();
    }

    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null == pagerController) {
            return;
        }
        DebugLog.debugObject(this, "onConfigurationChagned  pos = " + pagerController.getCurrentPosition());
        if (pagerController.getCurrentPosition() == 0 && shouldFinish) {
            finish();
        }
        setOrientationMode(2);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations turns off the window transition on exit, matching the call
        // in onCreate.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(0, 0);
        setContentView(R.layout.overlay_pager);
        setOrientationMode(2);

        final ViewPager pager = findViewById(R.id.content_pager);

        pagerController = OverlayPagerController.create(this.getSupportFragmentManager(), pager);
        pagerController.setPageSelectedListener(this);

        final FragmentManager manager = getSupportFragmentManager();
        // After recreation the fragment manager already holds the tagged fragment, so looking it
        // up by tag avoids adding a second copy. Either way, the fragment is then registered with
        // the pager controller.
        webFragment = (PlayWebFragment) manager.findFragmentByTag("overlay_web");
        if (null == webFragment) {
            webFragment = PlayWebFragment.newInstance(ScreenFragment.PagerType.OVERLAY_PAGER, false);
            final FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(pager.getId(), webFragment, "overlay_web").commit();
        }
        pagerController.addFragment(webFragment);

        // Opening is posted to the pager's message queue, so it runs after onCreate returns and
        // not during setup.
        pager.post(this::onPagerReady);
        ViewUtils.applySystemUiStyle(this);
    }
}

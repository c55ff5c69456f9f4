/*
 * Full-screen overlay that shows a web page inside a ViewPager, with the action bar hidden.
 * onCreate requires a non-empty "url" extra and builds a PlayWebFragment for the given web screen
 * type, a play state and a pager adapter. It posts a PagerLoadRunnable with the url to the pager's
 * queue. Later intents reuse the same fragment. Back first steps through web history and then
 * returns the pager to page 0.
 */
package com.draratro.nfx.app.sfrc.ui.play;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.cc;
import android.text.TextUtils;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.ScreenManager;
import com.draratro.nfx.app.sfrc.ui.BaseActivity;
import com.draratro.nfx.app.sfrc.util.Logger;

import java.lang.reflect.Field;

public class OverlayBrowserActivity extends BaseActivity {

  ViewPager viewPager;
  PlayWebFragment webFragment;
  PlayState playState;
  private android.support.v13.app.f pagerAdapter;
  cc pageChangeListener = new PageChangeListener(this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.debug(this, "onCreate");
    Intent intent = getIntent();
    String url = intent.getStringExtra("url");
    // Without a url the activity finishes before any view is set, so every field stays null.
    if (TextUtils.isEmpty(url)) {
      finish();
      return;
    }
    getActionBar().hide();
    setContentView(R.layout.play_overlay_layout);

    ScreenManager.WebScreenType webType = (ScreenManager.WebScreenType) intent
        .getSerializableExtra("web_screen_type");

    webFragment = new PlayWebFragment(webType);
    playState = new PlayState();

    viewPager = (ViewPager) findViewById(R.id.playview_pager);
    pagerAdapter = new PlayPagerAdapter(this, getFragmentManager());
    viewPager.setAdapter(pagerAdapter);

    viewPager.post(new PagerLoadRunnable(this, url));

    // Replace the ViewPager's private field "a" by reflection
    Class<ViewPager> cl = ViewPager.class;
    // If the field is missing or can't be set, the error is logged and the pager keeps its own
    // value.
    try {
      Field field = cl.getDeclaredField("a");
      field.setAccessible(true);
      field.set(viewPager, new PageChangeWatcher(this, this));
    } catch (NoSuchFieldException nsfe) {
      Logger.error(nsfe);
    } catch (IllegalAccessException iae) {
      Logger.error(iae);
    } catch (IllegalArgumentException iae) {
      Logger.error(iae);
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    Logger.debug(this, "onNewIntent");
    super.onNewIntent(intent);
    String url = intent.getStringExtra("url");

    // Reloads in place: the fragment is reset and then given the new url; an empty url leaves the
    // current page.
    if (!TextUtils.isEmpty(url) && webFragment != null) {
      webFragment.reset();
      webFragment.loadUrl(url);
    }
  }

  @Override
  protected void onDestroy() {
    Logger.debug(this, "onDestroy");

    // Clearing the fields makes the null checks in onBackPressed and resetToFirstPage skip their
    // work after destroy.
    webFragment = null;
    playState = null;
    pagerAdapter = null;
    viewPager = null;

    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    if (webFragment != null && viewPager != null) {
      // super.onBackPressed is never called, so back never closes the activity here; once web
      // history is used up, the pager returns to page 0.
      if (!webFragment.goBack()) {
        viewPager.setCurrentItem(0);
      }
    }
  }

  public final void resetToFirstPage() {
    // Does nothing once onDestroy has cleared viewPager.
    if (viewPager != null) {
      viewPager.setCurrentItem(0);
    }
  }

}

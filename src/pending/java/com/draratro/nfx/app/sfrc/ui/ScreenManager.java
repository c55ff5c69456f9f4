/*
 * Builds the main screen's action bar custom view, side drawer and view pager, and switches
 * between the top, skim, discovery, read, web and image screens held in that pager. The
 * constructor inflates the bar, wires its buttons to listener objects that get this manager, and
 * fills the pager adapter with one instance of each fragment. getScreenId turns a pager position
 * into a numeric screen id, and the id stored in currentScreenId then drives the drawer lock,
 * title, edge detection, button set, home icon and back handling. Navigation methods attach a
 * fragment, move ScreenHistory to its position and load content. loadWeatherForecast and
 * applyWeatherInfo fill the weather area, with saved values taking precedence, and static helpers
 * build intents for browsers, settings, sign-in and app launch.
 */
package com.draratro.nfx.app.sfrc.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.draratro.nfx.app.sfrc.AppSettings;
import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.activitylog.ActionLog;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogEventInfo;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.LoadWeatherFrom;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.LoginFrom;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.PostMessageType;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.RegisterFrom;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.ReloadFrom;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.RotateDirection;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeKeywordFrom;
import com.draratro.nfx.app.sfrc.common.ServiceFilter;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.data.DiscoveryType;
import com.draratro.nfx.app.sfrc.data.FeedItem;
import com.draratro.nfx.app.sfrc.data.FeedTypes;
import com.draratro.nfx.app.sfrc.data.ItemValueSelector;
import com.draratro.nfx.app.sfrc.npam.InitialActivity;
import com.draratro.nfx.app.sfrc.ui.common.SocialifePagerAdapter;
import com.draratro.nfx.app.sfrc.ui.common.SocialifeViewPager;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.RegisterDialogFragment;
import com.draratro.nfx.app.sfrc.ui.DiscoveryFragment;
import com.draratro.nfx.app.sfrc.ui.init.LoginSigninActivity;
import com.draratro.nfx.app.sfrc.ui.init.SignInDescriptionActivity;
import com.draratro.nfx.app.sfrc.ui.play.ImageViewFragment;
import com.draratro.nfx.app.sfrc.ui.play.OverlayBrowserActivity;
import com.draratro.nfx.app.sfrc.ui.play.PlayWebFragment;
import com.draratro.nfx.app.sfrc.ui.read.ReadFragment;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActivity;
import com.draratro.nfx.app.sfrc.ui.settings.WeatherLocationPreference;
import com.draratro.nfx.app.sfrc.ui.settings.WeatherPreference;
import com.draratro.nfx.app.sfrc.ui.share.ComposerActivity;
import com.draratro.nfx.app.sfrc.ui.skim.SkimFragment;
import com.draratro.nfx.app.sfrc.ui.TopFragment;
import com.draratro.nfx.app.sfrc.ui.tutorial.TutorialManager;
import com.draratro.nfx.app.sfrc.util.DeviceUtil;
import com.draratro.nfx.app.sfrc.util.Logger;
import com.draratro.nfx.app.sfrc.util.NetworkUtil;
import com.draratro.nfx.app.sfrc.util.UrlUtil;
import com.draratro.nfx.app.sfrc.weather.WeatherCallback;
import com.draratro.nfx.app.sfrc.weather.WeatherIconResolver;
import com.draratro.nfx.app.sfrc.weather.WeatherListener;
import com.draratro.nfx.app.sfrc.weather.WeatherLocation;
import com.draratro.nfx.app.sfrc.weather.WeatherLocationItem;
import com.draratro.nfx.app.sfrc.weather.WeatherManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the action bar custom view, the drawer and the view pager, and tracks the current screen as
 * a numeric id. The context must be a SocialifeActivity (cast without a check); the legacy
 * objects come from SocialifeApplication.from(context).
 */
public class ScreenManager {

	// MEMBERS
	Context context;
	/**
	 * Taken from SocialifeApplication.getActivityLogger. Used for screen changes, reloads, feed
	 * selection, rotation in the web or image view, and caret taps.
	 */
	final ActivityLogger actionLogger;
	ActionBar actionBar;
	ImageView refreshButton;
	private ImageView bookmarkOnButton;
	private ImageView bookmarkOffButton;
	private ImageView shareButton;
	private ImageView shareHistoryButton;
	private ImageView postButton;
	private ImageView fontSizeButton;
	private View weatherArea;
	private View weatherView;
	private ImageView weatherIcon;
	private TextView temperatureText;
	private TextView locationText;
	private ImageView triangleView;
	private View registrationView;
	private TextView registrationDescText;
	private DrawerLayout drawerLayout;
	private android.support.v4.app.a drawerToggle;
	SocialifePagerAdapter pagerAdapter;
	SocialifeViewPager viewPager;

	TopFragment topFragment;
	private SkimFragment skimFragment;
	private DiscoveryFragment discoveryFragment;
	PlayWebFragment webFragment;
	ImageViewFragment imageFragment;
	ScreenHistory screenHistory;
	TutorialManager tutorialManager;
	/**
	 * Region of the last location given to applyWeatherInfo. Unlike the icon, temperatures and
	 * name, saved values never replace it.
	 */
	String weatherRegion;
	/**
	 * Stays -1 until setCurrentScreenId stores an id. The drawer, title, button, home icon and
	 * back logic all treat -1 like 1000, the id getScreenId gives TopFragment.
	 */
	int currentScreenId = -1;
	WeatherManager weatherManager;
	/**
	 * Read once, at the end of the constructor. Its non-empty fields override the live weather
	 * values in applyWeatherInfo and are what hasWeatherOverride tests.
	 */
	WeatherLocation savedWeatherLocation;

	// CONSTRUCTOR
	public ScreenManager(Context context) {
		// The context is later cast to SocialifeActivity and Activity without a check, so any
		// other Context makes the constructor throw ClassCastException.
		this.context = context;
		tutorialManager = (SocialifeApplication.from(this.context.getApplicationContext())).getTutorialManager();

		actionLogger = SocialifeApplication.getActivityLogger(this.context);

		// screen history
		screenHistory = new ScreenHistory(this);

		// WeatherInfo manager
		weatherManager = (SocialifeApplication.from(context.getApplicationContext())).getWeatherManager();
		// アクションバーをカスタマイズ
		actionBar = ((SocialifeActivity) this.context).getActionBar();
		// Home-as-up and the home button are enabled so onOptionsItemSelected gets
		// android.R.id.home, which it turns into a back event.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);

		// アクションバーのカスタムビューを設定
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		// Inflated with no parent, so the wrap-content, right-aligned, vertically centred params
		// passed to setCustomView decide the view's size and position in the bar.
		View screenMangerView = LayoutInflater.from(this.context).inflate(R.layout.actionbar, null);
		refreshButton = (ImageView)screenMangerView.findViewById(R.id.refresh);
		bookmarkOnButton = (ImageView)screenMangerView.findViewById(R.id.bookmark_on);
		bookmarkOffButton = (ImageView)screenMangerView.findViewById(R.id.bookmark_off);
		shareButton = (ImageView)screenMangerView.findViewById(R.id.share);
		shareHistoryButton = (ImageView)screenMangerView.findViewById(R.id.share_history);
		postButton = (ImageView)screenMangerView.findViewById(R.id.post);
		fontSizeButton = (ImageView)screenMangerView.findViewById(R.id.font_size);
		weatherArea = screenMangerView.findViewById(R.id.weather_area);
		weatherView = screenMangerView.findViewById(R.id.weather_view);

		weatherIcon = (ImageView)screenMangerView.findViewById(R.id.weather_icon);
		temperatureText = (TextView)screenMangerView.findViewById(R.id.temperature);
		locationText = (TextView)screenMangerView.findViewById(R.id.location);
		triangleView = (ImageView)screenMangerView.findViewById(R.id.triangle);
		registrationView = screenMangerView.findViewById(R.id.registration);
		registrationDescText = (TextView)screenMangerView.findViewById(R.id.registration_desc);
		TextView textView = registrationDescText;
		String text = textView.getText().toString();
		// The UnderlineSpan covers the whole registration text. A 12-character text gets a span
		// from 0 to 12.
		Spannable spn = Spannable.Factory.getInstance().newSpannable(text);
		UnderlineSpan us = new UnderlineSpan();
		int spanFlags = spn.getSpanFlags(us);
		spn.setSpan(us, 0, text.length(), spanFlags);
		textView.setText(spn, TextView.BufferType.SPANNABLE);
		actionBar.setCustomView(screenMangerView, layoutParams);
		// The bar starts hidden; updateActionButtons shows it once a screen id is known.
		setActionBarShown(false);

		// Each listener receives this manager rather than a single callback, so the click handling
		// stays in those listener classes.
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		bookmarkOnButton.setOnClickListener(new BookmarkOnClickListener(this));
		bookmarkOffButton.setOnClickListener(new BookmarkOffClickListener(this));
		shareHistoryButton.setOnClickListener(new ShareHistoryClickListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));
		postButton.setOnClickListener(new PostClickListener(this));
		fontSizeButton.setOnClickListener(new FontSizeClickListener(this));
		weatherView.setOnClickListener(new WeatherAreaClickListener(this));
		weatherView.setOnLongClickListener(new WeatherLongClickListener(this));
		registrationDescText.setOnClickListener(new RegistrationClickListener(this));
		registrationDescText.setOnLongClickListener(new RegistrationLongClickListener(this));



		// ドロワーレイアウトを取得
		drawerLayout = (DrawerLayout)((SocialifeActivity) this.context).findViewById(R.id.drawer_base);
		drawerLayout.a();

		// ドロワートグルを作成
		drawerToggle = new DrawerToggleListener(this, (SocialifeActivity) this.context, drawerLayout);
		drawerLayout.setDrawerListener(drawerToggle);

		// ViewPagerを作成
		pagerAdapter = new SocialifePagerAdapter(((Activity)this.context).getFragmentManager());
		// The pager must exist in the activity layout under R.id.pager and be a
		// SocialifeViewPager, or the cast fails.
		viewPager = (SocialifeViewPager)((SocialifeActivity)this.context).findViewById(R.id.pager);

		topFragment = new TopFragment();
		skimFragment = new SkimFragment();
		discoveryFragment = new DiscoveryFragment();
		webFragment = new PlayWebFragment(WebScreenType.PLAY_VIEW);
		imageFragment = new ImageViewFragment();

		// Fragments are added in a fixed order: top, skim, discovery, one read fragment, web, then
		// image. getScreenId looks at the fragment class found at a position, not at the position
		// number.
		pagerAdapter.addFragment(viewPager, topFragment);
		pagerAdapter.addFragment(viewPager, skimFragment);
		pagerAdapter.addFragment(viewPager, discoveryFragment);
		addReadFragment();
		pagerAdapter.addFragment(viewPager, webFragment);
		pagerAdapter.addFragment(viewPager, imageFragment);

		// Posted before setAdapter is called, but a Runnable posted to a view runs on a later turn
		// of the UI thread's message loop. By then this constructor, and the adapter and listener
		// setup below it, have finished.
		viewPager.post(new PagerPostRunnable(this));
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));


		// 以前の天気情報を取得
		savedWeatherLocation = (SocialifeApplication.from(context.getApplicationContext())).getPreviousWeatherLocation();
	}

	/**
	 * Maps a pager position to a screen id by the class of the fragment attached there.
	 * TopFragment gives 1000, SkimFragment 1001, ReadFragment 1002, DiscoveryFragment 1004,
	 * PlayWebFragment 1006 and ImageViewFragment 1007. 1005 is never produced here.
	 */
	static int getScreenId(ScreenManager manager, int position) {
		Logger.verbose(manager, "getScreenId position = " + position);
		SocialifePagerAdapter adapter = manager.pagerAdapter;
		// A position below zero, or at or beyond the list size, throws IndexOutOfBoundsException.
		// With six fragments, positions 0 to 5 are valid and 6 throws.
		if ((position < 0) || (adapter.fragments.size() <= position)) {
			throw new IndexOutOfBoundsException("Attached Fragment size = " + adapter.fragments.size() + " : pos =" + position);
		}
		Fragment fragment = (Fragment)adapter.fragments.get(position);
		int screenId;
		if (fragment instanceof TopFragment) {
			screenId = 1000;
		} else if (fragment instanceof SkimFragment) {
			screenId = 1001;
		} else if (fragment instanceof DiscoveryFragment) {
			screenId = 1004;
		} else if (fragment instanceof ReadFragment) {
			screenId = 1002;
		} else if (fragment instanceof PlayWebFragment) {
			screenId = 1006;
		} else {
			// Any fragment class not listed above throws IllegalStateException instead of
			// returning an id.
			if (!(fragment instanceof ImageViewFragment)) {
				throw new IllegalStateException("invalid fragment : " + fragment);
			}
			screenId = 1007;
		}
		Logger.verbose(manager, "getScreenId  => id = " + screenId);
		return screenId;
	}

	/**
	 * Sets the tutorial flags from a screen transition. The skim flag is true only for 1000 to
	 * 1001, and the read flag only for 1001 to 1002. Every other transition clears both flags, so
	 * they describe only the latest move.
	 */
	static void updateTutorial(ScreenManager manager, int fromId, int toId) {
		if ((fromId == 1000) && (toId == 1001)) {
			manager.tutorialManager.setSkimOpened(true);
		} else {
			manager.tutorialManager.setSkimOpened(false);
		}
		if ((fromId == 1001) && (toId == 1002)) {
			manager.tutorialManager.setReadOpened(true);
		} else {
			manager.tutorialManager.setReadOpened(false);
		}
		if ((fromId == 1002) && ((toId == 1006) || (toId == 1007))) {
			TutorialManager tutorial = manager.tutorialManager;
			Context context = manager.context;
			if (tutorial.coachmark.isShowable(context)) {
				// Centres the coachmark popup and clamps its left edge at zero. With a 1080-pixel
				// width and a 600-pixel popup, left is 540 - 300 = 240. A 1200-pixel popup gives
				// max(-60, 0) = 0.
				int centerX = DeviceUtil.getScreenWidth(context) / 2;
				int centerY = DeviceUtil.getScreenHeight(context) / 2;
				if ((centerX >= 0) && (centerY >= 0)) {
					int popupWidth = context.getResources().getDimensionPixelSize(R.dimen.coachmark_popup_width);
					int left = Math.max(centerX - popupWidth / 2, 0);
					tutorial.coachmark.show(context, left, centerY, popupWidth);
				}
			}
		}
		// Coming back from the web or image view to the read view marks the coachmark completed.
		if (((fromId == 1006) || (fromId == 1007)) && (toId == 1002)) {
			manager.tutorialManager.coachmark.setCompleted(true);
		}
		// Runs for every transition, after the flags above are set, so the coachmarks see the new
		// state.
		manager.tutorialManager.updateCoachmarks();
	}

	/**
	 * Logs and stores only on a real change, so repeated calls with the same id send no duplicate
	 * screen log. When sendLog is false the id is still stored.
	 */
	static void setCurrentScreenId(ScreenManager manager, int screenId, boolean sendLog) {
		Logger.verbose(manager, "setCurrentScreenId : " + screenId);
		if (manager.currentScreenId != screenId) {
			if (sendLog) {
				manager.actionLogger.logScreen(ScreenLogMapper.toLogValue(screenId));
			}
			manager.currentScreenId = screenId;
		}
	}

	static void showWeatherInfo(ScreenManager manager, WeatherLocation location) {
		manager.applyWeatherInfo(location);
	}

	/**
	 * The ":android:show_fragment" extra makes the PreferenceActivity-based settings screen open
	 * straight on the named fragment. The result returns to the activity under request code 100,
	 * which the location variant below shares.
	 */
	static void openWeatherSettings(ScreenManager manager) {
		Intent intent = new Intent(manager.context, SettingsActivity.class);
		intent.putExtra(":android:show_fragment", WeatherPreference.class.getName());
		((SocialifeActivity)manager.context).startActivityForResult(intent, 100);
	}

	static void openWeatherLocationSettings(ScreenManager manager) {
		Intent intent = new Intent(manager.context, SettingsActivity.class);
		intent.putExtra(":android:show_fragment", WeatherLocationPreference.class.getName());
		((SocialifeActivity)manager.context).startActivityForResult(intent, 100);
	}

	/**
	 * Unlocks the drawer on -1, 1000 and 1005 and locks it on the other known screens. An id not
	 * listed here leaves the current lock mode unchanged.
	 */
	static void updateDrawerLock(ScreenManager manager) {
		switch (manager.currentScreenId) {
		case -1:
		case 1000:
		case 1005:
			manager.setDrawerEnabled(true);
			break;
		case 1001:
		case 1002:
		case 1004:
		case 1006:
		case 1007:
			manager.setDrawerEnabled(false);
			break;
		default:
			break;
		}
	}

	/**
	 * The title shows on the top, skim, discovery and 1005 screens and hides on read, web and
	 * image. Unlisted ids leave the setting as it is.
	 */
	static void updateTitleShown(ScreenManager manager) {
		switch (manager.currentScreenId) {
		case -1:
		case 1000:
		case 1001:
		case 1004:
		case 1005:
			manager.actionBar.setDisplayShowTitleEnabled(true);
			break;
		case 1002:
		case 1006:
		case 1007:
			manager.actionBar.setDisplayShowTitleEnabled(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Edge detection is on only for the skim screen (1001) and off for every other id, including
	 * -1.
	 */
	static void updateEdgeDetect(ScreenManager manager) {
		if (manager.currentScreenId == 1001) {
			manager.viewPager.setEdgeDetectEnabled(true);
		} else {
			manager.viewPager.setEdgeDetectEnabled(false);
		}
	}

	static void clearActionBarTitle(ScreenManager manager) {
		manager.setActionBarTitle("");
	}

	static void enableWeatherArea(ScreenManager manager) {
		manager.setWeatherAreaEnabled(true);
	}

	// true when any saved weather value replaces the loaded one
	static boolean hasWeatherOverride(ScreenManager manager) {
		// An iconCode of "0" counts as unset, the same test applyWeatherInfo uses before it takes
		// the saved icon.
		WeatherLocation saved = manager.savedWeatherLocation;
		return ((saved.iconCode != null) && !saved.iconCode.isEmpty() && !"0".equals(saved.iconCode))
				|| ((saved.maxTemperature != null) && !saved.maxTemperature.isEmpty())
				|| ((saved.minTemperature != null) && !saved.minTemperature.isEmpty())
				|| ((saved.locationName != null) && !saved.locationName.isEmpty());
	}

	static void hideWeatherArea(ScreenManager manager) {
		manager.setWeatherAreaVisible(false);
	}

	// ACCESSOR

	public final int getCurrentScreenId() {
		return currentScreenId;
	}

	public final void closeDrawer() {
		drawerLayout.b();
	}

	public final void openDrawer() {
		drawerLayout.c();
	}

	public final boolean isDrawerOpen() {
		return drawerLayout.d();
	}

	/**
	 * Enabled maps to LOCK_MODE_UNLOCKED and disabled to LOCK_MODE_LOCKED_CLOSED. When disabling,
	 * b() is called first whenever d() returns true.
	 */
	public final void setDrawerEnabled(boolean enabled) {
		Logger.debug(this, "setDrawerEnabled : " + enabled);

		if (!enabled && drawerLayout.d()) {
			drawerLayout.b();
		}

		if (enabled) {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		} else {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
	}

	public final void refreshDiscoveryScreen() {
		discoveryFragment.refresh();
	}

	public final boolean isDiscoveryAtTop() {
		return discoveryFragment.isAtTop();
	}

	public final int getDiscoveryCount() {
		return discoveryFragment.getCount();
	}

	public final void refreshSkimScreen() {
		skimFragment.refresh();
	}

	public final void resetSkimScreen() {
		skimFragment.reset();
	}

	/**
	 * Returns headers from the read fragments in adapter order, capped at count. A null read list,
	 * or a count of zero or less, gives an empty list; count 3 with two read fragments gives two
	 * headers.
	 */
	public final List getLoadedReadHeaders(int count) {
		List loadedReadHeaders = new ArrayList();

		List readFragments = pagerAdapter.getReadFragments();
		if (readFragments != null) {
			for (int i = 0; (i < readFragments.size()) && (i < count); i++) {
				loadedReadHeaders.add(((ReadFragment)readFragments.get(i)).getHeader());
			}
		}

		return loadedReadHeaders;
	}

	/**
	 * The limit is exclusive: 6 returns true, 7 returns false.
	 */
	public static boolean isCountWithinLimit(int count) {
		return count < 7;
	}

	/**
	 * This and the other read-fragment delegates below do nothing when the adapter has no read
	 * fragment. They act only on the adapter's current read fragment.
	 */
	public final void scrollContentUp() {
		if (pagerAdapter.hasReadFragment()) {
			pagerAdapter.getCurrentReadFragment().scrollUp();
		}
	}

	public final void scrollContentDown() {
		if (pagerAdapter.hasReadFragment()) {
			pagerAdapter.getCurrentReadFragment().scrollDown();
		}
	}

	public final void clearContentFilter() {
		if (pagerAdapter.hasReadFragment()) {
			pagerAdapter.getCurrentReadFragment().clearFilter();
		}
	}

	public final void resetContentView() {
		if (pagerAdapter.hasReadFragment()) {
			pagerAdapter.getCurrentReadFragment().resetView();
		}
	}

	public final void setSkimCaretVisible(boolean isVisible) {
		if (pagerAdapter.hasReadFragment()) {
			pagerAdapter.getCurrentReadFragment().setSkimCaretVisible(isVisible);
		}
	}

	public final void setDiscoveryCaretVisible(boolean isVisible) {
		if (pagerAdapter.hasReadFragment()) {
			pagerAdapter.getCurrentReadFragment().setDiscoveryCaretVisible(isVisible);
		}
	}

	public final void setSkimQuery(String query) {
		if (pagerAdapter.hasReadFragment()) {
			pagerAdapter.getCurrentReadFragment().setQuery(query);
		}
	}

	public final void sendSkimShare(Context context, String shareItemCategoryTitle, String shareItemCategoryId, String itemId) {
		if (pagerAdapter.hasReadFragment()) {
			pagerAdapter.getCurrentReadFragment().sendShare(context, shareItemCategoryTitle, shareItemCategoryId, itemId);
		}
	}

	public final void showTopScreen() {
		topFragment.showTop();
	}

	/**
	 * Forces a weather load tagged as a headline refresh, then asks the top fragment to reload its
	 * own weather display.
	 */
	public final void reloadWeatherHeadline() {
		weatherManager.loadWeather(true, LoadWeatherFrom.REFRESH_HEADLINE);
		topFragment.reloadWeather();
	}

	/**
	 * The reload is logged as a button press on every screen, but only skim (1001) and discovery
	 * (1004) actually reload.
	 */
	public final void reloadCurrentScreen() {
		actionLogger.logReload(ReloadFrom.BUTTON);
		if (currentScreenId == 1001) {
			skimFragment.reload();
		} else if (currentScreenId == 1004) {
			discoveryFragment.refresh();
		}
	}

	/**
	 * Queues ScreenRefreshRunnable on the UI thread only off the top, read and 1005 screens, and
	 * only while the refresh button is enabled.
	 */
	public final void refreshActionBarState() {
		if (!((currentScreenId == 1005) || (currentScreenId == 1002) || (currentScreenId == 1000)) &&
			refreshButton.isEnabled()) {
			((Activity)context).runOnUiThread(new ScreenRefreshRunnable(this));
		}
	}

	/**
	 * Clears any running animation and re-enables the button, which lets refreshActionBarState act
	 * again.
	 */
	public final void resetRefreshButton() {
		refreshButton.setAnimation(null);
		refreshButton.setEnabled(true);
	}

	public final void setActionBarShown(boolean shown) {
		if (shown) {
			actionBar.show();
		} else {
			actionBar.hide();
		}
	}

	public final void setShareButtonVisible(boolean isVisible) {
		if (isVisible) {
			shareButton.setVisibility(View.VISIBLE);
		} else {
			shareButton.setVisibility(View.GONE);
		}
	}

	public final void setShareHistoryVisible(boolean isVisible) {
		if (isVisible) {
			shareHistoryButton.setVisibility(View.VISIBLE);
		} else {
			shareHistoryButton.setVisibility(View.GONE);
		}
	}

	private void refreshSkimContent() {
		if (pagerAdapter.hasReadFragment()) {
			pagerAdapter.getCurrentReadFragment().refreshContent();
		}
	}

	public final void setShareHistoryImage(Bitmap bitmap) {
		shareHistoryButton.setImageBitmap(bitmap);
	}

	/**
	 * The bookmark on and off buttons are mutually exclusive. Showing one fades it in if needed
	 * and sets the other to GONE.
	 */
	public final void showBookmarkOn() {
		setViewVisible(bookmarkOnButton, true);
		bookmarkOffButton.setVisibility(View.GONE);
	}

	public final void showBookmarkOff() {
		setViewVisible(bookmarkOffButton, true);
		bookmarkOnButton.setVisibility(View.GONE);
	}

	public final void setBookmarkOnEnabled(boolean enabled) {
		bookmarkOnButton.setEnabled(enabled);
	}

	public final void setBookmarkOffEnabled(boolean enabled) {
		bookmarkOffButton.setEnabled(enabled);
	}

	/**
	 * Posted so the scroll runs after pending layout work on the pager's queue.
	 */
	public final void postPagerUpdate() {
		viewPager.post(new PagerScrollRunnable(this));
	}

	/**
	 * A null feedId throws IllegalArgumentException before anything changes. The next read
	 * fragment is attached, history moves to the last adapter position (size minus one, so 6 for a
	 * seven-item list), and the feed loads with that fragment's read position.
	 */
	public final void showReadScreen(String feedId) {
        if (feedId == null) {
            throw new IllegalArgumentException();
        }

        pagerAdapter.attachFragment(pagerAdapter.getNextReadFragment());

        screenHistory.moveTo(pagerAdapter.fragments.size() - 1);

		if (pagerAdapter.hasReadFragment()) {
			int started = pagerAdapter.getCurrentReadPosition();
			pagerAdapter.getCurrentReadFragment().loadFeed(feedId, started);
		}

		// Web preloading happens only on Wi-Fi. It also needs a known item that is not a special
		// feed, has no preload block and is not YouTube, and whose profile URL the service filter
		// neither blocks nor excludes.
		if (NetworkUtil.isWifiConnected(context)) {
			ServiceFilter filter = (SocialifeApplication.from(context.getApplicationContext())).getServiceFilter();

			FeedItem item = (SocialifeApplication.from(context.getApplicationContext())).getFeedDataManager().getFeedItem(feedId);

			String profileUrl = ItemValueSelector.getProfileUrl(item);
			if ((item != null)
					&&
					(!FeedTypes.isSpecialFeed(item))
					&&
					(!ItemValueSelector.isWebPreloadDisabled(item))
					&&
					(item.getServiceType() != ServiceType.YOUTUBE)
					&&
					(!filter.isBlockedUrl(profileUrl))
					&&
					(!filter.isExcludedUrl(profileUrl))) {

				String url = ItemValueSelector.getLinkUrl(item);

				webFragment.setPreloadUrl(url);
			}
		}

		// The feed id is handed to the web fragment even when no preload URL was set.
		webFragment.setFeedId(feedId);
	}

	public final void addReadFragment() {
		ReadFragment readFragment = new ReadFragment();
		pagerAdapter.addFragment(viewPager, readFragment);
	}

	/**
	 * Attaches the shared discovery fragment, moves history to its position, starts loading (a
	 * refresh when forceRefresh is true), then sets the bar title.
	 */
	public final void showDiscoveryScreen(DiscoveryType type, String title, boolean forceRefresh) {
		pagerAdapter.attachFragment(discoveryFragment);
		pagerAdapter.getFragmentPosition(discoveryFragment);
		screenHistory.moveTo(pagerAdapter.getFragmentPosition(discoveryFragment));
		discoveryFragment.load(type, forceRefresh);

		setActionBarTitle(title);
	}

	/**
	 * Logs SELECT_FEED with the feed type parameter first and the feed id second, then attaches
	 * the skim fragment and loads it. A null feedId throws before any logging.
	 */
	public final void showSkimScreen(String feedId, String title) {
        if (feedId == null) {
            throw new IllegalArgumentException();
        }

		Logger.debug(this, "Load show skim");

		// The item limit comes from the feed that findFeed returns for this id, so each feed can
		// cap how many items skim loads.
		int itemLimit = ItemValueSelector.getItemLimit((SocialifeApplication.from(context.getApplicationContext())).getFeedDataManager().findFeed(feedId));
		LogEventInfo log = actionLogger.getFeedLogInfo(feedId);
		List<String> logParameters = new ArrayList();
		logParameters.add(log.feedTypeParam);
		logParameters.add(log.feedIdParam);
		actionLogger.logEvent(LogEvent.SELECT_FEED, logParameters);

		// The fragment is attached and given its feed before history moves to it, so the page
		// change already finds it loading.
		pagerAdapter.attachFragment(skimFragment);
		skimFragment.load(feedId, itemLimit);
		screenHistory.moveTo(pagerAdapter.getFragmentPosition(skimFragment));

		setActionBarTitle(title);
	}

	public final void showBookmarkScreen() {
		// Bookmarks reuse the skim screen with the fixed feed id "bookmark".
		showSkimScreen("bookmark", context.getString(R.string.header_bookmarks));
	}

	public final void subscribeKeyword(SubscribeKeywordFrom from) {
		discoveryFragment.subscribeKeyword(from);
	}

	/**
	 * Does nothing but log a warning unless the feed data manager reports discoverable. Otherwise
	 * it calls b() when d() is true, then opens featured discovery with a forced refresh.
	 */
	public final void showFeaturedScreen() {
		if (!(SocialifeApplication.from(context.getApplicationContext())).getFeedDataManager().discoverable) {
			Logger.warn(ScreenManager.class, "showFeaturedScreen: not discoverable");
		} else {
			if (drawerLayout.d()) {
				drawerLayout.b();
			}
			String title = context.getString(R.string.skim_discovery_featured);
			showDiscoveryScreen(com.draratro.nfx.app.sfrc.data.DiscoveryType.FEATURED, title, true);
		}
	}

	/**
	 * Skipped entirely when the activity reports it is not active. This avoids attaching a
	 * fragment or moving history while the activity is in the background.
	 */
	public final void loadWebFragment(String url) {
		Logger.info(this, "loadShowWebFragment url = " + url);
		if (((SocialifeActivity)context).isActive()) {
			pagerAdapter.attachFragment(webFragment);
			webFragment.loadUrl(url);
			screenHistory.moveTo(pagerAdapter.fragments.size() - 1);
		}
	}

	/**
	 * Same activity check and order as loadWebFragment, but for the image fragment.
	 */
	public final void loadImageFragment(String imageUrl) {
		Logger.info(this, "loadShowImageFragment url = " + imageUrl);
		if (((SocialifeActivity)context).isActive()) {
			pagerAdapter.attachFragment(imageFragment);
			imageFragment.loadImage(imageUrl);
			screenHistory.moveTo(pagerAdapter.fragments.size() - 1);
		}
	}

	/**
	 * A null url throws at once. The load itself is posted to the pager's queue and runs later on
	 * the UI thread through PostLoadRunnable.
	 */
	public final void showWebPage(String url, String title) {
        if (url == null) {
            throw new IllegalArgumentException();
        }

		viewPager.post(new PostLoadRunnable(this, url, title));
	}

	/**
	 * Here only the title is checked for null; url and srcUrl go to OverlayLoadRunnable unchecked.
	 */
	public final void showOverlayPage(String url, String title, String srcUrl) {
		if (title == null) {
			throw new IllegalArgumentException();
		}
		viewPager.post(new OverlayLoadRunnable(this, url, srcUrl, title));
	}

	public final void showTopContent() {
		topFragment.showContent();
	}

	/**
	 * Opens the composer in share mode 1 under request code 102. log_param records whether the
	 * share came from the widget or the main screen.
	 */
	public final void openComposer(boolean shareFromWidget) {
		Intent intent = new Intent(context, ComposerActivity.class);
		intent.putExtra("share_mode", 1);
		intent.putExtra("share", shareFromWidget);

		if (shareFromWidget)
			intent.putExtra("log_param", PostMessageType.SHARE_WIDGET.getIdNum());
		else
			intent.putExtra("log_param", PostMessageType.MAIN.getIdNum());

		((SocialifeActivity)context).startActivityForResult(intent, 102);
	}

	/**
	 * Goes one step back according to currentScreenId. The result is true unless the top screen is
	 * left by the back button, in which case TopFragment.handleBack decides. An id not listed
	 * changes nothing but still returns true.
	 */
	public final boolean handleBackEvent(boolean eventFromBackButton, boolean closeScreen) {
		Logger.verbose(this, "onBackEvent eventFromBackButton = " + eventFromBackButton);
		boolean ret = true;
		switch(currentScreenId) {
		case -1:
		case 1000:
			// On the top screen a hardware back goes to the fragment. A non-button event, such as
			// the home icon, calls c() on the drawer instead.
			if (eventFromBackButton) {
				ret = topFragment.handleBack();
				break;
			}
			drawerLayout.c();
			break;
		case 1001:
			screenHistory.moveTo(pagerAdapter.getFragmentPosition(topFragment));
			break;
		case 1002:
			if (closeScreen) {
				screenHistory.moveTo(pagerAdapter.getFragmentPosition(skimFragment));
			} else {
				// size minus two is the position just before the last one. With seven fragments,
				// leaving the read view moves history to position 5, unless closeScreen sends it
				// back to skim.
				screenHistory.moveTo(pagerAdapter.fragments.size() - 2);
			}
			break;
		case 1004:
			// Discovery pages back through its own pages, and it returns to the top screen only
			// from its root page or on closeScreen. Leaving also turns pager paging back on.
			if ((discoveryFragment.isRootPage()) || (closeScreen)) {
				screenHistory.moveTo(pagerAdapter.getFragmentPosition(topFragment));
				setPagingEnabled(true);
			}else {
				discoveryFragment.showPreviousPage();
			}
			break;
		case 1005:
			drawerLayout.b();
			break;
		case 1006:
			// closeScreen skips the web view's own history. Otherwise the pager moves back only
			// when goBack returns false.
			if ((closeScreen) || (!webFragment.goBack())) {
				screenHistory.moveTo(pagerAdapter.fragments.size() - 2);
			}
			break;
		case 1007:
			screenHistory.moveTo(pagerAdapter.fragments.size() - 2);
				break;
		}
		// Every closeScreen event is logged as a caret tap, whatever the screen.
		if (closeScreen) {
			actionLogger.logAction(ActionLog.TAP_ACTIONBAR_CARET, new String[0]);
		}
		return ret;
	}

	/**
	 * Returns at once when weather is disabled. Otherwise the area is shown but dimmed and
	 * disabled until the listener runs, and the registration view is hidden when the weather
	 * manager is not registered.
	 */
	public final void loadWeatherForecast() {
		if (!weatherManager.weatherEnabled) {
			return;
		}

		setWeatherAreaVisible(true);
		setWeatherAreaEnabled(false);
		if (!weatherManager.isRegistered()) {
			setRegistrationVisible(false);
		}

		// Saved weather fills the view only when the location label is still empty and the saved
		// name is not, so a label already shown is kept.
		WeatherLocation savedLocation = AppSettings.loadSavedWeatherLocation();
		if ((locationText.length() == 0) &&
			(savedLocation.locationName != null) && !savedLocation.locationName.isEmpty()) {

			applyWeatherInfo(savedLocation);
		}

		WeatherManager manager = weatherManager;
		WeatherListener listener = new WeatherUpdateListener(this);
		// A request needs a network connection and at least one stored location. Only the first
		// stored location is used.
		if (NetworkUtil.isConnected(manager.context)) {
			ArrayList locations = AppSettings.getWeatherLocations();
			WeatherLocationItem locationItem = null;
			if (!locations.isEmpty()) {
				locationItem = (WeatherLocationItem)locations.get(0);
			}
			manager.listener = listener;
			if (locationItem != null) {
				manager.locationKey = locationItem.key;
				manager.currentWeather.locationName = locationItem.name;
				// If a load is already running, no second request starts and onComplete is not
				// called here, but the listener and location key are still replaced.
				if (!manager.loading) {
					manager.loading = true;
					manager.hasError = false;
					String unit = manager.getTemperatureUnit();
					boolean metric = manager.context.getString(R.string.weather_temperature_unit_value_c).equals(unit);
					String langCode = manager.context.getResources().getString(R.string.weather_lang_code);
					// Builds the one-day forecast URL for the location key with language,
					// details=false and metric. metric is true only when the temperature unit
					// equals the weather_temperature_unit_value_c string.
					String requestUrl = UrlUtil.appendQuery(UrlUtil.appendQuery(UrlUtil.appendQuery(
							"https://api.accuweather.com/forecasts/v1/daily/1day/" + manager.locationKey + ".json",
							"language", langCode), "details", "false"), "metric", String.valueOf(metric));
					Logger.debug(manager, "loadWeatherForecast URL: " + requestUrl);
					// The API key is appended after the debug log, so the logged URL does not
					// contain it.
					manager.httpClient.get(UrlUtil.appendQuery(requestUrl, "apikey", WeatherManager.API_KEY), new WeatherCallback(manager));
				}
				return;
			}
		}
		// Reached when offline or when no location is stored. The listener completes straight
		// away, with no request.
		listener.onComplete();
	}

	/**
	 * Each of icon, maximum, minimum and location name comes from savedWeatherLocation when that
	 * saved field is non-empty, otherwise from location. An icon code of "0" in the saved data
	 * counts as empty.
	 */
	private void applyWeatherInfo(WeatherLocation location) {
		String iconStr = location.iconCode;
		if ((savedWeatherLocation.iconCode != null) &&
			!savedWeatherLocation.iconCode.isEmpty() &&
			!"0".equals(savedWeatherLocation.iconCode)) {

			iconStr = savedWeatherLocation.iconCode;
		}
		// A resource id of 0 means the icon code was not resolved, so the previous image stays in
		// place.
		int icon = WeatherIconResolver.getIconResource(iconStr);
		if (icon != 0) {
			weatherIcon.setImageResource(icon);
		}

		String maxTemp = location.maxTemperature;
		String minTemp = location.minTemperature;
		if ((savedWeatherLocation.maxTemperature != null) &&
			!savedWeatherLocation.maxTemperature.isEmpty()) {

			maxTemp = savedWeatherLocation.maxTemperature;
		}
		if ((savedWeatherLocation.minTemperature != null) &&
			!savedWeatherLocation.minTemperature.isEmpty()) {

			minTemp = savedWeatherLocation.minTemperature;
		}
		// Maximum "25" and minimum "18" render as 25°/18°. A null value prints as the text "null".
		temperatureText.setText(maxTemp + "\u00b0" + "/" + minTemp + "\u00b0");

		String location_main = location.locationName;
		if ((savedWeatherLocation.locationName != null) &&
			!savedWeatherLocation.locationName.isEmpty()) {

			location_main = savedWeatherLocation.locationName;
		}
		locationText.setText(location_main);

		weatherRegion = location.region;
	}

	/**
	 * Builds a launcher-style intent to SocialifeActivity when feedbackDetailFlag is set,
	 * otherwise to InitialActivity. A non-null result needs both a context and a non-empty
	 * splashFlag, which is added as a boolean extra set to true.
	 */
	public static Intent createLaunchIntent(Context context, String splashFlag, boolean feedbackDetailFlag) {
		Intent intent = null;
		if (feedbackDetailFlag) {
			if (context != null) {
				intent = new Intent(context, SocialifeActivity.class);
				intent.setAction("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");
				intent.setFlags(268468224);
			}
		} else {
			if (context != null) {
				intent = new Intent(context, InitialActivity.class);
				intent.setAction("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");
				intent.addFlags(270532608);
			}
		}
		if ((intent != null) && (!TextUtils.isEmpty(splashFlag))) {
			intent.putExtra(splashFlag, true);
		} else {
			intent = null;
		}

		return intent;
	}

	/**
	 * An external browser is used only when isShowWeb is set and the URL is external. Every other
	 * case opens the in-app overlay browser with the given screen type.
	 */
	public static void openUrl(Context context, String url, boolean isShowWeb, WebScreenType screenType) {
		if ((isShowWeb) && (UrlUtil.isExternalUrl(url))) {
			openExternalBrowser(context, url);
			return;
		}
		showOverlayBrowser(context, url, screenType);
	}

	/**
	 * Unlike openUrl there is no isShowWeb switch, so external URLs always go to the external
	 * browser. Both paths start for a result under request code 1002, and a null fragment does
	 * nothing.
	 */
	public static void openUrlFromFragment(Fragment fragment, String url, WebScreenType screenType) {
		if (UrlUtil.isExternalUrl(url)) {
			if (fragment != null) {
				Intent intent = createExternalBrowserIntent(fragment.getActivity(), url);
				if (intent != null) {
					try {
						fragment.startActivityForResult(intent, 1002);
					} catch (ActivityNotFoundException e) {
						Logger.error(e);
					}
				}
			}
		} else if (fragment != null) {
			Intent intent = createOverlayBrowserIntent(fragment.getActivity(), url, screenType);
			if (intent != null) {
				try {
					fragment.startActivityForResult(intent, 1002);
				} catch (ActivityNotFoundException e) {
					Logger.error(e);
				}
			}
		}
	}

	/**
	 * A null context or empty url gives no intent and nothing starts. A missing activity is only
	 * logged.
	 */
	public static void showOverlayBrowser(Context context, String url, WebScreenType screenType) {
		Intent intent = createOverlayBrowserIntent(context, url, screenType);
		if (intent != null) {
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Logger.error(e);
			}
		}
	}

	/**
	 * Returns null for a null context or empty url. Callers rely on that null to skip starting
	 * anything.
	 */
	private static Intent createOverlayBrowserIntent(Context context, String url, WebScreenType screenType) {
		Intent intent = null;
		if ((context != null) && (!TextUtils.isEmpty(url))) {
			intent = new Intent(context, OverlayBrowserActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("web_screen_type", screenType);

			intent.addFlags(67174400);
		}
		return intent;
	}

	public static void openExternalBrowser(Context context, String url) {
		Intent intent = createExternalBrowserIntent(context, url);
		if (intent != null) {
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Logger.error(e);
			}
		}
	}

	/**
	 * A VIEW intent in the BROWSABLE category. The browser application-id extra is set to this
	 * package, which lets a browser reuse one tab for this app's links.
	 */
	private static Intent createExternalBrowserIntent(Context context, String url) {
		Intent intent = null;
		if ((context != null) && (!TextUtils.isEmpty(url))) {
			intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
			intent.addCategory("android.intent.category.BROWSABLE");
			intent.putExtra("com.android.browser.application_id", context.getPackageName());
			intent.addFlags(524288);
		}
		return intent;
	}

	/**
	 * Resolves the message resource and delegates. The dialog callback gets the same context and
	 * registration source.
	 */
	public static void showRegisterDialog(Context context, RegisterFrom registerFrom, int messageId, DialogID dialogId) {
		showRegisterDialogWithMessage(context, registerFrom, context.getString(messageId), dialogId);
	}

	public static void showRegisterDialogWithMessage(Context context, RegisterFrom registerFrom, String message, DialogID dialogId) {
		RegisterDialogFragment dialog = new RegisterDialogFragment();
		dialog.show(context, registerFrom, message, dialogId, new RegisterDialogCallback(context, registerFrom));
	}

	/**
	 * Opens LoginSigninActivity in signin mode 101, with the registration source id as an extra.
	 */
	public static void startSignIn(Context context, RegisterFrom registerFrom) {
		Intent intent = new Intent(context, LoginSigninActivity.class);
		intent.putExtra("signin_mode", 101);
		intent.putExtra("register_from", registerFrom.getId());
		context.startActivity(intent);
	}

	/**
	 * Same extras as startSignIn, plus the login source.
	 */
	public static void startLogin(Context context, RegisterFrom registerFrom, LoginFrom loginFrom) {
		Intent intent = new Intent(context, LoginSigninActivity.class);
		intent.putExtra("signin_mode", 101);
		intent.putExtra("register_from", registerFrom.getId());
		intent.putExtra("login_from", loginFrom);
		context.startActivity(intent);
	}

	public static void showSignInDescription(Context context, RegisterFrom registerFrom) {
		startSignInDescription(context, registerFrom.getId());
	}

	/**
	 * A null context does nothing; registerFrom is passed through as it is.
	 */
	public static void startSignInDescription(Context context, String registerFrom) {
		if (context != null) {
			Intent intent = new Intent(context, SignInDescriptionActivity.class);
			intent.putExtra("register_from", registerFrom);
			context.startActivity(intent);
		}
	}

	/**
	 * The window token comes from editView, so that view must be attached to a window.
	 * HIDE_NOT_ALWAYS leaves a keyboard that the user opened explicitly on screen.
	 */
	public final void hideKeyboard(View editView) {
		((InputMethodManager)context.getSystemService("input_method")).hideSoftInputFromWindow(editView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Sets which bar buttons are visible for the current screen id. Buttons a case does not name
	 * keep their earlier state, and unlisted ids change nothing.
	 */
	final void updateActionButtons() {
		Logger.verbose(ScreenManager.class, "setActionButtonVisibility id = " + currentScreenId);
		switch(currentScreenId) {
		case -1:
		case 1000:
			setViewVisible(postButton, false);
			setViewVisible(bookmarkOnButton, false);
			setViewVisible(bookmarkOffButton, false);
			setViewVisible(fontSizeButton, false);
			setViewVisible(shareButton, false);
			setViewVisible(shareHistoryButton, false);
			setViewVisible(refreshButton, false);
			setViewVisible(weatherArea, true);
			resetRefreshButton();
			// On the top screen the bar is shown only when the top fragment asks for it, and it is
			// never hidden here.
			if (topFragment.isActionBarVisible()) {
				setActionBarShown(true);
			}
			break;
		case 1001:
			setViewVisible(postButton, true);
			setViewVisible(bookmarkOnButton, false);
			setViewVisible(bookmarkOffButton, false);
			setViewVisible(fontSizeButton, true);
			setViewVisible(shareButton, false);
			setViewVisible(shareHistoryButton, false);
			setViewVisible(refreshButton, true);
			setViewVisible(weatherArea, false);
			setActionBarShown(true);
			break;
		// The read screen leaves the bookmark and share buttons alone, so the state set by
		// showBookmarkOn or showBookmarkOff and the share setters survives. It also refreshes the
		// current read fragment's content.
		case 1002:
			setViewVisible(postButton, false);
			setViewVisible(fontSizeButton, true);
			setViewVisible(refreshButton, false);
			setViewVisible(weatherArea, false);
			resetRefreshButton();
			setActionBarShown(true);
			refreshSkimContent();
			break;
		case 1004:
			setViewVisible(postButton, true);
			setViewVisible(bookmarkOnButton, false);
			setViewVisible(bookmarkOffButton, false);
			setViewVisible(fontSizeButton, false);
			setViewVisible(shareButton, false);
			setViewVisible(shareHistoryButton, false);
			setViewVisible(refreshButton, true);
			setViewVisible(weatherArea, false);
			setActionBarShown(true);
			break;

		// The web and image views hide the whole bar and leave the individual buttons as they
		// were.
		case 1006:
		case 1007:
			setActionBarShown(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the drawer icon on -1 and 1000 and the back icon on every other id. The icon is the
	 * sibling of android.R.id.home in its parent, changed only when that parent has exactly two
	 * children and the sibling is an ImageView.
	 */
	final void updateHomeIcon() {
		int iconId = R.drawable.ico_ab_drawermenu_nr;;
		if ((currentScreenId != -1) && (currentScreenId != 1000)) {
			iconId = R.drawable.ico_ab_back_holo_light_nr;
		}

		View homeButton  = ((SocialifeActivity)context).findViewById(android.R.id.home);
		if (homeButton != null) {
			View iconView;

			ViewGroup viewGroup = (ViewGroup)homeButton.getParent();
			if (viewGroup.getChildCount() == 2) { // zero or more than two cannot be cared
				View first  = viewGroup.getChildAt(0);
				View second = viewGroup.getChildAt(1);

				if (first.getId() != android.R.id.home) {
					iconView = first;
				} else {
					iconView = second;
				}

				if (iconView instanceof ImageView) {
					((ImageView)iconView).setImageResource(iconId);
				}
			}
		}
	}

	public final void setActionBarTitle(String actionBarText) {
		actionBar.setTitle(actionBarText);
	}

	/**
	 * A fade-in from alpha 0 to 1 runs only when the view was not already visible. An already
	 * visible view is set straight to full alpha, and hiding uses GONE so the bar releases the
	 * space.
	 */
	private static void setViewVisible(View view, boolean isVisible) {
		if (isVisible) {
			if (view.getVisibility() != View.VISIBLE) {
				view.setVisibility(View.VISIBLE);
				view.setAlpha(0.0F);
				view.animate().alpha(1.0F);
			} else {
				view.setAlpha(1.0F);
			}
		} else {
			view.setVisibility(View.GONE);
		}
	}

	public final void setPagingEnabled(boolean isEnabled) {
		viewPager.setPagingEnabled(isEnabled);
	}

	public final void toggleDrawerSync() {
		drawerToggle.a();
	}

	/**
	 * Calls b() on the drawer toggle, reapplies the home icon and buttons, and posts
	 * ConfigurationRunnable to run after the new layout. Rotation is logged only in the web and
	 * image views.
	 */
	public final void onConfigurationChanged(Configuration newConfig) {
		Logger.info(this, "onConfigurationChanged newOrientation = " + newConfig.orientation);
		int orientation = newConfig.orientation;
		drawerToggle.b();

		updateHomeIcon();
		updateActionButtons();
		viewPager.post(new ConfigurationRunnable(this));

		if ((currentScreenId == 1006) || (currentScreenId == 1007)) {
            RotateDirection rotateDirection;
            // Any orientation other than landscape, undefined included, is logged as landscape to
            // portrait.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rotateDirection = RotateDirection.PORTRAIT_TO_LANDSCAPE;
            } else {
                rotateDirection = RotateDirection.LANDSCAPE_TO_PORTRAIT;
            }
			List logParameters = new ArrayList<>();
			logParameters.add(String.valueOf(rotateDirection.id));
			actionLogger.logEvent(LogEvent.ROTATE_PLAYVIEW, logParameters);
			Logger.debug(this, "Rotate in PlayView : rotateDirection " + rotateDirection);
		}
	}

	/**
	 * The home item becomes a back event with closeScreen set, so it also logs a caret tap and
	 * returns true. Other items return false so the activity can handle them.
	 */
	public final boolean onOptionsItemSelected(MenuItem item) {
		Logger.verbose(this, "onOptionItemSelected item = " + item);
		switch (item.getItemId()) {
		case android.R.id.home:
			handleBackEvent(false, true);
			break;
		default:
			return false;
		}
		return true;
	}

	/**
	 * Disabling turns off clicks and text, and dims the icon and triangle to half alpha.
	 * loadWeatherForecast starts in this state.
	 */
	final void setWeatherAreaEnabled(boolean isEnabled) {
		weatherView.setEnabled(isEnabled);
		temperatureText.setEnabled(isEnabled);
		locationText.setEnabled(isEnabled);
		if (isEnabled) {
			weatherIcon.setAlpha(1.0F);
			triangleView.setAlpha(1.0F);
		} else {
			weatherIcon.setAlpha(0.5F);
			triangleView.setAlpha(0.5F);
		}
	}

	final void setWeatherAreaVisible(boolean isVisible) {
		setViewVisible(weatherView, isVisible);
	}

	final void setRegistrationVisible(boolean isVisible) {
		setViewVisible(registrationView, isVisible);
	}

	/**
	 * Identifies what the in-app browser is showing. Of the twelve values, only
	 * INITIAL_ADD_FEED_EXTRA reports a bright appearance.
	 */
	public static enum WebScreenType {
		UNKNOWN(false),
		PLAY_VIEW(false),
		ADD_FEEDS_POST(false),
		INFORMATION(false),
		HELP(false),
		INTERNAL_LINK(false),
		CSX_AD(false),
		PUSH(false),
		RSS_SITE(false),
		INITIAL_ADD_FEED_EXTRA(true),
		OBSOLETE_FUNCTION_EXPLANATION(false),
		WEATHER(false);


		private final boolean mIsBrightAppearance;

		public final boolean isBrightAppearance() {
			return mIsBrightAppearance;
		}

		private WebScreenType(boolean isBright) {
			mIsBrightAppearance = isBright;
		}
	}
}

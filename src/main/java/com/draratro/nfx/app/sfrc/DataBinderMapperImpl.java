/*
 * Resolves an Android data binding object for a view inflated from one of 45 layouts. A static
 * table turns each R.layout id into a small internal id. getDataBinder(int, View) switches on that
 * id, checks the root view's tag string, gathers child views with ViewDataBinding.mapBindings,
 * builds the matching binding class, marks it fully dirty, attaches it to the root and requests a
 * full rebind. Layouts missing from the table yield null, while a registered layout whose root has
 * no tag or the wrong tag throws. The array overload only checks the first view's tag and returns
 * null unless it throws, and collectDependencies supplies one more mapper from the base adapters
 * library.
 */
package com.draratro.nfx.app.sfrc;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.draratro.nfx.app.sfrc.ui.common.CategoryMyMagazineTab;
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;
import com.draratro.nfx.app.sfrc.ui.common.TouchableConstraintLayout;
import com.draratro.nfx.app.sfrc.ui.common.TouchableGroupLayout;
import com.draratro.nfx.app.sfrc.ui.common.UnScrollableGridView;
import com.draratro.nfx.app.sfrc.ui.widget.UnderlineTextView;
import com.draratro.nfx.app.sfrc.ui.common.WindowVisibilityDetectView;
import com.draratro.nfx.app.sfrc.ui.image.ZoomableImageView;
import com.draratro.nfx.app.sfrc.ui.web.NewsSuiteWebView;
import com.draratro.nfx.app.sfrc.ui.web.TabWebSwipeRefreshLayout;

import app.databinding.SearchListBindingImpl;
import app.databinding.CommonFooterBinding;
import app.databinding.ContentTabLayoutBinding;
import app.databinding.EditItemBinding;
import app.databinding.EditTextItemBinding;
import app.databinding.FeedGroupItemBinding;
import app.databinding.FragmentHostBinding;
import app.databinding.FrameBinding;
import app.databinding.GridPairBindingImpl;
import app.databinding.HeadlineCardBindingImpl;
import app.databinding.ImageTextBinding;
import app.databinding.ListHeaderBinding;
import app.databinding.MainScreenImplBinding;
import app.databinding.MenuMostReadTabBinding;
import app.databinding.NativeAdBindingImpl;
import app.databinding.NativeAdCardAltBinding;
import app.databinding.NativeAdCardBinding2;
import app.databinding.NativeAdCardBindingImpl;
import app.databinding.NativeAdCompactAltBinding;
import app.databinding.NativeAdCompactBinding;
import app.databinding.NativeAdLayoutBindingImpl;
import app.databinding.NativeAdWideBinding;
import app.databinding.PagerBindingImpl;
import app.databinding.PagerMenuBindingImpl;
import app.databinding.PagerTabsFragmentBinding;
import app.databinding.PagerTabsViewBinding;
import app.databinding.ProgressListBinding;
import app.databinding.RecyclerEmptyFragmentBinding;
import app.databinding.RecyclerFragmentBinding;
import app.databinding.SingleViewBinding;
import app.databinding.TabPagerBindingImpl;
import app.databinding.TabWebBindingImpl;
import app.databinding.TextFrameFragmentBinding;
import app.databinding.TextOnlyAdBinding;
import app.databinding.TextPairLayoutBindingImpl;
import app.databinding.TextUnderlineBinding;
import app.databinding.ToolbarPanelBindingImpl;
import app.databinding.TouchableLayoutBaseBinding;
import app.databinding.TouchableLayoutBinding;
import app.databinding.TutorialProfileContentBinding;
import app.databinding.TutorialWeatherContentBinding;
import app.databinding.WeatherDailyBinding;
import app.databinding.WeatherHourlyBinding;
import app.databinding.WeatherItemBinding;
import app.databinding.WebPlayFragmentBinding;
import app.databinding.ZoomImageFragmentBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * As a DataBinderMapper, this class is handed a layout resource id and an inflated root view and
 * returns the binding for it. Most switch cases run the same steps in the same order: tag check,
 * view gathering, construction, dirty flags, tag clearing, root attachment, invalidation. A few
 * cases instead hand the root to a constructor that takes only the view. Changing one layout means
 * keeping four things in step: its internal id, its static-table entry, its case label and its
 * expected tag string.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 45 and must stay unique and nonzero. SparseIntArray.get returns 0
   * for a missing key, so an id of 0 would read as "not registered". Each value must also match
   * one case label in getDataBinder().
   */
  private static final int LAYOUT_ACTIVITYEDITFEEDGROUP = 1;

  private static final int LAYOUT_ACTIVITYITEMEDIT = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  /**
   * Ids 4 through 13 belong to the layouts whose resource names begin with ad_n. Their cases
   * differ in which binding class is built, how many slots are gathered and the order in which
   * slots reach the constructor.
   */
  private static final int LAYOUT_ADNLARGE = 4;

  private static final int LAYOUT_ADNLARGELIST = 5;

  private static final int LAYOUT_ADNNATIVEALLTABLATEST = 6;

  private static final int LAYOUT_ADNNATIVERANKING = 7;

  private static final int LAYOUT_ADNNATIVEREADRELATED = 8;

  private static final int LAYOUT_ADNNATIVEREADSAMECATEGORY = 9;

  private static final int LAYOUT_ADNNATIVEREADTOP = 10;

  private static final int LAYOUT_ADNNATIVESKIM = 11;

  private static final int LAYOUT_ADNNATIVESKIMSMALLLIST = 12;

  private static final int LAYOUT_ADNTEXT = 13;

  /**
   * From 14 onward the ids follow the same alphabetical order of resource names as the static
   * table. A new layout can take 46, so no existing id, table entry or case label has to move.
   */
  private static final int LAYOUT_CATEGORYEDITITEM = 14;

  private static final int LAYOUT_COMMONFOOTER = 15;

  private static final int LAYOUT_CONTENTTABLAYOUT = 16;

  private static final int LAYOUT_DIALOGWEATHERLOCATIONSELECT = 17;

  private static final int LAYOUT_EDITFEEDGROUPFEED = 18;

  private static final int LAYOUT_FRAGMENTCATEGORY = 19;

  private static final int LAYOUT_FRAGMENTCATEGORYEDIT = 20;

  private static final int LAYOUT_FRAGMENTINITIALSETUP = 21;

  private static final int LAYOUT_FRAGMENTMAIN = 22;

  private static final int LAYOUT_FRAGMENTMENU = 23;

  private static final int LAYOUT_FRAGMENTMYMAGAZINE = 24;

  private static final int LAYOUT_FRAGMENTMYMAGAZINEEDIT = 25;

  private static final int LAYOUT_FRAGMENTPLAYIMAGE = 26;

  private static final int LAYOUT_FRAGMENTPLAYWEB = 27;

  private static final int LAYOUT_FRAGMENTTABWEB = 28;

  private static final int LAYOUT_FRAGMENTTUTORIAL = 29;

  private static final int LAYOUT_FRAGMENTWELCOME = 30;

  private static final int LAYOUT_MENUMOSTREADTAB = 31;

  private static final int LAYOUT_MENUMOSTREADTABLIST = 32;

  private static final int LAYOUT_MENUSEARCH = 33;

  private static final int LAYOUT_MENUTABLISTITEM = 34;

  private static final int LAYOUT_MYMAGAZINEEDITITEM = 35;

  private static final int LAYOUT_OBSOLETEFUNCTIONDIALOGLAYOUT = 36;

  private static final int LAYOUT_OVERLAYACTIVITY = 37;

  private static final int LAYOUT_RELOADVIEW = 38;

  private static final int LAYOUT_SELFUPDATEDIALOGLAYOUT = 39;

  private static final int LAYOUT_TOOLBARPLAYWEB = 40;

  private static final int LAYOUT_TUTORIALPROFILECONTENT = 41;

  private static final int LAYOUT_TUTORIALWEATHERCONTENT = 42;

  private static final int LAYOUT_WEATHERLOCATIONSELECTCITYROW = 43;

  private static final int LAYOUT_WEATHERLOCATIONSELECTPREFECTURE = 44;

  /**
   * 45 is the highest id, and it matches the capacity passed to the table below.
   */
  private static final int LAYOUT_WEATHERLOCATIONSELECTREGION = 45;

  /**
   * Maps each R.layout value to one of the ids above, and both getDataBinder overloads read it. It
   * is public, static and mutable. The capacity of 45 equals the number of puts in the static
   * block, so filling the table does not make it grow.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(45);

  static {
    // Runs once at class initialization, before either getDataBinder overload can read the table.
    // Keys are R.layout values. SparseIntArray.put replaces an existing key, so if a layout were
    // put twice only the later id would survive; each layout appears here once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_feed_group, LAYOUT_ACTIVITYEDITFEEDGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_item_edit, LAYOUT_ACTIVITYITEMEDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_n_large, LAYOUT_ADNLARGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_n_large_list, LAYOUT_ADNLARGELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_n_native_all_tab_latest, LAYOUT_ADNNATIVEALLTABLATEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_n_native_ranking, LAYOUT_ADNNATIVERANKING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_n_native_read_related, LAYOUT_ADNNATIVEREADRELATED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_n_native_read_same_category, LAYOUT_ADNNATIVEREADSAMECATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_n_native_read_top, LAYOUT_ADNNATIVEREADTOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_n_native_skim, LAYOUT_ADNNATIVESKIM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_n_native_skim_small_list, LAYOUT_ADNNATIVESKIMSMALLLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_n_text, LAYOUT_ADNTEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_edit_item, LAYOUT_CATEGORYEDITITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_footer, LAYOUT_COMMONFOOTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_tab_layout, LAYOUT_CONTENTTABLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_weather_location_select, LAYOUT_DIALOGWEATHERLOCATIONSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_feed_group_feed, LAYOUT_EDITFEEDGROUPFEED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_category, LAYOUT_FRAGMENTCATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_category_edit, LAYOUT_FRAGMENTCATEGORYEDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_initial_setup, LAYOUT_FRAGMENTINITIALSETUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu, LAYOUT_FRAGMENTMENU);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mymagazine, LAYOUT_FRAGMENTMYMAGAZINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mymagazine_edit, LAYOUT_FRAGMENTMYMAGAZINEEDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_play_image, LAYOUT_FRAGMENTPLAYIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_play_web, LAYOUT_FRAGMENTPLAYWEB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_web, LAYOUT_FRAGMENTTABWEB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tutorial, LAYOUT_FRAGMENTTUTORIAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_welcome, LAYOUT_FRAGMENTWELCOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_most_read_tab, LAYOUT_MENUMOSTREADTAB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_most_read_tab_list, LAYOUT_MENUMOSTREADTABLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_search, LAYOUT_MENUSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_tab_list_item, LAYOUT_MENUTABLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_magazine_edit_item, LAYOUT_MYMAGAZINEEDITITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.obsolete_function_dialog_layout, LAYOUT_OBSOLETEFUNCTIONDIALOGLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.overlay_activity, LAYOUT_OVERLAYACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reload_view, LAYOUT_RELOADVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.self_update_dialog_layout, LAYOUT_SELFUPDATEDIALOGLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_playweb, LAYOUT_TOOLBARPLAYWEB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tutorial_profile_content, LAYOUT_TUTORIALPROFILECONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tutorial_weather_content, LAYOUT_TUTORIALWEATHERCONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weather_location_select_city_row, LAYOUT_WEATHERLOCATIONSELECTCITYROW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weather_location_select_prefecture_row, LAYOUT_WEATHERLOCATIONSELECTPREFECTURE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weather_location_select_region_row, LAYOUT_WEATHERLOCATIONSELECTREGION);
      }

  /**
   * Returns a new one-element list on every call, holding a new instance of the base adapters
   * mapper. That lets the mapper be consulted alongside this one for layouts missing from this
   * table.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added on the next line.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves the binding for one root view. The layout id goes through the table, and an unknown
   * id gives 0, skips the switch and returns null. For a known id the root must carry a non-null
   * tag, and each case accepts exactly one tag string; any other value throws
   * IllegalArgumentException with the received tag. Example: R.layout.menu_search maps to 33, so
   * the root must be tagged layout/menu_search_0, and the result is an EditTextItemBinding.
   */
  @Override
  public final ViewDataBinding getDataBinder(int localizedLayoutId, View view) {
    // Holds the internal id, from 1 to 45, or 0 when the layout is not in the table.
    int localizedLayoutIdLen = INTERNAL_LAYOUT_ID_LOOKUP.get(localizedLayoutId);
    // Only positive ids enter the switch, so an unregistered layout reaches the final return null
    // without its view's tag ever being read.
    if(localizedLayoutIdLen > 0) {
      // The cases below compare the root's plain tag by exact string equality. The keyed tags set
      // by some cases are stored separately and do not affect this value.
      Object tag = view.getTag();
      // This check runs once, before the switch, so every case can call equals on a known non-null
      // tag and reach the IllegalArgumentException branch only for a wrong value.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case label is one of the constants above. An id that is present in the table but has
      // no case here would fall out of the switch and return null.
      switch(localizedLayoutIdLen) {
        case  LAYOUT_ACTIVITYEDITFEEDGROUP: {
          // The expected string joins the layout name and a _0 suffix. equals is called on the
          // literal, so a tag of any other type fails the comparison and leads to the throw below.
          if ("layout/activity_edit_feed_group_0".equals(tag)) {
            // Fills an array of 6 slots from the view tree, using the binding class's id-to-index
            // table. Slot 0 is the root, and the highest index read below is 5, so the count must
            // be at least that index plus one, here 5 + 1 = 6, or the array reads go out of
            // bounds.
            Object[] bindings = ViewDataBinding.mapBindings(view, 6, null, SearchListBindingImpl.sViewsWithIds);
            // Each cast must match the widget type at that slot in the inflated layout. If the
            // layout changes a widget type without the matching change here, this line throws
            // ClassCastException.
            NewsSuiteTextView view1 = (NewsSuiteTextView) bindings[5];
            NewsSuiteTextView view2 = (NewsSuiteTextView) bindings[2];
            EditText text = (EditText) bindings[1];
            ListView view3 = (ListView) bindings[4];
            AppCompatTextView view4 = (AppCompatTextView) bindings[3];
            // The constructor's parameter order is not slot order. Here slot 5 is passed before
            // slot 1, then slots 4 and 3 follow, so reordering constructor parameters means
            // reordering this argument list, not the slot indexes.
            SearchListBindingImpl binding = new SearchListBindingImpl(null, view, view1, text, view3, view4);
            // -1L has all 64 bits set, so every tracked field counts as dirty and the first
            // binding pass evaluates every expression.
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            // The line above clears the layout tag from the root slot. setRootTag then records
            // this binding on the root so the view can be mapped back to it. When slot 0 is the
            // same object as view, a second call for this view fails the null-tag check above.
            binding.setRootTag(view);
            // Requests a rebind. With every dirty bit already set, the first pass applies all
            // expressions rather than only changed ones.
            binding.invalidateAll();
            return binding;
          }
          // Reached only when the tag is non-null but not the expected string. The message
          // includes the received tag so the log shows what the root actually carried.
          throw new IllegalArgumentException("The tag for activity_edit_feed_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYITEMEDIT: {
          if ("layout/activity_item_edit_0".equals(tag)) {
            // Nine slots cover indexes 0 through 8. Slot 0 goes into a local because it is both a
            // constructor argument and the view whose tag is cleared below.
            Object[] bindings = ViewDataBinding.mapBindings(view, 9, null, PagerMenuBindingImpl.sViewsWithIds);
            ViewPager2 pager = (ViewPager2) bindings[8];
            LinearLayout layout = (LinearLayout) bindings[1];
            LinearLayout layout1 = (LinearLayout) bindings[0];
            AppCompatTextView view1 = (AppCompatTextView) bindings[7];
            RelativeLayout layout2 = (RelativeLayout) bindings[5];
            AppCompatTextView view2 = (AppCompatTextView) bindings[6];
            RelativeLayout layout3 = (RelativeLayout) bindings[2];
            AppCompatTextView view3 = (AppCompatTextView) bindings[3];
            AppCompatTextView view4 = (AppCompatTextView) bindings[4];
            PagerMenuBindingImpl binding = new PagerMenuBindingImpl(null, view, pager, layout, layout1, view1, layout2, view2,
                layout3, view3, view4);
            binding.mDirtyFlags = -1L;
            // Slot 0 is the root, so this removes the layout tag that the equals check above
            // matched.
            layout1.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_item_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            // With a count of 1 and no id table, only slot 0 is filled. The root itself is the
            // FragmentContainerView handed to the constructor.
            FragmentContainerView view1 = (FragmentContainerView) ViewDataBinding.mapBindings(view, 1, null, null)[0];
            FragmentHostBinding binding = new FragmentHostBinding(null, view, view1);
            binding.mDirtyFlags = -1L;
            // The tag is cleared through the binding's field, after construction has stored the
            // view there.
            binding.fragmentContainer.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ADNLARGE: {
          if ("layout/ad_n_large_0".equals(tag)) {
            // Construction is handed entirely to a constructor that takes only the root. None of
            // the gathering, dirty-flag or tag-clearing steps of the other cases happen in this
            // method for this layout.
            return new NativeAdBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for ad_n_large is invalid. Received: " + tag);
        }
        case  LAYOUT_ADNLARGELIST: {
          if ("layout/ad_n_large_list_0".equals(tag)) {
            // Same shape as ad_n_large: a single root-only constructor call with a different
            // binding class.
            return new NativeAdCardBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for ad_n_large_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ADNNATIVEALLTABLATEST: {
          if ("layout/ad_n_native_all_tab_latest_0".equals(tag)) {
            // Eleven slots, indexes 0 to 10. Slots 2 and 3 hold two MediaView classes from
            // different packages. The second is written fully qualified because the imported
            // simple name already refers to the first.
            Object[] bindings = ViewDataBinding.mapBindings(view, 11, null, NativeAdCardBinding2.sViewsWithIds);
            TouchableConstraintLayout layout = (TouchableConstraintLayout) bindings[0];
            TextView view1 = (TextView) bindings[9];
            FrameLayout layout1 = (FrameLayout) bindings[1];
            FrameLayout layout2 = (FrameLayout) bindings[10];
            ImageView view2 = (ImageView) bindings[4];
            NewsSuiteTextView view3 = (NewsSuiteTextView) bindings[6];
            NewsSuiteTextView view4 = (NewsSuiteTextView) bindings[7];
            MediaView view5 = (MediaView) bindings[2];
            com.facebook.ads.MediaView view6 = (com.facebook.ads.MediaView) bindings[3];
            NewsSuiteTextView view7 = (NewsSuiteTextView) bindings[8];
            RelativeLayout layout3 = (RelativeLayout) bindings[5];
            // After the root layout, the constructor takes slots 9, 1, 10, 4, 6, 7, 2, 3, 8 and 5
            // in that order. A parameter change must follow this order, not slot order.
            NativeAdCardBinding2 binding = new NativeAdCardBinding2(null, view, layout, view1, layout1, layout2, view2, view3,
                view4, view5, view6, view7, layout3);
            binding.mDirtyFlags = -1L;
            // The tag is cleared through the binding's rootLayout field rather than a local. The
            // ad_n_native_ranking case below uses its local instead.
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for ad_n_native_all_tab_latest is invalid. Received: " + tag);
        }
        case  LAYOUT_ADNNATIVERANKING: {
          if ("layout/ad_n_native_ranking_0".equals(tag)) {
            // Same slot numbers, widget types and constructor order as ad_n_native_all_tab_latest.
            // The id table and binding class come from a different generated class.
            Object[] bindings = ViewDataBinding.mapBindings(view, 11, null, NativeAdCardAltBinding.sViewsWithIds);
            TouchableConstraintLayout layout = (TouchableConstraintLayout) bindings[0];
            TextView view1 = (TextView) bindings[9];
            FrameLayout layout1 = (FrameLayout) bindings[1];
            FrameLayout layout2 = (FrameLayout) bindings[10];
            ImageView view2 = (ImageView) bindings[4];
            NewsSuiteTextView view3 = (NewsSuiteTextView) bindings[6];
            NewsSuiteTextView view4 = (NewsSuiteTextView) bindings[7];
            MediaView view5 = (MediaView) bindings[2];
            com.facebook.ads.MediaView view6 = (com.facebook.ads.MediaView) bindings[3];
            NewsSuiteTextView view7 = (NewsSuiteTextView) bindings[8];
            RelativeLayout layout3 = (RelativeLayout) bindings[5];
            NativeAdCardAltBinding binding = new NativeAdCardAltBinding(null, view, layout, view1, layout1, layout2, view2,
                view3, view4, view5, view6, view7, layout3);
            binding.mDirtyFlags = -1L;
            layout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for ad_n_native_ranking is invalid. Received: " + tag);
        }
        case  LAYOUT_ADNNATIVEREADRELATED: {
          if ("layout/ad_n_native_read_related_0".equals(tag)) {
            // Ten slots, indexes 0 to 9. This compact shape has no RelativeLayout, so the three
            // NewsSuiteTextView slots sit at 5, 6 and 7 and the plain TextView at 8, where the
            // eleven-slot cases use 6, 7, 8 and 9.
            Object[] bindings = ViewDataBinding.mapBindings(view, 10, null, NativeAdCompactBinding.sViewsWithIds);
            ConstraintLayout layout = (ConstraintLayout) bindings[0];
            TextView view1 = (TextView) bindings[8];
            FrameLayout layout1 = (FrameLayout) bindings[1];
            FrameLayout layout2 = (FrameLayout) bindings[9];
            ImageView view2 = (ImageView) bindings[4];
            NewsSuiteTextView view3 = (NewsSuiteTextView) bindings[5];
            NewsSuiteTextView view4 = (NewsSuiteTextView) bindings[6];
            MediaView view5 = (MediaView) bindings[2];
            com.facebook.ads.MediaView view6 = (com.facebook.ads.MediaView) bindings[3];
            NewsSuiteTextView view7 = (NewsSuiteTextView) bindings[7];
            NativeAdCompactBinding binding = new NativeAdCompactBinding(null, view, layout, view1, layout1, layout2, view2,
                view3, view4, view5, view6, view7);
            binding.mDirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for ad_n_native_read_related is invalid. Received: " + tag);
        }
        case  LAYOUT_ADNNATIVEREADSAMECATEGORY: {
          if ("layout/ad_n_native_read_same_category_0".equals(tag)) {
            // Same ten-slot mapping, widget types and constructor order as
            // ad_n_native_read_related, with its own id table and binding class.
            Object[] bindings = ViewDataBinding.mapBindings(view, 10, null, NativeAdCompactAltBinding.sViewsWithIds);
            ConstraintLayout layout = (ConstraintLayout) bindings[0];
            TextView view1 = (TextView) bindings[8];
            FrameLayout layout1 = (FrameLayout) bindings[1];
            FrameLayout layout2 = (FrameLayout) bindings[9];
            ImageView view2 = (ImageView) bindings[4];
            NewsSuiteTextView view3 = (NewsSuiteTextView) bindings[5];
            NewsSuiteTextView view4 = (NewsSuiteTextView) bindings[6];
            MediaView view5 = (MediaView) bindings[2];
            com.facebook.ads.MediaView view6 = (com.facebook.ads.MediaView) bindings[3];
            NewsSuiteTextView view7 = (NewsSuiteTextView) bindings[7];
            NativeAdCompactAltBinding binding = new NativeAdCompactAltBinding(null, view, layout, view1, layout1, layout2,
                view2, view3, view4, view5, view6, view7);
            // Dirty flags are set right after construction, so the binding is fully marked before
            // its root tag is cleared, before it is stored on the view and before invalidation.
            binding.mDirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            // tag the root view with its binding
            view.setTag(2131296538, binding);
            // This branch does not call setRootTag(view). The keyed tag above is the only thing this method
            // stores on the view for the binding.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for ad_n_native_read_same_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ADNNATIVEREADTOP: {
          if ("layout/ad_n_native_read_top_0".equals(tag)) {
            // Slots 5, 6 and 7 here are plain TextView rather than NewsSuiteTextView, and the
            // constructor takes them as 5, 7 and 6. The casts must match those widget types.
            Object[] bindings = ViewDataBinding.mapBindings(view, 10, null, TextOnlyAdBinding.sViewsWithIds);
            ConstraintLayout layout = (ConstraintLayout) bindings[0];
            TextView view1 = (TextView) bindings[8];
            FrameLayout layout1 = (FrameLayout) bindings[1];
            FrameLayout layout2 = (FrameLayout) bindings[9];
            ImageView view2 = (ImageView) bindings[4];
            TextView view3 = (TextView) bindings[5];
            TextView view4 = (TextView) bindings[7];
            MediaView view5 = (MediaView) bindings[2];
            com.facebook.ads.MediaView view6 = (com.facebook.ads.MediaView) bindings[3];
            TextView view7 = (TextView) bindings[6];
            TextOnlyAdBinding binding = new TextOnlyAdBinding(null, view, layout, view1, layout1, layout2, view2, view3,
                view4, view5, view6, view7);
            binding.mDirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            // tag the root view with its binding
            view.setTag(2131296538, binding);
            // The keyed tag was stored on the line above, so the binding is already reachable from
            // the root's keyed tag when the rebind is requested.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for ad_n_native_read_top is invalid. Received: " + tag);
        }
        case  LAYOUT_ADNNATIVESKIM: {
          if ("layout/ad_n_native_skim_0".equals(tag)) {
            // Eleven slots in a different order from the other eleven-slot ad layouts: text views
            // at 1, 3 and 4, a Space at 2, a plain TextView at 5, a FrameLayout at 6 and the two
            // media slots at 7 and 8.
            Object[] bindings = ViewDataBinding.mapBindings(view, 11, null, NativeAdWideBinding.sViewsWithIds);
            ConstraintLayout layout = (ConstraintLayout) bindings[0];
            TextView view1 = (TextView) bindings[5];
            FrameLayout layout1 = (FrameLayout) bindings[6];
            FrameLayout layout2 = (FrameLayout) bindings[10];
            ImageView view2 = (ImageView) bindings[9];
            NewsSuiteTextView view3 = (NewsSuiteTextView) bindings[1];
            NewsSuiteTextView view4 = (NewsSuiteTextView) bindings[3];
            MediaView view5 = (MediaView) bindings[7];
            com.facebook.ads.MediaView view6 = (com.facebook.ads.MediaView) bindings[8];
            NewsSuiteTextView view7 = (NewsSuiteTextView) bindings[4];
            Space space = (Space) bindings[2];
            NativeAdWideBinding binding = new NativeAdWideBinding(null, view, layout, view1, layout1, layout2, view2, view3,
                view4, view5, view6, view7);
            binding.mDirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            // tag the root view with its binding
            view.setTag(2131296538, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for ad_n_native_skim is invalid. Received: " + tag);
        }
        case  LAYOUT_ADNNATIVESKIMSMALLLIST: {
          if ("layout/ad_n_native_skim_small_list_0".equals(tag)) {
            // The id table here comes from a field named viewIdIndexMap instead of sViewsWithIds.
            // mapBindings takes it in the same argument position either way.
            Object[] bindings = ViewDataBinding.mapBindings(view, 10, null, NativeAdLayoutBindingImpl.viewIdIndexMap);
            ConstraintLayout layout = (ConstraintLayout) bindings[0];
            TextView view1 = (TextView) bindings[4];
            FrameLayout layout1 = (FrameLayout) bindings[5];
            FrameLayout layout2 = (FrameLayout) bindings[9];
            ImageView view2 = (ImageView) bindings[8];
            NewsSuiteTextView view3 = (NewsSuiteTextView) bindings[1];
            NewsSuiteTextView view4 = (NewsSuiteTextView) bindings[2];
            MediaView view5 = (MediaView) bindings[6];
            com.facebook.ads.MediaView view6 = (com.facebook.ads.MediaView) bindings[7];
            NewsSuiteTextView view7 = (NewsSuiteTextView) bindings[3];
            NativeAdLayoutBindingImpl binding = new NativeAdLayoutBindingImpl(null, view, layout, view1, layout1, layout2,
                view2, view3, view4, view5, view6, view7);
            // This binding class names its dirty field dirtyFlags, not mDirtyFlags. The name
            // varies between binding classes in this method, so each case must write the field its
            // own class declares.
            binding.dirtyFlags = -1L;
            layout.setTag(null);
            // tag the root view with its binding
            view.setTag(2131296538, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for ad_n_native_skim_small_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ADNTEXT: {
          if ("layout/ad_n_text_0".equals(tag)) {
            // Four slots: a FrameLayout at 3 and NewsSuiteTextView views at 1 and 2. After the
            // root they are passed in the order 3, 1, 2.
            Object[] bindings = ViewDataBinding.mapBindings(view, 4, null, HeadlineCardBindingImpl.viewIdIndexMap);
            FrameLayout layout = (FrameLayout) bindings[3];
            NewsSuiteTextView view1 = (NewsSuiteTextView) bindings[1];
            NewsSuiteTextView view2 = (NewsSuiteTextView) bindings[2];
            HeadlineCardBindingImpl binding = new HeadlineCardBindingImpl(null, view, layout, view1, view2);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for ad_n_text is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYEDITITEM: {
          if ("layout/category_edit_item_0".equals(tag)) {
            // Root-only construction, as in the other single-argument cases. No tag is cleared
            // here.
            return new EditItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for category_edit_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONFOOTER: {
          if ("layout/common_footer_0".equals(tag)) {
            // Eight slots, indexes 0 to 7, all ImageView except the RelativeLayouts at 0 and 7.
            // After the root the constructor receives slots 4, 6 and 5, in that order.
            Object[] bindings = ViewDataBinding.mapBindings(view, 8, null, CommonFooterBinding.sViewsWithIds);
            ImageView view1 = (ImageView) bindings[4];
            ImageView view2 = (ImageView) bindings[3];
            ImageView view3 = (ImageView) bindings[1];
            RelativeLayout layout = (RelativeLayout) bindings[7];
            ImageView view4 = (ImageView) bindings[6];
            ImageView view5 = (ImageView) bindings[5];
            ImageView view6 = (ImageView) bindings[2];
            CommonFooterBinding binding = new CommonFooterBinding(null, view, view1, view4, view5);
            binding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for common_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTTABLAYOUT: {
          if ("layout/content_tab_layout_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(view, 4, null, ContentTabLayoutBinding.sViewsWithIds);
            // Slot 3 is cast only to View, so any widget at that position passes the cast. Slot 0
            // is a WindowVisibilityDetectView, cast below only so its tag can be cleared.
            FrameLayout layout = (FrameLayout) bindings[1];
            View view1 = (View) bindings[3];
            NewsSuiteTextView view2 = (NewsSuiteTextView) bindings[2];
            ContentTabLayoutBinding binding = new ContentTabLayoutBinding(null, view, layout, view1, view2);
            binding.dirtyFlags = -1L;
            ((WindowVisibilityDetectView) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for content_tab_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWEATHERLOCATIONSELECT: {
          if ("layout/dialog_weather_location_select_0".equals(tag)) {
            // Root-only construction, so unlike the mapped cases this method clears no tag for
            // this layout.
            return new ProgressListBinding(view);
          }
          throw new IllegalArgumentException("The tag for dialog_weather_location_select is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITFEEDGROUPFEED: {
          if ("layout/edit_feed_group_feed_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(view, 4, null, ListHeaderBinding.sViewsWithIds);
            CheckBox box = (CheckBox) bindings[3];
            LinearLayout layout = (LinearLayout) bindings[2];
            NewsSuiteTextView view1 = (NewsSuiteTextView) bindings[1];
            ListHeaderBinding binding = new ListHeaderBinding(view, 0, null);
            // As in every mapped case, the dirty field is written after construction and before
            // the root tag is cleared.
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for edit_feed_group_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORY: {
          if ("layout/fragment_category_0".equals(tag)) {
            // Three slots: the TabLayout at 1 and the ViewPager2 at 2. The pager is passed first.
            Object[] bindings = ViewDataBinding.mapBindings(view, 3, null, PagerTabsFragmentBinding.sViewsWithIds);
            ViewPager2 pager = (ViewPager2) bindings[2];
            TabLayout layout = (TabLayout) bindings[1];
            PagerTabsFragmentBinding binding = new PagerTabsFragmentBinding(null, view, pager, layout);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_category is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORYEDIT: {
          if ("layout/fragment_category_edit_0".equals(tag)) {
            // Four slots. The RecyclerView at 1, the TextView at 2 and the CoordinatorLayout at 3
            // are passed in slot order.
            Object[] bindings = ViewDataBinding.mapBindings(view, 4, null, RecyclerEmptyFragmentBinding.sViewsWithIds);
            RecyclerView view1 = (RecyclerView) bindings[1];
            TextView view2 = (TextView) bindings[2];
            CoordinatorLayout layout = (CoordinatorLayout) bindings[3];
            RecyclerEmptyFragmentBinding binding = new RecyclerEmptyFragmentBinding(null, view, view1, view2, layout);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_category_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINITIALSETUP: {
          if ("layout/fragment_initial_setup_0".equals(tag)) {
            return new FrameBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_initial_setup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            // Thirteen slots, indexes 0 to 12. Only tutorial_profile_content with 75 and
            // fragment_welcome with 16 gather more in this method.
            Object[] bindings = ViewDataBinding.mapBindings(view, 13, null, MainScreenImplBinding.sViewsWithIds);
            AppBarLayout layout = (AppBarLayout) bindings[3];
            ImageView view1 = (ImageView) bindings[8];
            BottomNavigationView view2 = (BottomNavigationView) bindings[11];
            ComposeView view3 = (ComposeView) bindings[12];
            FragmentContainerView view4 = (FragmentContainerView) bindings[9];
            ImageView view5 = (ImageView) bindings[6];
            ConstraintLayout layout1 = (ConstraintLayout) bindings[5];
            ImageView view6 = (ImageView) bindings[7];
            CoordinatorLayout layout2 = (CoordinatorLayout) bindings[10];
            CategoryMyMagazineTab tab = (CategoryMyMagazineTab) bindings[1];
            CategoryMyMagazineTab tab1 = (CategoryMyMagazineTab) bindings[2];
            Toolbar toolbar = (Toolbar) bindings[4];
            // After the root, the constructor takes nine child views from slots 3, 11, 12, 5, 7,
            // 10, 1, 2 and 4, in that order.
            MainScreenImplBinding binding = new MainScreenImplBinding(null, view, layout, view2, view3, layout1, view6, layout2,
                tab, tab1, toolbar);
            binding.dirtyFlags = -1L;
            ((CoordinatorLayout) bindings[0]).setTag(null);
            // Besides the root, the two CategoryMyMagazineTab views from slots 1 and 2 have their
            // tags cleared too, through the binding's firstTab and secondTab fields.
            binding.firstTab.setTag(null);
            binding.secondTab.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENU: {
          if ("layout/fragment_menu_0".equals(tag)) {
            // Four slots. Of the child views, only the RecyclerView in slot 3 reaches the
            // constructor.
            Object[] bindings = ViewDataBinding.mapBindings(view, 4, null, RecyclerFragmentBinding.sViewsWithIds);
            RecyclerView view1 = (RecyclerView) bindings[3];
            Toolbar toolbar = (Toolbar) bindings[1];
            TextView view2 = (TextView) bindings[2];
            RecyclerFragmentBinding binding = new RecyclerFragmentBinding(null, view, view1);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYMAGAZINE: {
          if ("layout/fragment_mymagazine_0".equals(tag)) {
            // Same three-slot shape and argument order as fragment_category, with a different
            // binding class and id table.
            Object[] bindings = ViewDataBinding.mapBindings(view, 3, null, PagerTabsViewBinding.sViewsWithIds);
            ViewPager2 pager = (ViewPager2) bindings[2];
            TabLayout layout = (TabLayout) bindings[1];
            PagerTabsViewBinding binding = new PagerTabsViewBinding(null, view, pager, layout);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_mymagazine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYMAGAZINEEDIT: {
          if ("layout/fragment_mymagazine_edit_0".equals(tag)) {
            // Seven slots. The constructor takes them as 3, 6, 5, 2, 1 and 4, and slot 1 is cast
            // only to View, so its widget type is not checked beyond that.
            Object[] bindings = ViewDataBinding.mapBindings(view, 7, null, TextFrameFragmentBinding.sViewsWithIds);
            TextView view1 = (TextView) bindings[3];
            AppCompatTextView view2 = (AppCompatTextView) bindings[6];
            FrameLayout layout = (FrameLayout) bindings[5];
            RecyclerView view3 = (RecyclerView) bindings[2];
            View view4 = (View) bindings[1];
            CoordinatorLayout layout1 = (CoordinatorLayout) bindings[4];
            TextFrameFragmentBinding binding = new TextFrameFragmentBinding(null, view, view1, view2, layout, view3, view4,
                layout1);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_mymagazine_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYIMAGE: {
          if ("layout/fragment_play_image_0".equals(tag)) {
            // Five slots. Slot 0 goes into a local because it is both a constructor argument and
            // the view whose tag is cleared below.
            Object[] bindings = ViewDataBinding.mapBindings(view, 5, null, ZoomImageFragmentBinding.sViewsWithIds);
            RelativeLayout layout = (RelativeLayout) bindings[1];
            ZoomableImageView view1 = (ZoomableImageView) bindings[4];
            RelativeLayout layout1 = (RelativeLayout) bindings[0];
            RelativeLayout layout2 = (RelativeLayout) bindings[2];
            ImageView view2 = (ImageView) bindings[3];
            ZoomImageFragmentBinding binding = new ZoomImageFragmentBinding(null, view, view1, layout1, layout2);
            binding.dirtyFlags = -1L;
            layout1.setTag(null);
            // tag the root view with its binding
            view.setTag(2131296538, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_play_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYWEB: {
          if ("layout/fragment_play_web_0".equals(tag)) {
            return new WebPlayFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_play_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABWEB: {
          if ("layout/fragment_tab_web_0".equals(tag)) {
            // This is the only call here that passes an include table. As a result slot 1 receives
            // the binding object of an included layout rather than a View, which is why it is cast
            // to TouchableLayoutBaseBinding.
            Object[] bindings = ViewDataBinding.mapBindings(view, 5, TabWebBindingImpl.sIncludes, TabWebBindingImpl.sViewsWithIds);
            TouchableLayoutBaseBinding reloadBinding = (TouchableLayoutBaseBinding) bindings[1];
            Space space = (Space) bindings[4];
            TabWebSwipeRefreshLayout layout = (TabWebSwipeRefreshLayout) bindings[2];
            NewsSuiteWebView view1 = (NewsSuiteWebView) bindings[3];
            // The included layout's binding from slot 1 is passed along with the refresh layout at
            // 2 and the web view at 3. The Space in slot 4 is not passed.
            TabWebBindingImpl binding = new TabWebBindingImpl(null, view, reloadBinding, layout, view1);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // link the included layout's binding back to this one
            androidx.databinding.ViewDataBinding included = binding.toolbarBinding;
            // The included binding is read back from the binding's field, and the link is made
            // only when that field is non-null. mContainingBinding makes the child forward its
            // rebind requests to this parent binding.
            if (included != null) {
              included.mContainingBinding = binding;
            }
            // Attachment to the root comes after the include link, so the parent is recorded on
            // the view only once its child is wired to it.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_tab_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTUTORIAL: {
          if ("layout/fragment_tutorial_0".equals(tag)) {
            // Root-only construction. No gathering or tag clearing happens in this method for this
            // layout.
            return new PagerBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWELCOME: {
          if ("layout/fragment_welcome_0".equals(tag)) {
            // Sixteen slots, indexes 0 to 15. The constructor takes eleven child views from slots
            // 11, 7, 6, 12, 13, 14, 8, 10, 2, 5 and 15, in that order.
            Object[] bindings = ViewDataBinding.mapBindings(view, 16, null, TabPagerBindingImpl.sViewsWithIds);
            NewsSuiteTextView view1 = (NewsSuiteTextView) bindings[11];
            TabLayout layout = (TabLayout) bindings[7];
            ViewPager2 pager = (ViewPager2) bindings[6];
            LinearLayout layout1 = (LinearLayout) bindings[12];
            CheckBox box = (CheckBox) bindings[13];
            NewsSuiteTextView view2 = (NewsSuiteTextView) bindings[14];
            RelativeLayout layout2 = (RelativeLayout) bindings[8];
            Spinner spinner = (Spinner) bindings[10];
            RelativeLayout layout3 = (RelativeLayout) bindings[2];
            RelativeLayout layout4 = (RelativeLayout) bindings[5];
            ImageView view3 = (ImageView) bindings[1];
            TextView view4 = (TextView) bindings[9];
            NewsSuiteTextView view5 = (NewsSuiteTextView) bindings[15];
            NewsSuiteTextView view6 = (NewsSuiteTextView) bindings[4];
            ImageView view7 = (ImageView) bindings[3];
            TabPagerBindingImpl binding = new TabPagerBindingImpl(null, view, view1, layout, pager, layout1, box, view2,
                layout2, spinner, layout3, layout4, view5);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_MENUMOSTREADTAB: {
          if ("layout/menu_most_read_tab_0".equals(tag)) {
            // Root-only construction, as in the other single-argument cases.
            return new MenuMostReadTabBinding(view);
          }
          throw new IllegalArgumentException("The tag for menu_most_read_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_MENUMOSTREADTABLIST: {
          if ("layout/menu_most_read_tab_list_0".equals(tag)) {
            // Five slots. Slot 0 goes into a local because it is both a constructor argument and
            // the view whose tag is cleared. The constructor takes slots 1, 0, 4 and 2, in that
            // order.
            Object[] bindings = ViewDataBinding.mapBindings(view, 5, null, GridPairBindingImpl.sViewsWithIds);
            UnScrollableGridView view1 = (UnScrollableGridView) bindings[1];
            LinearLayout layout = (LinearLayout) bindings[0];
            UnScrollableGridView view2 = (UnScrollableGridView) bindings[4];
            NewsSuiteTextView view3 = (NewsSuiteTextView) bindings[3];
            View view4 = (View) bindings[2];
            GridPairBindingImpl binding = new GridPairBindingImpl(null, view, view1, layout, view2, view4);
            binding.mDirtyFlags = -1L;
            layout.setTag(null);
            // tag the root view with its binding
            view.setTag(2131296538, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for menu_most_read_tab_list is invalid. Received: " + tag);
        }
        case  LAYOUT_MENUSEARCH: {
          if ("layout/menu_search_0".equals(tag)) {
            // Two slots: the root and the EditText in slot 1, the only child passed on.
            Object[] bindings = ViewDataBinding.mapBindings(view, 2, null, EditTextItemBinding.sViewsWithIds);
            EditText text = (EditText) bindings[1];
            EditTextItemBinding binding = new EditTextItemBinding(null, view, text);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for menu_search is invalid. Received: " + tag);
        }
        case  LAYOUT_MENUTABLISTITEM: {
          if ("layout/menu_tab_list_item_0".equals(tag)) {
            // Three slots. Slot 0 is a TouchableGroupLayout, cast below only to clear its tag. The
            // ImageView at 1 and TextView at 2 go to the constructor in slot order.
            Object[] bindings = ViewDataBinding.mapBindings(view, 3, null, ImageTextBinding.sViewsWithIds);
            ImageView view1 = (ImageView) bindings[1];
            TextView view2 = (TextView) bindings[2];
            ImageTextBinding binding = new ImageTextBinding(null, view, view1, view2);
            binding.mDirtyFlags = -1L;
            ((TouchableGroupLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for menu_tab_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MYMAGAZINEEDITITEM: {
          if ("layout/my_magazine_edit_item_0".equals(tag)) {
            // Root-only construction, as in the other single-argument cases.
            return new FeedGroupItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for my_magazine_edit_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OBSOLETEFUNCTIONDIALOGLAYOUT: {
          if ("layout/obsolete_function_dialog_layout_0".equals(tag)) {
            // Three slots: a NewsSuiteTextView at 1 and an UnderlineTextView at 2, passed in slot
            // order.
            Object[] bindings = ViewDataBinding.mapBindings(view, 3, null, TextUnderlineBinding.sViewsWithIds);
            NewsSuiteTextView view1 = (NewsSuiteTextView) bindings[1];
            UnderlineTextView view2 = (UnderlineTextView) bindings[2];
            TextUnderlineBinding binding = new TextUnderlineBinding(null, view, view1, view2);
            binding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for obsolete_function_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_OVERLAYACTIVITY: {
          if ("layout/overlay_activity_0".equals(tag)) {
            // Two slots, with a FragmentContainerView in slot 1. The constructor below takes the
            // root followed by 0 and null.
            Object[] bindings = ViewDataBinding.mapBindings(view, 2, null, SingleViewBinding.sViewsWithIds);
            FragmentContainerView view1 = (FragmentContainerView) bindings[1];
            SingleViewBinding binding = new SingleViewBinding(view, 0, null);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for overlay_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_RELOADVIEW: {
          if ("layout/reload_view_0".equals(tag)) {
            // Four slots. Slot 0 is the TouchableConstraintLayout and is the only gathered view
            // passed to the constructor.
            Object[] bindings = ViewDataBinding.mapBindings(view, 4, null, TouchableLayoutBinding.sViewsWithIds);
            NewsSuiteTextView view1 = (NewsSuiteTextView) bindings[2];
            NewsSuiteTextView view2 = (NewsSuiteTextView) bindings[3];
            ImageView view3 = (ImageView) bindings[1];
            TouchableConstraintLayout layout = (TouchableConstraintLayout) bindings[0];
            TouchableLayoutBinding binding = new TouchableLayoutBinding(null, view, layout);
            binding.mDirtyFlags = -1L;
            layout.setTag(null);
            // tag the root view with its binding
            view.setTag(2131296538, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for reload_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SELFUPDATEDIALOGLAYOUT: {
          if ("layout/self_update_dialog_layout_0".equals(tag)) {
            // Five slots, all TextView apart from the ScrollView root. After the root, the
            // constructor takes slot 4 and then slot 3.
            Object[] bindings = ViewDataBinding.mapBindings(view, 5, null, TextPairLayoutBindingImpl.viewIdIndexMap);
            TextView view1 = (TextView) bindings[4];
            TextView view2 = (TextView) bindings[2];
            TextView view3 = (TextView) bindings[1];
            TextView view4 = (TextView) bindings[3];
            TextPairLayoutBindingImpl binding = new TextPairLayoutBindingImpl(null, view, view1, view4);
            binding.dirtyFlags = -1L;
            ((ScrollView) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for self_update_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARPLAYWEB: {
          if ("layout/toolbar_playweb_0".equals(tag)) {
            // Ten slots, with the Toolbar itself in slot 0. The root of this layout is therefore
            // the toolbar, and its tag is cleared through the binding's toolbar field.
            Object[] bindings = ViewDataBinding.mapBindings(view, 10, null, ToolbarPanelBindingImpl.viewIdIndexMap);
            Toolbar toolbar = (Toolbar) bindings[0];
            View view1 = (View) bindings[1];
            RelativeLayout layout = (RelativeLayout) bindings[2];
            RelativeLayout layout1 = (RelativeLayout) bindings[3];
            ImageView view2 = (ImageView) bindings[8];
            ImageView view3 = (ImageView) bindings[6];
            ImageView view4 = (ImageView) bindings[5];
            ImageView view5 = (ImageView) bindings[4];
            ImageView view6 = (ImageView) bindings[7];
            RelativeLayout layout2 = (RelativeLayout) bindings[9];
            // After slots 0 to 3 in order, the image views are passed as slots 8, 6, 5, 7 and 4,
            // not in slot order.
            ToolbarPanelBindingImpl binding = new ToolbarPanelBindingImpl(null, view, toolbar, view1, layout, layout1, view2,
                view3, view4, view6, view5);
            binding.dirtyFlags = -1L;
            binding.toolbar.setTag(null);
            // tag the root view with its binding
            view.setTag(2131296538, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for toolbar_playweb is invalid. Received: " + tag);
        }
        case  LAYOUT_TUTORIALPROFILECONTENT: {
          if ("layout/tutorial_profile_content_0".equals(tag)) {
            // Seventy-five slots, indexes 0 to 74, the largest mapping in this method. From 25
            // through 70 a ConstraintLayout sits at every fifth index, with four ToggleButton
            // slots between each pair, ending with toggles at 71 to 74.
            Object[] bindings = ViewDataBinding.mapBindings(view, 75, null, TutorialProfileContentBinding.sViewsWithIds);
            ScrollView view1 = (ScrollView) bindings[1];
            ConstraintLayout layout = (ConstraintLayout) bindings[7];
            ConstraintLayout layout1 = (ConstraintLayout) bindings[11];
            ConstraintLayout layout2 = (ConstraintLayout) bindings[15];
            ConstraintLayout layout3 = (ConstraintLayout) bindings[19];
            ToggleButton button = (ToggleButton) bindings[9];
            ToggleButton button1 = (ToggleButton) bindings[10];
            ToggleButton button2 = (ToggleButton) bindings[12];
            ToggleButton button3 = (ToggleButton) bindings[13];
            ToggleButton button4 = (ToggleButton) bindings[14];
            ToggleButton button5 = (ToggleButton) bindings[16];
            ToggleButton button6 = (ToggleButton) bindings[17];
            ToggleButton button7 = (ToggleButton) bindings[18];
            ToggleButton button8 = (ToggleButton) bindings[20];
            TextView view2 = (TextView) bindings[6];
            ToggleButton button9 = (ToggleButton) bindings[21];
            ToggleButton button10 = (ToggleButton) bindings[8];
            ToggleButton button11 = (ToggleButton) bindings[22];
            ConstraintLayout layout4 = (ConstraintLayout) bindings[2];
            ToggleButton button12 = (ToggleButton) bindings[3];
            ToggleButton button13 = (ToggleButton) bindings[5];
            ToggleButton button14 = (ToggleButton) bindings[4];
            LinearLayout layout5 = (LinearLayout) bindings[23];
            ToggleButton button15 = (ToggleButton) bindings[26];
            ToggleButton button16 = (ToggleButton) bindings[37];
            ToggleButton button17 = (ToggleButton) bindings[38];
            ToggleButton button18 = (ToggleButton) bindings[39];
            ToggleButton button19 = (ToggleButton) bindings[41];
            ToggleButton button20 = (ToggleButton) bindings[42];
            ToggleButton button21 = (ToggleButton) bindings[43];
            ToggleButton button22 = (ToggleButton) bindings[44];
            ToggleButton button23 = (ToggleButton) bindings[46];
            ToggleButton button24 = (ToggleButton) bindings[47];
            ToggleButton button25 = (ToggleButton) bindings[48];
            ToggleButton button26 = (ToggleButton) bindings[27];
            ToggleButton button27 = (ToggleButton) bindings[49];
            ToggleButton button28 = (ToggleButton) bindings[51];
            ToggleButton button29 = (ToggleButton) bindings[52];
            ToggleButton button30 = (ToggleButton) bindings[53];
            ToggleButton button31 = (ToggleButton) bindings[54];
            ToggleButton button32 = (ToggleButton) bindings[56];
            ToggleButton button33 = (ToggleButton) bindings[57];
            ToggleButton button34 = (ToggleButton) bindings[58];
            ToggleButton button35 = (ToggleButton) bindings[59];
            ToggleButton button36 = (ToggleButton) bindings[61];
            ToggleButton button37 = (ToggleButton) bindings[28];
            ToggleButton button38 = (ToggleButton) bindings[62];
            ToggleButton button39 = (ToggleButton) bindings[63];
            ToggleButton button40 = (ToggleButton) bindings[64];
            ToggleButton button41 = (ToggleButton) bindings[66];
            ToggleButton button42 = (ToggleButton) bindings[67];
            ToggleButton button43 = (ToggleButton) bindings[68];
            ToggleButton button44 = (ToggleButton) bindings[69];
            ToggleButton button45 = (ToggleButton) bindings[71];
            ToggleButton button46 = (ToggleButton) bindings[72];
            ToggleButton button47 = (ToggleButton) bindings[73];
            ToggleButton button48 = (ToggleButton) bindings[29];
            ToggleButton button49 = (ToggleButton) bindings[74];
            ToggleButton button50 = (ToggleButton) bindings[31];
            ToggleButton button51 = (ToggleButton) bindings[32];
            ToggleButton button52 = (ToggleButton) bindings[33];
            ToggleButton button53 = (ToggleButton) bindings[34];
            ToggleButton button54 = (ToggleButton) bindings[36];
            TextView view3 = (TextView) bindings[24];
            ConstraintLayout layout6 = (ConstraintLayout) bindings[25];
            ConstraintLayout layout7 = (ConstraintLayout) bindings[70];
            ConstraintLayout layout8 = (ConstraintLayout) bindings[30];
            ConstraintLayout layout9 = (ConstraintLayout) bindings[35];
            ConstraintLayout layout10 = (ConstraintLayout) bindings[40];
            ConstraintLayout layout11 = (ConstraintLayout) bindings[45];
            ConstraintLayout layout12 = (ConstraintLayout) bindings[50];
            ConstraintLayout layout13 = (ConstraintLayout) bindings[55];
            ConstraintLayout layout14 = (ConstraintLayout) bindings[60];
            ConstraintLayout layout15 = (ConstraintLayout) bindings[65];
            // The argument order follows the local names, not slot order. For example, button10 is
            // slot 8 and button37 is slot 28, so inserting a toggle means checking both its cast
            // index and its argument position.
            TutorialProfileContentBinding binding = new TutorialProfileContentBinding(null, view, view1, layout, layout1,
                layout2, layout3, button, button1, button2, button3, button4, button5, button6, button7, button8, button9,
                button10, button11, button12, button13, button14, layout5, button15, button16, button17, button18,
                button19, button20, button21, button22, button23, button24, button25, button26, button27, button28,
                button29, button30, button31, button32, button33, button34, button35, button36, button37, button38,
                button39, button40, button41, button42, button43, button44, button45, button46, button47, button48,
                button49, button50, button51, button52, button53, button54, view3, layout7, layout8, layout9, layout10,
                layout11, layout12, layout13, layout14, layout15);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for tutorial_profile_content is invalid. Received: " + tag);
        }
        case  LAYOUT_TUTORIALWEATHERCONTENT: {
          if ("layout/tutorial_weather_content_0".equals(tag)) {
            // Eight slots, seven of them NewsSuiteTextView or AppCompatImageView children. After
            // the root, the constructor takes only slots 6, 5 and 3.
            Object[] bindings = ViewDataBinding.mapBindings(view, 8, null, TutorialWeatherContentBinding.sViewsWithIds);
            NewsSuiteTextView view1 = (NewsSuiteTextView) bindings[6];
            NewsSuiteTextView view2 = (NewsSuiteTextView) bindings[5];
            NewsSuiteTextView view3 = (NewsSuiteTextView) bindings[3];
            NewsSuiteTextView view4 = (NewsSuiteTextView) bindings[4];
            NewsSuiteTextView view5 = (NewsSuiteTextView) bindings[7];
            AppCompatImageView view6 = (AppCompatImageView) bindings[2];
            NewsSuiteTextView view7 = (NewsSuiteTextView) bindings[1];
            TutorialWeatherContentBinding binding = new TutorialWeatherContentBinding(null, view, view1, view2, view3);
            binding.mDirtyFlags = -1L;
            ((ScrollView) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for tutorial_weather_content is invalid. Received: " + tag);
        }
        case  LAYOUT_WEATHERLOCATIONSELECTCITYROW: {
          if ("layout/weather_location_select_city_row_0".equals(tag)) {
            // The three row layouts below pass null for the id table, so the children are found
            // through their own binding tags rather than by id. Those child tags are cleared below
            // along with the root's.
            Object[] bindings = ViewDataBinding.mapBindings(view, 3, null, null);
            AppCompatRadioButton button = (AppCompatRadioButton) bindings[1];
            NewsSuiteTextView view1 = (NewsSuiteTextView) bindings[2];
            WeatherItemBinding binding = new WeatherItemBinding(null, view, button, view1);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // The radio button and name text came from tagged slots 1 and 2. Clearing their tags
            // matches the root clear above.
            binding.radioButton.setTag(null);
            binding.nameText.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for weather_location_select_city_row is invalid. Received: " + tag);
        }
        case  LAYOUT_WEATHERLOCATIONSELECTPREFECTURE: {
          if ("layout/weather_location_select_prefecture_row_0".equals(tag)) {
            // Same three-slot shape as the city row, with an ImageView in slot 1 instead of a
            // radio button. Here the icon's tag is cleared before the root's.
            Object[] bindings = ViewDataBinding.mapBindings(view, 3, null, null);
            ImageView view1 = (ImageView) bindings[1];
            NewsSuiteTextView view2 = (NewsSuiteTextView) bindings[2];
            WeatherDailyBinding binding = new WeatherDailyBinding(null, view, view1, view2);
            binding.mDirtyFlags = -1L;
            binding.icon.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.nameText.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for weather_location_select_prefecture_row is invalid. Received: " + tag);
        }
        case  LAYOUT_WEATHERLOCATIONSELECTREGION: {
          if ("layout/weather_location_select_region_row_0".equals(tag)) {
            // Identical slot shape and clearing order to the prefecture row. Only the binding
            // class differs.
            Object[] bindings = ViewDataBinding.mapBindings(view, 3, null, null);
            ImageView view1 = (ImageView) bindings[1];
            NewsSuiteTextView view2 = (NewsSuiteTextView) bindings[2];
            WeatherHourlyBinding binding = new WeatherHourlyBinding(null, view, view1, view2);
            binding.mDirtyFlags = -1L;
            binding.icon.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.nameText.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for weather_location_select_region_row is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout not in the table, and for a registered id with no case. Returning
    // null rather than throwing leaves the layout to another mapper, such as the one from
    // collectDependencies.
    return null;
  }

  /**
   * Takes several root views for one layout. An empty array returns null; otherwise only views[0]
   * is examined, and a registered layout with an untagged first view throws. No branch here builds
   * a binding.
   */
  @Override
  public final ViewDataBinding getDataBinder(View[] views, int localizedLayoutId) {
    // Guards the views[0] access below. Without it an empty array would throw
    // ArrayIndexOutOfBoundsException.
    if(views.length == 0) {
      return null;
    }
    // The table lookup runs first and the condition short-circuits, so an unregistered layout
    // never reads a tag. For example, an id absent from the table returns null even when views[0]
    // has no tag.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(localizedLayoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }
}

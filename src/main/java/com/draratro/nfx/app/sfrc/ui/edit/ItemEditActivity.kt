/*
 * Hosts a two-page pager for editing items: page 0 is the category tab and page 1 is the My
 * Magazine tab. Two panels act as tab buttons, and label visibility and top margins show which tab
 * is selected. onCreate sets the layout, hides the left panel when no news is enabled, attaches
 * the adapter and page callback, sets up the buttons and picks the starting tab from the intent.
 * Two result launchers are handed out by request code. onStop broadcasts a stop-refresh action to
 * widget providers.
 */
package com.draratro.nfx.app.sfrc.ui.edit

import android.content.Intent
import android.content.res.TypedArray
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.DataBindingUtil
import androidx.activity.result.contract.ActivityResultContracts
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ScreenID
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.common.LoggingActivity
import com.draratro.nfx.app.sfrc.ui.common.SwitcherType
import com.draratro.nfx.app.sfrc.util.ViewUtils
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.PagerMenuBinding
import javax.inject.Inject
import app.cyvivik.util.DeviceQuirks

@AndroidEntryPoint
class ItemEditActivity : Hilt_ItemEditActivity(), EditMarker {

    @Inject
    lateinit var itemRepository: ItemRepository

    private lateinit var binding: PagerMenuBinding

    var isScreenTransition: Boolean = true

    /** The tab buttons' click lock: false for 500 ms after a tab switch (see TabClickListener). */
    @JvmField
    var themeApplied: Boolean = true

    /**
     * Both launchers are registered as field initializers, so registration happens before the
     * activity starts, as the Activity Result API requires. Each callback receives this activity
     * and its own index, 0 or 1.
     */
    private val editResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EditResultCallback(this, 0))

    private val detailResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EditResultCallback(this, 1))

    /**
     * Request code 1000 maps to the edit launcher, and 1001 and 1002 both map to the detail
     * launcher. Any other code is left to the superclass.
     */
    override fun getExternalLauncher(i: Int): ActivityResultLauncher<Intent> {
        return when (i) {
            1000 -> editResultLauncher
            1001 -> detailResultLauncher
            1002 -> detailResultLauncher
            else -> super.getExternalLauncher(i)
        }
    }

    override fun getScreenId() = ScreenID.ITEM_EDIT_ACTIVITY

    override fun applyLightTheme() {
        setTheme(R.style.NewsSuiteTheme_Default_WithActionBar)
    }

    override fun applyDarkTheme() {
        setTheme(R.style.NewsSuiteTheme_Dark_WithActionBar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set here, before setupButtons and the show*View calls below, because
        // they all read it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_item_edit)
        val hasNewsItems = itemRepository.hasEnabledNews()
        binding.leftPanel.visibility = if (hasNewsItems) View.VISIBLE else View.GONE

        val adapter = EditPagerAdapter(this, hasNewsItems)

        binding.pager.adapter = adapter
        binding.pager.registerOnPageChangeCallback(PageChangeDispatcher(this, 0))
        setupButtons(this)

        // The extra defaults to true. A missing intent or a missing extra therefore opens the
        // category tab, and only an explicit false opens My Magazine.
        val openMyMagazine = intent != null && !intent.getBooleanExtra("key_from_news", true)
        if (openMyMagazine) {
            showMyMagazineView()
            selectTab(SwitcherType.MYMAGAZINE)
        } else {
            showCategoryView()
            selectTab(SwitcherType.CATEGORY)
        }

        applyWindowInsets(findViewById(R.id.root_view))
    }

    /**
     * CATEGORY scrolls smoothly to page 0 and MYMAGAZINE to page 1. Any other switcher type leaves
     * the pager unchanged.
     */
    fun selectTab(switcherType: SwitcherType) {
        when (switcherType) {
            SwitcherType.CATEGORY -> binding.pager.setCurrentItem(0, true)
            SwitcherType.MYMAGAZINE -> binding.pager.setCurrentItem(1, true)
            else -> {}
        }
    }

    /**
     * showCategoryView and showMyMagazineView mirror each other. The category view shows the
     * middle and extra labels, hides the left and right labels, and sets the bottom panel's top
     * margin to 0 and the right panel's to 3. The My Magazine view inverts each of these.
     */
    fun showCategoryView() {
        binding.run {
            middleLabel.visibility = View.VISIBLE
            leftLabel.visibility = View.INVISIBLE
            ViewUtils.setLayoutTopMargin(this@ItemEditActivity, bottomPanel, 0)

            extraLabel.visibility = View.VISIBLE
            rightLabel.visibility = View.INVISIBLE
            ViewUtils.setLayoutTopMargin(this@ItemEditActivity, rightPanelRelative, 3)
        }
    }

    fun showMyMagazineView() {
        binding.run {
            rightLabel.visibility = View.VISIBLE
            extraLabel.visibility = View.INVISIBLE
            ViewUtils.setLayoutTopMargin(this@ItemEditActivity, rightPanelRelative, 0)

            leftLabel.visibility = View.VISIBLE
            middleLabel.visibility = View.INVISIBLE
            ViewUtils.setLayoutTopMargin(this@ItemEditActivity, bottomPanel, 3)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // The Up arrow is enabled only when there is an action bar. Pressing it arrives as
        // android.R.id.home, which onOptionsItemSelected handles with finish().
        if (supportActionBar != null) {
            val actionBar = supportActionBar
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true)
            }
        }
        setTitle(R.string.item_edit_title)
    }

    override fun onStop() {
        super.onStop()

        // On every stop, the APP_STOP_REFRESH action is sent to each widget provider class that
        // DeviceQuirks returns. Because a receiver permission is passed, only receivers holding
        // that permission get the broadcast.
        DeviceQuirks.getWidgetProviderClasses().forEach {
            val intent = Intent(applicationContext, it).apply {
                action = "com.draratro.nfx.app.sfrc.widget.APP_STOP_REFRESH"
            }
            sendBroadcast(intent, "com.draratro.nfx.app.sfrc.widget.STREAM_WIDGET")
        }

    }

    companion object {
        // Sets the tab click listeners and gives both tabs rounded top corners tinted from theme attributes.
        @JvmStatic
        fun setupButtons(activity: ItemEditActivity) {
            activity.binding.bottomPanel.setOnClickListener(TabClickListener(activity, 0))
            activity.binding.rightPanelRelative.setOnClickListener(TabClickListener(activity, 1))

            val drawable = GradientDrawable()
            // The radius is 1 dp converted to pixels. cornerRadii takes x/y pairs for top-left,
            // top-right, bottom-right and bottom-left, so the last four zeros leave the bottom
            // corners square.
            val radius = ViewUtils.dpToPx(activity, 1).toFloat()
            val radii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            drawable.cornerRadii = radii
            val array: TypedArray = activity.theme.obtainStyledAttributes(intArrayOf(2130969846))
            // A default of 0 makes the background transparent if the theme does not resolve the
            // attribute. The TypedArray is recycled as soon as the color has been read.
            val color = array.getColor(0, 0)
            array.recycle()
            drawable.setColor(color)
            activity.binding.bottomPanel.background = drawable

            val rightDrawable = GradientDrawable()
            // The right tab uses the same radii values, so both tabs have the same shape and
            // differ only in color.
            rightDrawable.cornerRadii = radii
            val rightArray: TypedArray = activity.theme.obtainStyledAttributes(intArrayOf(2130969876))
            val rightColor = rightArray.getColor(0, 0)
            rightArray.recycle()
            rightDrawable.setColor(rightColor)
            activity.binding.rightPanelRelative.background = rightDrawable
        }
    }

}

package app.dispatch2

import android.view.View
import android.widget.ToggleButton
import bottombar.ActionBottomBar
import com.google.android.gms.internal.consent_sdk.c_2
import com.inmobi.media.D8
import com.inmobi.media.d8
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.strapi.response.SubCategoryResponse
import com.draratro.nfx.app.sfrc.ui.tutorial.TutorialProfileFragment
import com.draratro.nfx.app.sfrc.ui.weather.JwaWeatherCityItem
import com.draratro.nfx.app.sfrc.ui.weather.JwaWeatherLocationRegion
import com.draratro.nfx.app.sfrc.ui.weather.JwaWeatherPrefectureItem
import com.draratro.nfx.app.sfrc.ui.weather.WeatherListAdapter
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.widget.ImageSizeDialogFragment
import com.draratro.nfx.app.sfrc.widget.WidgetConfigureActivity

/**
 * The kind value picks the branch, and target and extra must have the types that branch casts to,
 * or the click throws ClassCastException. Any kind outside 0 to 5 falls to the last branch and
 * needs a WidgetConfigureActivity target.
 */
class TaggedClickListener(
    val kind: Int,
    val target: Any?,
    val extra: Any?,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            3 -> {
                val item = target as JwaWeatherCityItem
                val selector = extra as c_2
                // Tapping a city that is already selected does nothing, so a tap never clears a
                // selection.
                if (!item.isSelected) {
                    val adapter = selector.b as WeatherListAdapter
                    // Select the matching city and clear the selection of every other city
                    adapter.items.filterIsInstance<JwaWeatherCityItem>()
                        .filter { it.regionId == item.regionId && it.prefectureId == item.prefectureId && it.cityId == item.cityId }
                        .forEach {
                            AppLogger.debug(selector, "check city $it")
                            it.isSelected = true
                        }
                    // This pass clears cities in every region and prefecture, so only items
                    // matching all three ids stay selected.
                    adapter.items.filterIsInstance<JwaWeatherCityItem>()
                        .filterNot { it.regionId == item.regionId && it.prefectureId == item.prefectureId && it.cityId == item.cityId }
                        .forEach { it.isSelected = false }
                    // The items were changed in place, so a full rebind follows the resubmit.
                    adapter.submitItems(adapter.items.toMutableList())
                    adapter.notifyDataSetChanged()
                }
            }
            4 -> {
                val prefecture = target as JwaWeatherPrefectureItem
                // The new state comes from the clicked item, and the list entry with the same ids
                // receives it.
                val expand = !prefecture.isExpanded
                val selector = extra as c_2
                val prefectureId = prefecture.prefectureId
                val regionId = prefecture.regionId
                val adapter = selector.b as WeatherListAdapter
                // Toggle the prefecture and show or hide its cities accordingly
                adapter.items.filterIsInstance<JwaWeatherPrefectureItem>()
                    .firstOrNull { it.regionId == regionId && it.prefectureId == prefectureId }
                    ?.let {
                        AppLogger.debug(selector, (if (expand) "expand Prefecture " else "shrink Prefecture ") + prefecture)
                        it.isExpanded = expand
                    }
                adapter.items.filterIsInstance<JwaWeatherCityItem>()
                    .filter { it.regionId == regionId && it.prefectureId == prefectureId }
                    .forEach {
                        AppLogger.debug(selector, "shrink Prefecture $prefecture > $it")
                        it.isVisible = expand
                    }
                adapter.submitItems(adapter.items.toMutableList())
                adapter.notifyDataSetChanged()
            }
            5 -> {
                val region = target as JwaWeatherLocationRegion
                val expand = !region.isExpanded
                val selector = extra as c_2
                val regionId = region.regionId
                val adapter = selector.b as WeatherListAdapter
                // Only the first region with this id is updated.
                adapter.items.filterIsInstance<JwaWeatherLocationRegion>()
                    .firstOrNull { it.regionId == regionId }
                    ?.isExpanded = expand
                // Show or hide the region's prefectures; cities stay visible only under expanded prefectures
                adapter.items.filterIsInstance<JwaWeatherPrefectureItem>()
                    .filter { it.regionId == regionId }
                    .forEach { pref ->
                        pref.isVisible = expand
                        // Prefecture expansion survives a region collapse, so reopening the region
                        // brings back only the cities of prefectures left expanded.
                        adapter.items.filterIsInstance<JwaWeatherCityItem>()
                            .filter { it.regionId == regionId && it.prefectureId == pref.prefectureId }
                            .forEach { it.isVisible = expand && pref.isExpanded }
                    }
                adapter.submitItems(adapter.items.toMutableList())
                adapter.notifyDataSetChanged()
            }
            0 -> D8.a(target as D8, extra as d8, v)
            1 -> {
                val bar = target as ActionBottomBar
                (extra as View.OnClickListener).onClick(v)
                // The wrapped listener runs before the bar is dismissed.
                bar.dispatchDismiss(1)
            }
            2 -> {
                (extra as TutorialProfileFragment).run {
                    val button = target as ToggleButton
                    // A ToggleButton flips its checked state before this listener runs, so this is
                    // the state after the tap.
                    if (button.isChecked) {
                        logClient.logProfileNoAnswer("", true)
                        currentStep = 0
                        resetSubCategoryButtons()
                        enableAllSubCategoryButtons()
                        button.isChecked = true
                        TutorialProfileFragment.setToggleButtonStyle(button, true)
                        // The no-answer entry replaces every earlier selection.
                        selectedSubCategories.clear()
                        selectedSubCategories.add(SubCategoryResponse.createNoAnswerData())
                    } else {
                        logClient.logProfileNoAnswer("", false)
                        // A new no-answer entry is built just to remove it, so removal goes by
                        // equality, not identity.
                        selectedSubCategories.remove(SubCategoryResponse.createNoAnswerData())
                        TutorialProfileFragment.setToggleButtonStyle(button, false)
                    }
                    updateProfileGroup()
                }
            }
            else -> (target as WidgetConfigureActivity).run {
                logClient.logAction(ActionLog.TAP_WIDGET_SETTING_IMAGE_SIZE)
                // A non-numeric imageSizeValue throws NumberFormatException here, before the
                // dialog is built.
                val startPos = Integer.parseInt(imageSize)
                val fitCameraBar = appWidgetId
                val hasCameraBar = imageListener
                @Suppress("UNCHECKED_CAST")
                val hitArray = extra as Array<String>
                var frag =
                    ImageSizeDialogFragment(
                        hitArray,
                        startPos,
                        hasCameraBar,
                        fitCameraBar,
                    )
                frag.show(supportFragmentManager, "")
            }
        }
    }
}

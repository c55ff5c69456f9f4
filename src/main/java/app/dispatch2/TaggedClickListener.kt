package app.dispatch2

import android.view.View
import android.widget.ToggleButton
import com.inmobi.media.D8
import com.inmobi.media.d8
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.strapi.response.SubCategoryResponse
import com.draratro.nfx.app.sfrc.ui.tutorial.TutorialProfileFragment
import com.draratro.nfx.app.sfrc.ui.weather.JwaWeatherCityItem
import com.draratro.nfx.app.sfrc.ui.weather.JwaWeatherLocationRegion
import com.draratro.nfx.app.sfrc.ui.weather.JwaWeatherPrefectureItem
import com.draratro.nfx.app.sfrc.ui.weather.WeatherListAdapter
import com.google.android.gms.internal.consent_sdk.c_2
import com.draratro.nfx.app.sfrc.widget.ImageSizeDialogFragment
import com.draratro.nfx.app.sfrc.widget.WidgetConfigureActivity

/**
 * The kind value picks the branch, and target and extra must have the types that branch casts to,
 * or the click throws ClassCastException. Any kind other than 0 and 2 to 5 falls to the last branch and
 * needs a WidgetConfigureActivity target. Kinds 3 to 5 are the JWA location list's row taps
 * (WeatherListAdapter); a bottom bar's dismissing wrapper (kind 1) is library code nothing here
 * calls and is left out.
 */
class TaggedClickListener(
    val kind: Int,
    val target: Any?,
    val extra: Any?,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> D8.a(target as D8, extra as d8, v)
            2 -> {
                (extra as TutorialProfileFragment).run {
                    val button = target as ToggleButton
                    // A ToggleButton flips its checked state before this listener runs, so this is
                    // the state after the tap.
                    if (button.isChecked) {
                        logClient.logSelectTutorialSubCategory("", true)
                        currentStep = 0
                        resetSubCategoryButtons()
                        enableAllSubCategoryButtons()
                        button.isChecked = true
                        TutorialProfileFragment.setToggleButtonStyle(button, true)
                        // The no-answer entry replaces every earlier selection.
                        selectedSubCategories.clear()
                        selectedSubCategories.add(SubCategoryResponse.createNoAnswerData())
                    } else {
                        logClient.logSelectTutorialSubCategory("", false)
                        // A new no-answer entry is built just to remove it, so removal goes by
                        // equality, not identity.
                        selectedSubCategories.remove(SubCategoryResponse.createNoAnswerData())
                        TutorialProfileFragment.setToggleButtonStyle(button, false)
                    }
                    updateProfileGroup()
                }
            }
            3, 4, 5 -> {
                // The JWA location list's rows (extra holds WeatherListAdapter): a region (5) or a
                // prefecture (4) opens or closes its children in place, a city (3) becomes the one
                // chosen; the rows are then submitted again.
                val adapter = (extra as c_2).b as WeatherListAdapter
                when (val item = target) {
                    is JwaWeatherLocationRegion -> {
                        item.isExpanded = !item.isExpanded
                        for (row in adapter.items) {
                            if (row is JwaWeatherPrefectureItem && row.regionId == item.regionId) {
                                row.shown = item.isExpanded
                                row.isExpanded = false
                            } else if (row is JwaWeatherCityItem && row.regionId == item.regionId) {
                                row.shown = false
                            }
                        }
                    }
                    is JwaWeatherPrefectureItem -> {
                        item.isExpanded = !item.isExpanded
                        for (row in adapter.items) {
                            if (row is JwaWeatherCityItem && row.regionId == item.regionId && row.prefectureId == item.prefectureId) {
                                row.shown = item.isExpanded
                            }
                        }
                    }
                    is JwaWeatherCityItem -> adapter.items.forEach { if (it is JwaWeatherCityItem) it.isSelected = it === item }
                }
                adapter.submitItems(ArrayList(adapter.items))
                // The rows changed in place, so the shown ones are bound again.
                adapter.notifyDataSetChanged()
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

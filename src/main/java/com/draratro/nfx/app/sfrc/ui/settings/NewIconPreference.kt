/*
 * A settings row that swaps in a custom layout in each constructor and, each time it is bound,
 * shows or hides a marker view according to a flag; call update after changing the flag.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.draratro.nfx.app.sfrc.R

class NewIconPreference : Preference {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutResource = R.layout.jwa_settings_preference_layout
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        layoutResource = R.layout.jwa_settings_preference_layout
    }

    /**
     * Passes 0 as the default style resource, so only defStyleAttr supplies defaults.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr, 0) {
        layoutResource = R.layout.jwa_settings_preference_layout
    }

    constructor(context: Context) : super(context, null) {
        layoutResource = R.layout.jwa_settings_preference_layout
    }

    /**
     * Changing this alone does not redraw a bound row; update must follow.
     */
    var showNewIcon: Boolean = false

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val icon = holder.findViewById(R.id.self_icon_new)
        // If the layout lacks this view, the lookup yields null and nothing changes.
        icon?.visibility = if (showNewIcon) View.VISIBLE else View.GONE
    }

    /** Rebinds the row, so a changed showNewIcon shows at once. */
    fun update() = notifyChanged()
}

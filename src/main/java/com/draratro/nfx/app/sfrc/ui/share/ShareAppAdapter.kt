/*
 * Shows ShareAppItem entries in the platform dialog-item row as a label beside an icon. getView
 * lets ArrayAdapter create or recycle the row, then sets its text, icon, size, color and padding
 * on every call, so a recycled row never keeps an earlier item's look.
 */
package com.draratro.nfx.app.sfrc.ui.share

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.annotation.Px
import androidx.fragment.app.FragmentActivity

import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.util.ViewUtils

class ShareAppAdapter(context: FragmentActivity, items: ArrayList<ShareAppItem>) :
    ArrayAdapter<ShareAppItem?>(context, android.R.layout.select_dialog_item, android.R.id.text1, items) {

    val items: ArrayList<ShareAppItem>

    init {
        this.items = items
    }

    override fun getView(position: Int, convertView: android.view.View?, parent: ViewGroup): android.view.View {
        val shareOfItem = items.get(position)
        // ArrayAdapter fills text1 from the item's toString; the label set below replaces that
        // text.
        val view = super.getView(position, convertView, parent)

        val textView = view.findViewById<View>(android.R.id.text1) as TextView

        val icon = shareOfItem.icon
        val context = context

        @Px val iconRadiusPx = ViewUtils.dpToPx(context, 32)
        @Px val iconSizePx = ViewUtils.dpToPx(context, 32) // 32dp四方
        // Both sides are 32dp, which gives a square icon; the bounds must be set because
        // setCompoundDrawables draws with the drawable's own bounds.
        icon?.setBounds(0, 0, iconRadiusPx, iconSizePx)

        textView.setText(shareOfItem.label)
        textView.setCompoundDrawables(icon, null, null, null)

        textView.setTextSize(18f)
        // カラーテーマ追従
        val attrs = context?.theme?.obtainStyledAttributes(intArrayOf(R.attr.slyNFNV_mainTextColorPrimary))
        // When the theme lacks the attribute, getColor returns the default 0, which is fully
        // transparent.
        val textColor =  attrs?.getColor(0, 0) ?: 0
        attrs?.recycle()
        textView.setTextColor(textColor)
        // dpToPx(5dp)
        textView.setCompoundDrawablePadding(ViewUtils.dpToPx(context, 5))
        return view
    }
}

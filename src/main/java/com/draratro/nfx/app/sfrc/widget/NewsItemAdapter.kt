/*
 * Turns a list of WidgetNewsItem objects into rows that show the avatar name, the service name and
 * a radio button for each item's selected flag. Callers change selected on items and then call
 * notifyDataSetChanged to redraw the rows.
 */
package com.draratro.nfx.app.sfrc.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.draratro.nfx.app.sfrc.R
import theme.ThemeUtils

class NewsItemAdapter(context : Context, data : ArrayList<WidgetNewsItem>)
    : ArrayAdapter<WidgetNewsItem>(
    context,
    R.layout.omo_layout_configure_news_item,
    data
) {
    val layoutResId = R.layout.omo_layout_configure_news_item
    /**
     * Holds the same list reference passed to the constructor, so getView reads whatever the
     * caller has changed in it.
     */
    val items = data
    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Rows are reused when convertView is given. Inflating with a null parent means the root
        // layout parameters of the layout are not applied.
        val view = convertView ?: inflater.inflate(layoutResId, null)
        val news = items[position]
        val newsBackgroundColor: Int
        val newsTextColor: Int
        // Colors are chosen from the current theme on every call, so a theme change shows on the
        // next redraw.
        if (ThemeUtils.isDarkTheme()) {
            newsTextColor = context.getColor(R.color.widget_news_list_text)
            newsBackgroundColor = context.getColor(R.color.widget_news_list_background)
        } else {
            newsTextColor = context.getColor(R.color.widget_news_list_background)
            newsBackgroundColor = context.getColor(R.color.widget_news_list_background_light)
        }
        view.findViewById<LinearLayout>(R.id.news_item_wrapper)?.setBackgroundColor(newsBackgroundColor)
        view.findViewById<TextView>(R.id.news_avatar_name).let {
            it.text = news.avatarName
            it.setTextColor(newsTextColor)
        }
        view.findViewById<ViewGroup>(R.id.avatar_image_wrapper).visibility = View.GONE
        view.findViewById<TextView>(R.id.news_service_name).let {
            it.text = news.serviceName
            it.setTextColor(newsTextColor)
        }
        view.findViewById<RadioButton>(R.id.news_select).isChecked = news.selected
        return view
    }
}

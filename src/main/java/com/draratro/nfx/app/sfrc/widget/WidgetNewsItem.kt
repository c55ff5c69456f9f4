/*
 * One selectable news choice in the widget configuration list.
 */
package com.draratro.nfx.app.sfrc.widget

class WidgetNewsItem(val id : String,
                     val avatarName : String,
                     val serviceName : String,
                     var selected : Boolean)

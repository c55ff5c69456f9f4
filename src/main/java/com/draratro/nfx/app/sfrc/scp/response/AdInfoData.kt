/*
 * One ad placement from a response: its place type key plus optional setting lists.
 */
package com.draratro.nfx.app.sfrc.scp.response

data class AdInfoData(val placeType: String?,
                      val default: List<DefaultSetting>?,
                      val custom: List<CustomSetting>?)

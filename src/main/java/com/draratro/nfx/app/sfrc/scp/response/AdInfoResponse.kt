/*
 * A response wrapper carrying a result code, an id and an optional list of ad placements.
 */
package com.draratro.nfx.app.sfrc.scp.response

data class AdInfoResponse(val code: Int?,
                          val id: String?,
                          val adinfo: List<AdInfoData>?)

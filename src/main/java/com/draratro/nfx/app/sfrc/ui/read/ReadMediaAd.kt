/*
 * ReadComponent carrying a list of media ads as ScpInfo entries.
 */
package com.draratro.nfx.app.sfrc.ui.read

import com.draratro.nfx.app.sfrc.scp.ScpInfo

data class ReadMediaAd(
        val mediaAds: List<ScpInfo>
)  : ReadComponent()

package com.draratro.nfx.app.sfrc.database.account.entity

/** A URL list the web screens check against (fraud black list, accepted pop-up list). */
data class ConfigWebCheckUrlListEntity(var list: List<String>) : ConfigInfoValue()

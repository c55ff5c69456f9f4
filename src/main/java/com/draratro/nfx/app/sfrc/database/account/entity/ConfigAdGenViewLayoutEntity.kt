package com.draratro.nfx.app.sfrc.database.account.entity

import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AdGenViewLayoutParam

/** The ad-generation view layouts of the config "adgen_custom_tag_params". */
data class ConfigAdGenViewLayoutEntity(val params: List<AdGenViewLayoutParam>) : ConfigInfoValue()

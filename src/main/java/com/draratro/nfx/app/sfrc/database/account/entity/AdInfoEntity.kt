/*
 * Room row holding the default and custom setting lists for one ad placement. placeType is the
 * primary key, so each placement has at most one row.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.scp.response.CustomSetting
import com.draratro.nfx.app.sfrc.scp.response.DefaultSetting

@Entity(tableName = "ad_info")
data class AdInfoEntity (
    @PrimaryKey
    var placeType: AdPlaceType,
    var defaultList: List<DefaultSetting>,
    var customList: List<CustomSetting>
)

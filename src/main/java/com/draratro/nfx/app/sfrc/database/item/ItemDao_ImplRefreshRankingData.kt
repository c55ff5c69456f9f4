/*
 * Hands the ranking groups and this DAO to ItemDatabaseRefresher, opening no transaction here.
 */
package com.draratro.nfx.app.sfrc.database.item

import com.draratro.nfx.app.sfrc.scp.response.RankingGroupData

internal suspend fun ItemDao_Impl.refreshRankingData(rankingDataList: List<RankingGroupData>) {
    ItemDatabaseRefresher.refreshRankingData(this, rankingDataList)
}

package com.draratro.nfx.app.sfrc.elnolia

import androidx.room.util.DBUtil
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaResponse
import com.draratro.nfx.app.sfrc.strapi.response.toEntities

private suspend fun ElnoLiaManager.updateElnoLia() {
    val response: ElnoLiaResponse? = apiExecutor.getElnoLia()

    // A null response or a missing popup list becomes an empty list, which is still written.
    val entities = response?.popup?.toEntities() ?: emptyList()

    // Replaces the stored popups inside a write transaction
    DBUtil.performBlocking(popupDao.db, false, true, PopupTransactionLambda(popupDao, entities, 0))
}

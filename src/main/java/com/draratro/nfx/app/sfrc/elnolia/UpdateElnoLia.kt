/*
 * Fetches popups through apiExecutor and replaces the stored popups with their entity form.
 */
package com.draratro.nfx.app.sfrc.elnolia

import androidx.room.util.performBlocking
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaResponse
import com.draratro.nfx.app.sfrc.strapi.response.toEntities

internal suspend fun ElnoLiaManager.storeElnoLia() {
    val response: ElnoLiaResponse? = apiExecutor.getElnoLia()

    // A null response or a null popup field gives an empty list, which is still passed to the
    // replacement.
    val entities = response?.popup?.toEntities() ?: emptyList()

    // Replaces the stored popups inside a write transaction
    performBlocking(popupDao.__db, false, true, PopupTransactionLambda(popupDao, entities, 0))
}

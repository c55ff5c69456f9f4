/*
 * Pairs a result code with the news id that the registration produced.
 */
package com.draratro.nfx.app.sfrc.repository.item

import com.draratro.nfx.app.sfrc.common.ResultCode

data class RegisterServiceResult(
    val resultCode: ResultCode,
    val registerNewsId: String
)

/*
 * A composite contact identifier made of uid, networkId and code strings.
 */
package com.draratro.nfx.app.sfrc.scp.response

data class ContactId(var uid: String = "", var networkId: String = "", var code: String = "")

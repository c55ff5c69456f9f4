/*
 * Request body for registerUrl, with serviceType defaulting to "rs" unless overridden.
 */
package com.draratro.nfx.app.sfrc.scp.post

data class RegisterUrlPost(
    var serviceType: String = "rs",
    var url: String,
    var mac: String
)

/*
 * Web view settings count as usable only when both url and pageTransition are non-empty.
 */
package com.draratro.nfx.app.sfrc.scp.response

data class WebViewExtraInfo(
		var url: String = "",
		var pageTransition: String = ""
) {
	fun hasValidValue(): Boolean {
		return url.isNotEmpty() && pageTransition.isNotEmpty()
	}
}

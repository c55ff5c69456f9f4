package com.draratro.nfx.app.sfrc.ui.common

import android.net.Uri
import com.draratro.nfx.app.sfrc.activitylog.LogParam.InflowSharePath

/** What a share into the app carried: its path, the shared uri or keyword, and the uri's scheme, host and MIME type. */
class InflowShareInfo(val path: InflowSharePath) {
    var uri: Uri = Uri.EMPTY
    var keyword: String = ""
    var scheme: String = ""
    var host: String = ""
    var mime: String = ""
}

package app.torretro

import androidx.work.impl.model.e_2
import org.json.JSONObject
import java.util.Date

/** The parts of one PRC request, set one by one before the connection is made. */
class PushRequestBuilder {
    @JvmField var url: String? = null
    @JvmField var path: String? = null
    @JvmField var body: JSONObject? = null
    @JvmField var date: Date? = null
    @JvmField var cfgHolder: e_2? = null
    @JvmField var version: String? = null
    @JvmField val signatureBuilder = PushRegistrationConfig()
}

// Stand-in for the R8 merge class kotlin.reflect.x_2: Gson's JsonParser.parseString.
package kotlin.reflect

import com.google.gson.JsonElement
import com.google.gson.JsonParser

object x_2 {
    @JvmStatic fun n(json: String): JsonElement = JsonParser.parseString(json)
}

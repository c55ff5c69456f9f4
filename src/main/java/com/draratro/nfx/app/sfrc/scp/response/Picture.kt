/*
 * Picture holds an image's URL, dimensions and byte size, read from a JSON object through the
 * companion factory or built empty or as a fixed sample; the fields stay mutable after creation.
 */
package com.draratro.nfx.app.sfrc.scp.response

import com.google.gson.JsonObject
import com.draratro.nfx.app.sfrc.util.JsonUtils

class Picture {
    var url = ""
    var width = 0
    var height = 0
    var size = 0

    constructor()

    private constructor(json: JsonObject) {
        parse(json)
    }

    private fun parse(json: JsonObject) {
        url = JsonUtils.optString(json, "url")
        width = JsonUtils.optInt(json, "width")
        height = JsonUtils.optInt(json, "height")
        size = JsonUtils.optInt(json, "file_size")
        // A negative file_size value makes parse read the size key instead.
        if (size < 0) {
            size = JsonUtils.optInt(json, "size")
        }
    }

    companion object {
        /**
         * A null object gives a Picture with an empty URL and zero numbers.
         */
        fun create(json: JsonObject?): Picture {
            return if (json == null) {
                Picture()
            } else Picture(json)
        }

        fun createDummyInstance(): Picture {
            val picture = Picture()
            picture.url = "https://source.unsplash.com/random/300x200"
            picture.width = 300
            picture.height = 200
            picture.size = 1024
            return picture
        }
    }
}

/*
 * Parses one JSON content item into a single mutable object whose fields are filled according to
 * its kind. The JSON constructor runs parse, which lowercases the "type" string, looks it up in
 * sTypeMap and hands the object to one type-specific parser; link, video, image and strapi parsers
 * share url, title, description and preview. The nested PostKeyword and PostSubCategory parse list
 * entries and sort in descending order, and FeedRef reads a url and title pair. Parsing never
 * throws for badly typed list elements or media values: those are logged through AppLogger and
 * replaced by "" or skipped.
 */
package com.draratro.nfx.app.sfrc.scp.response

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.JsonUtils
import java.util.Locale

class Content {
    /**
     * The JSON constructor assigns this through parse; after the no-arg constructor it must be set
     * before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var type: Type

    var text: String = ""

    var url: String = ""

    var title: String = ""

    var description: String = ""

    var descriptionHtml: String = ""

    var mimeType: String = ""

    var preview: Picture = Picture()

    var source: String = ""

    var negativeScore: Float = 0f

    var tags: MutableList<String> = mutableListOf()

    var feedRef: MutableList<FeedRef> = mutableListOf()

    var keywords: MutableList<PostKeyword> = mutableListOf()

    var subCategories: MutableList<PostSubCategory> = mutableListOf()

    /**
     * key is matched against the lowercased JSON "type" value through sTypeMap, so each key must
     * stay lowercase and unique.
     */
    enum class Type(
        val key: String,
        val priority: Int,
    ) {
        STRAPI("strapi", 0),
        LINK("link", 1),
        VIDEO("video", 2),
        AUDIO("audio", 3),
        IMAGE("image", 4),
        TITLE("title", 5),
        TEXT("text", 6),
        GEO("geo", 7),
        KEYWORDS("keywords", 8),
        EMPTY("empty", 9),
        HTML("html", 10),
    }

    constructor()

    constructor(jsonObj: JsonObject) {
        parse(jsonObj)
    }

    private fun parse(obj: JsonObject) {
        val typeStr = JsonUtils.optString(obj, "type")
        // Locale.ROOT keeps the mapping independent of the device locale, so "LINK" and "Link"
        // both become "link"; a missing or unknown type becomes EMPTY.
        type = sTypeMap[typeStr.lowercase(Locale.ROOT)] ?: Type.EMPTY
        // AUDIO, KEYWORDS, GEO and EMPTY leave every field at its default.
        when (type) {
            Type.LINK -> parseLink(obj)
            Type.VIDEO -> parseVideo(obj)
            Type.AUDIO -> Unit
            Type.IMAGE -> parseImage(obj)
            Type.TEXT -> text = JsonUtils.optString(obj, "value")
            Type.TITLE -> title = JsonUtils.optString(obj, "value")
            Type.KEYWORDS -> Unit
            Type.HTML -> descriptionHtml = JsonUtils.optString(obj, "html")
            Type.STRAPI -> parseStrapi(obj)
            Type.GEO, Type.EMPTY -> Unit
        }
    }

    private fun parseImage(obj: JsonObject) {
        parseMedia(obj)
        // parseMedia built preview from the same object, and this then points the preview at the
        // image's own url.
        preview.url = url
    }

    private fun parseLink(obj: JsonObject) {
        url = JsonUtils.optString(obj, "url")
        title = JsonUtils.optString(obj, "title")
        description = JsonUtils.optString(obj, "description")
        // Gson's getAsJsonObject gives null when "preview" is absent, and that null is passed to
        // Picture.create as is.
        preview = Picture.create(obj.getAsJsonObject("preview"))
        source = JsonUtils.optString(obj, "source")
        // The double is narrowed to Float.
        negativeScore = JsonUtils.optDouble(obj, "negative_score").toFloat()

        // getAsJsonArray gives null for a missing "tags", so the safe call skips the loop; a
        // non-string element is logged and stored as "", keeping one tag per array element.
        val tagsJsonArray = obj.getAsJsonArray("tags")
        tagsJsonArray?.forEach {
            tags.add(
                try {
                    it.asString
                } catch (e: IllegalStateException) {
                    AppLogger.logException(e)
                    ""
                } catch (e: UnsupportedOperationException) {
                    AppLogger.logException(e)
                    ""
                },
            )
        }

        // A missing "keywords" becomes an empty array; elements that are not objects are logged
        // and dropped rather than replaced.
        val kwArray =
            if (obj.has("keywords")) {
                obj.getAsJsonArray("keywords")
            } else {
                JsonArray()
            }
        kwArray.forEach {
            try {
                it.asJsonObject
            } catch (e: IllegalStateException) {
                AppLogger.logException(e)
                null
            }?.let { keywordsObj ->
                keywords.add(PostKeyword(keywordsObj))
            }
        }

        // Links use the snake_case key "sub_categories", while parseStrapi reads "subCategories".
        val scArray =
            if (obj.has("sub_categories")) {
                obj.getAsJsonArray("sub_categories")
            } else {
                JsonArray()
            }

        scArray.forEach {
            try {
                it.asJsonObject
            } catch (e: IllegalStateException) {
                AppLogger.logException(e)
                null
            }?.let { categoryObj ->
                subCategories.add(PostSubCategory(categoryObj))
            }
        }
    }

    /**
     * Unlike links, media builds preview from the whole item object, not from a nested "preview"
     * object.
     */
    private fun parseMedia(obj: JsonObject) {
        url = JsonUtils.optString(obj, "url")
        title = JsonUtils.optString(obj, "title")
        description = JsonUtils.optString(obj, "description")
        mimeType = JsonUtils.optString(obj, "mime_type")
        preview = Picture.create(obj)
    }

    /**
     * Strapi items use camelCase keys ("descriptionHtml", "subCategories") and read both text and
     * title from the same object.
     */
    private fun parseStrapi(obj: JsonObject) {
        title = JsonUtils.optString(obj, "title")
        text = JsonUtils.optString(obj, "text")
        url = JsonUtils.optString(obj, "url")
        description = JsonUtils.optString(obj, "description")
        descriptionHtml = JsonUtils.optString(obj, "descriptionHtml")
        preview = Picture.create(obj.getAsJsonObject("preview"))

        val scArray =
            if (obj.has("subCategories")) {
                obj.getAsJsonArray("subCategories")
            } else {
                JsonArray()
            }

        scArray.forEach {
            try {
                it.asJsonObject
            } catch (e: IllegalStateException) {
                AppLogger.logException(e)
                null
            }?.let { categoryObj ->
                subCategories.add(PostSubCategory(categoryObj))
            }
        }

        val kwArray =
            if (obj.has("keywords")) {
                obj.getAsJsonArray("keywords")
            } else {
                JsonArray()
            }
        kwArray.forEach {
            try {
                it.asJsonObject
            } catch (e: IllegalStateException) {
                AppLogger.logException(e)
                null
            }?.let { keywordsObj ->
                keywords.add(PostKeyword(keywordsObj))
            }
        }
    }

    private fun parseVideo(obj: JsonObject) {
        parseMedia(obj)
        // This overrides the preview url set by parseMedia. A missing "preview_url" gives "", and
        // a value that fails with any of the caught exceptions (a JSON null among them) is logged
        // and also gives "".
        preview.url =
            try {
                if (obj.has("preview_url")) {
                    obj["preview_url"].asString
                } else {
                    ""
                }
            } catch (e: ClassCastException) {
                AppLogger.logException(e)
                ""
            } catch (e: IllegalStateException) {
                AppLogger.logException(e)
                ""
            } catch (e: UnsupportedOperationException) {
                AppLogger.logException(e)
                ""
            }
    }

    /**
     * Equality and hashCode use only keyword, so two entries with the same word but different
     * counts count as equal in sets and maps.
     */
    class PostKeyword : Comparable<PostKeyword> {
        var keyword: String = ""

        var keywordWeight = 0.0

        var numInTitle = 0

        var numInDescription = 0

        constructor()

        constructor(jsonObj: JsonObject) {
            parse(jsonObj)
        }

        // 降順になるように応じてsignを変える。
        override fun compareTo(other: PostKeyword): Int = Integer.compare(other.getSortWeight(), this.getSortWeight())

        /**
         * Invalid keywords weigh 0 and so sort last; for a valid keyword with numInTitle 2 and
         * numInDescription 1 the weight is 3*2+1 = 7.
         */
        private fun getSortWeight(): Int =
            if (!isValid()) {
                0
            } else {
                (TITLE_WEIGHT * numInTitle) + numInDescription
            }

        private fun parse(obj: JsonObject) {
            keyword = JsonUtils.optString(obj, "keyword")
            numInTitle = JsonUtils.optInt(obj, "num_in_title")
            // A -1 from the snake_case key makes the parser retry the camelCase key, so either
            // naming fills the count.
            if (numInTitle == -1) {
                numInTitle = JsonUtils.optInt(obj, "numInTitle")
            }
            numInDescription = JsonUtils.optInt(obj, "num_in_description")
            if (numInDescription == -1) {
                numInDescription = JsonUtils.optInt(obj, "numInDescription")
            }
            JsonUtils.optDouble(obj, "weight").let {
                // A weight read as -1 counts as the maximum 1.0, which always passes the 0.6
                // validity threshold.
                keywordWeight = if (it == -1.0) KEYWORD_WEIGHT_MAX else it
            }
        }

        override fun equals(other: Any?): Boolean {
            if (other === this) {
                return true
            }
            if (other !is PostKeyword) {
                return false
            }
            return keyword == other.keyword
        }

        override fun hashCode() = keyword.hashCode()

        /**
         * Needs both enough weight and at least one hit: weight 0.7 with numInTitle 0 and
         * numInDescription 2 is valid, while weight 0.5 is invalid whatever the counts.
         */
        fun isValid(): Boolean {
            val weightChk = keywordWeight >= KEYWORD_WEIGHT_THRESHOLD
            val tLenChk = numInTitle > 0
            val dLenChk = numInDescription > 0

            return weightChk && (tLenChk || dLenChk)
        }

        companion object {
            private const val TITLE_WEIGHT = 3

            private const val KEYWORD_WEIGHT_MAX = 1.0
            private const val KEYWORD_WEIGHT_THRESHOLD = 0.6
        }
    }

    /**
     * Comparing against null returns 0, and otherwise a higher accuracy sorts first.
     */
    class PostSubCategory : Comparable<PostSubCategory?> {
        var id: String? = ""

        var name: String? = ""

        var accuracy = 0.0

        constructor()

        constructor(jsonObj: JsonObject) {
            parse(jsonObj)
        }

        // 降順になるように応じてsignを変える。
        override fun compareTo(other: PostSubCategory?): Int =
            other?.accuracy?.compareTo(this.accuracy) ?: 0

        private fun parse(obj: JsonObject) {
            id = JsonUtils.optString(obj, "id")
            name = JsonUtils.optString(obj, "name")
            accuracy = JsonUtils.optDouble(obj, "accuracy")
        }

        /**
         * Only id decides equality, so entries with the same id but different names or accuracy
         * are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) {
                return true
            }
            if (other !is PostSubCategory) {
                return false
            }

            return id == other.id
        }

        /**
         * id is nullable, and Kotlin's Any?.hashCode() gives 0 for null.
         */
        override fun hashCode() = id.hashCode()

        /**
         * A threshold of 0 or below falls back to 0.9: accuracy 0.85 fails with threshold 0f but
         * passes with 0.8f.
         */
        fun isValid(accuracyThreshold: Float): Boolean =
            if (accuracyThreshold > 0) accuracy >= accuracyThreshold else accuracy >= DEFAULT_ACCURACY_THRESHOLD

        /**
         * Takes the text before the first "__": "a__b__c" gives "a", and an id without the
         * delimiter, such as "abc", is returned whole.
         */
        fun getMainCategoryId(): String {
            // A null id fails this check (null is not 0) and reaches the elvis fallback below,
            // which also yields "".
            if (id?.length == 0) {
                return ""
            }
            return id?.split(ID_DELIMITER)?.firstOrNull() ?: ""
        }

        companion object {
            private const val ID_DELIMITER = "__"

            private const val DEFAULT_ACCURACY_THRESHOLD = 0.9f
        }
    }

    /**
     * A null object leaves both fields null; otherwise a missing key gives "", and a value that
     * fails with ClassCastException or IllegalStateException is logged and also gives "".
     */
    class FeedRef(
        obj: JsonObject?,
    ) {
        var title: String? = null
        var url: String? = null

        init {
            parse(obj)
        }

        private fun parse(obj: JsonObject?) {
            url =
                if (obj == null) {
                    null
                } else {
                    try {
                        if (obj.has("url")) {
                            obj["url"].asString
                        } else {
                            ""
                        }
                    } catch (e: ClassCastException) {
                        AppLogger.logException(e)
                        ""
                    } catch (e: IllegalStateException) {
                        AppLogger.logException(e)
                        ""
                    }
                }
            title =
                if (obj == null) {
                    null
                } else {
                    try {
                        if (obj.has("title")) {
                            obj["title"].asString
                        } else {
                            ""
                        }
                    } catch (e: ClassCastException) {
                        AppLogger.logException(e)
                        ""
                    } catch (e: IllegalStateException) {
                        AppLogger.logException(e)
                        ""
                    }
                }
        }
    }

    companion object {
        /**
         * Filled once from every Type entry by its key in the init block below, and read only by
         * parse.
         */
        private val sTypeMap = HashMap<String, Type>()

        init {
            for (type in Type.entries) {
                sTypeMap[type.key] = type
            }
        }

        /**
         * Builds an IMAGE item with fixed placeholder strings; the lists and negativeScore keep
         * their defaults.
         */
        fun createDummyInstance() =
            Content().apply {
                type = Type.IMAGE
                text = "DummyText"
                url = "https://www.dummy.example/"
                title = "DummyTitle"
                description = "DummyDescription"
                descriptionHtml = "DummyDescriptionHtml"
                mimeType = "DummyMimeType"
                preview = Picture.createDummyInstance()
                source = "DummySource"
            }
    }
}

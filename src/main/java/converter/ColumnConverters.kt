package converter

import androidx.room.TypeConverter
import app.feed.cache.LayoutInfo
import app.feed.cache.TopNewsExtractInfo
import com.draratro.nfx.app.sfrc.database.item.entity.SectionWords
import com.draratro.nfx.app.sfrc.scp.response.Contact
import com.draratro.nfx.app.sfrc.scp.response.Image
import com.draratro.nfx.app.sfrc.scp.response.TopNews
import com.draratro.nfx.app.sfrc.scp.response.WebViewExtraInfo
import com.google.gson.Gson

/**
 * Column converters of the item database: the object-valued columns hold the Gson JSON text that
 * the insert adapters write, and are read back here.
 */
object ColumnConverters {
    private val gson = Gson()

    @TypeConverter
    fun parseContact(json: String): Contact = gson.fromJson(json, Contact::class.java)

    @TypeConverter
    fun parseTopNews(json: String): TopNews = gson.fromJson(json, TopNews::class.java)

    @TypeConverter
    fun parseImage(json: String): Image = gson.fromJson(json, Image::class.java)

    @TypeConverter
    fun parseWebViewExtraInfo(json: String): WebViewExtraInfo = gson.fromJson(json, WebViewExtraInfo::class.java)

    @TypeConverter
    fun parseSectionWords(json: String): SectionWords? = gson.fromJson(json, SectionWords::class.java)

    @TypeConverter
    fun parseExtractInfo(json: String): TopNewsExtractInfo = gson.fromJson(json, TopNewsExtractInfo::class.java)

    /** The layoutInfo column is nullable; a NULL cell gives null. */
    @TypeConverter
    fun parseData(json: String?): LayoutInfo? = json?.let { gson.fromJson(it, LayoutInfo::class.java) }
}

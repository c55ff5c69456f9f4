/*
 * Writes entities into the post, post_reference, feed, tag and section tables through a single
 * Room insert adapter, where the constructor's kind fixes both the SQL text and the way each
 * entity is bound. createQuery and bind branch on the same kind, so the objects handed to this
 * adapter must be of the class that kind expects, or the cast in bind throws ClassCastException.
 * Booleans are stored as 1 or 0, numbers are widened to Long, enums are written by their constant
 * names, and object-valued fields are turned into JSON text by a new Gson instance on each call.
 * Because every statement uses INSERT OR REPLACE, a row that clashes with an existing row on a
 * unique or primary key replaces that row.
 */
package com.draratro.nfx.app.sfrc.database.item

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.google.gson.Gson
import com.draratro.nfx.app.sfrc.common.SectionLayout
import com.draratro.nfx.app.sfrc.common.SectionType
import com.draratro.nfx.app.sfrc.database.item.entity.Feed
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.Section
import com.draratro.nfx.app.sfrc.database.item.entity.Tag

// One insert adapter for several entity tables; `kind` picks the table, anything else is `section`.
class MultiEntityInsertAdapter(converters: ItemDao_Impl, private val kind: Int) : EntityInsertAdapter<Any>() {
    private val converters: ItemDao_Impl

    init {
        this.converters = converters
    }

    /**
     * Any kind outside the four constants, such as 4 or -1, gets the section statement. The number
     * of placeholders in each string has to equal the highest index that bind uses for that kind:
     * 17 for post, 8 for post_reference, 10 for feed, 13 for tag and 7 for section.
     */
    override fun createQuery(): String {
        return when (kind) {
            KIND_POST -> "INSERT OR REPLACE INTO `post` (`uid`,`networkId`,`code`,`feedId`,`deleted`,`language`,`created`,`updated`,`rankingViewCount`,`rankingTrend`,`rankingPosition`,`rankingPositionDiff`,`contact`,`contentsJson`,`topNews`,`mediaAdsJson`,`analytics`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            KIND_POST_REFERENCE -> "INSERT OR REPLACE INTO `post_reference` (`parentId`,`childId`,`childOrder`,`enable`,`isNew`,`saved`,`topNewsExtractInfo`,`layoutInfo`) VALUES (?,?,?,?,?,?,?,?)"

            KIND_FEED -> "INSERT OR REPLACE INTO `feed` (`uid`,`networkId`,`code`,`description`,`url`,`contact`,`official`,`kwService`,`kwAttribution`,`originalFeedJson`) VALUES (?,?,?,?,?,?,?,?,?,?)"

            KIND_TAG -> "INSERT OR REPLACE INTO `tag` (`tagId`,`name`,`description`,`image`,`itemSortPolicy`,`template`,`itemsFrom`,`initialPosition`,`positionEditable`,`hideable`,`resetItem`,`showInitial`,`webviewExtraInfo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
            else -> "INSERT OR REPLACE INTO `section` (`tabType`,`tagId`,`sectionType`,`sectionLayout`,`insertIndex`,`label`,`words`) VALUES (?,?,?,?,?,?,?)"
        }
    }

    /**
     * Room calls this once per entity, using a statement compiled from createQuery. Parameter
     * indices start at 1 and follow the column order in that SQL, so adding or reordering a column
     * means editing both methods together.
     */
    override fun bind(statement: SQLiteStatement, entity1: Any) {
        when (kind) {
           KIND_POST -> {
                val entity = entity1 as Post
                statement.bindText(1, entity.uid)
                statement.bindText(2, entity.networkId)
                statement.bindText(3, entity.code)
                statement.bindText(4, entity.feedId)
                // SQLite has no boolean type, so a deleted post stores 1 and a live one stores 0.
                val _tmp = if (entity.deleted) 1 else 0
                statement.bindLong(5, _tmp.toLong())
                statement.bindText(6, entity.language)
                // The Int timestamps and ranking figures go through toLong because bindLong takes
                // a Long; the value itself is unchanged.
                statement.bindLong(7, entity.created.toLong())
                statement.bindLong(8, entity.updated.toLong())
                statement.bindLong(9, entity.rankingViewCount.toLong())
                statement.bindText(10, entity.rankingTrend)
                statement.bindLong(11, entity.rankingPosition.toLong())
                statement.bindLong(12, entity.rankingPositionDiff.toLong())
                // Contact is serialized to a JSON string for its text column. Gson writes a null
                // contact as the text "null", not as SQL NULL.
                val _tmp_1 = Gson().toJson(entity.contact)
                statement.bindText(13, _tmp_1)
                // Fields that are already JSON strings, such as contentsJson, mediaAdsJson and
                // analytics, are bound as they are, with no conversion.
                statement.bindText(14, entity.contentsJson)
                val _tmp_2 = Gson().toJson(entity.topNews)
                statement.bindText(15, _tmp_2)
                statement.bindText(16, entity.mediaAdsJson)
                statement.bindText(17, entity.analytics)
            }

            KIND_FEED -> {
                val entity = entity1 as Feed
                statement.bindText(1, entity.uid)
                statement.bindText(2, entity.networkId)
                statement.bindText(3, entity.code)
                statement.bindText(4, entity.description)
                statement.bindText(5, entity.url)
                // The feed's contact is stored the same way as a post's contact, as Gson JSON text
                // in column 6.
                val _tmp = Gson().toJson(entity.contact)
                statement.bindText(6, _tmp)
                // official is widened with toLong, so it is stored as a plain integer and not
                // mapped to 1 or 0 the way the Boolean fields are.
                statement.bindLong(7, entity.official.toLong())
                statement.bindText(8, entity.kwService)
                statement.bindText(9, entity.kwAttribution)
                statement.bindText(10, entity.originalFeedJson)
            }


            KIND_TAG -> {
                val entity = entity1 as Tag
                statement.bindText(1, entity.tagId)
                statement.bindText(2, entity.name)
                statement.bindText(3, entity.description)
                // The tag image object is kept as JSON text in column 4.
                val _tmp = Gson().toJson(entity.image)
                statement.bindText(4, _tmp)
                statement.bindText(5, entity.itemSortPolicy)
                statement.bindLong(6, entity.template.toLong())
                statement.bindText(7, entity.itemsFrom)
                statement.bindLong(8, entity.initialPosition.toLong())
                // Columns 9 to 12 are four flags, each stored as 1 for true and 0 for false, in
                // the order the tag INSERT lists them.
                val _tmp_1 = if (entity.positionEditable) 1 else 0
                statement.bindLong(9, _tmp_1.toLong())
                val _tmp_2 = if (entity.hideable) 1 else 0
                statement.bindLong(10, _tmp_2.toLong())
                val _tmp_3 = if (entity.resetItem) 1 else 0
                statement.bindLong(11, _tmp_3.toLong())
                val _tmp_4 = if (entity.showInitial) 1 else 0
                statement.bindLong(12, _tmp_4.toLong())
                val _tmp_5 = Gson().toJson(entity.webviewExtraInfo)
                statement.bindText(13, _tmp_5)
            }

            KIND_POST_REFERENCE -> {
                val entity = entity1 as PostReference
                statement.bindText(1, entity.parentId)
                statement.bindText(2, entity.childId)
                statement.bindLong(3, entity.childOrder.toLong())
                val _tmp = if (entity.enable) 1 else 0
                statement.bindLong(4, _tmp.toLong())
                val _tmp_1 = if (entity.isNew) 1 else 0
                statement.bindLong(5, _tmp_1.toLong())
                // saved is bound through toLong like a number, not through the 1/0 mapping used
                // for enable and isNew.
                statement.bindLong(6, entity.saved.toLong())
                val _tmp_2 = Gson().toJson(entity.topNewsExtractInfo)
                statement.bindText(7, _tmp_2)
                val _tmp_3 = Gson().toJson(entity.layoutInfo)
                // Column 8 is the only JSON column here with a branch that binds SQL NULL; every
                // other JSON column is always bound as text.
                if (_tmp_3 == null) statement.bindNull(8) else statement.bindText(8, _tmp_3)
            }

            else -> {
                // Every kind that is not one of the four constants ends up here, so the entity has
                // to be a Section.
                val entity = entity1 as Section
                statement.bindText(1, entity.tabType)
                statement.bindText(2, entity.tagId)
                // Because this when is used as an expression over an enum, it must cover every
                // constant. Adding a SectionType constant therefore stops compilation until a name
                // is mapped here, and each stored name must match the constant exactly so it can
                // be read back.
                val sectionTypeName = when (entity.sectionType) {
                    SectionType.FOR_YOU -> "FOR_YOU"
                    SectionType.FEATURED_THEME -> "FEATURED_THEME"
                    SectionType.WEATHER -> "WEATHER"
                    SectionType.RANKING_SECTION -> "RANKING_SECTION"
                    SectionType.DIGEST_TAB -> "DIGEST_TAB"
                    SectionType.LATEST_AREA -> "LATEST_AREA"
                    SectionType.FEED_AREA -> "FEED_AREA"
                    SectionType.RANKING_TAB -> "RANKING_TAB"
                    SectionType.CAMPAIGN_RESULT -> "CAMPAIGN_RESULT"
                    SectionType.JWA_WEATHER -> "JWA_WEATHER"
                    SectionType.UNKNOWN -> "UNKNOWN"
                }
                statement.bindText(3, sectionTypeName)
                // Layouts are stored by their exact constant names in the same way, so a new
                // SectionLayout constant also needs an entry here before the code compiles.
                val sectionLayoutName = when (entity.sectionLayout) {
                    SectionLayout.CAROUSEL_RECTANGLE_1_PANE -> "CAROUSEL_RECTANGLE_1_PANE"
                    SectionLayout.CAROUSEL_RECTANGLE_2_PANE -> "CAROUSEL_RECTANGLE_2_PANE"
                    SectionLayout.CAROUSEL_SQUARE_1_PANE -> "CAROUSEL_SQUARE_1_PANE"
                    SectionLayout.LIST_NO_BH_3CONTENT_2LINE -> "LIST_NO_BH_3CONTENT_2LINE"
                    SectionLayout.LIST_BH_3CONTENT_2LINE -> "LIST_BH_3CONTENT_2LINE"
                    SectionLayout.LIST_NO_BH_3CONTENT_3LINE -> "LIST_NO_BH_3CONTENT_3LINE"
                    SectionLayout.LIST_BH_3CONTENT_3LINE -> "LIST_BH_3CONTENT_3LINE"
                    SectionLayout.LIST_NO_BH_4CONTENT_2LINE_2AD -> "LIST_NO_BH_4CONTENT_2LINE_2AD"
                    SectionLayout.GLID_NO_BH_4CONTENT -> "GLID_NO_BH_4CONTENT"
                    SectionLayout.GLID_BH_3CONTENT -> "GLID_BH_3CONTENT"
                    SectionLayout.RANKING_GRID_NO_BH -> "RANKING_GRID_NO_BH"
                    SectionLayout.RANKING_GRID_BH -> "RANKING_GRID_BH"
                    SectionLayout.RANKING_LIST_NO_BH_2LINE -> "RANKING_LIST_NO_BH_2LINE"
                    SectionLayout.RANKING_LIST_NO_BH_3LINE -> "RANKING_LIST_NO_BH_3LINE"
                    SectionLayout.ACCU_WEATHER -> "ACCU_WEATHER"
                    SectionLayout.THEME_2LINE -> "THEME_2LINE"
                    SectionLayout.CAMPAIGN_RESULT -> "CAMPAIGN_RESULT"
                    SectionLayout.JWA_WEATHER -> "JWA_WEATHER"
                    SectionLayout.UNKNOWN -> "UNKNOWN"
                }
                statement.bindText(4, sectionLayoutName)
                statement.bindLong(5, entity.insertIndex.toLong())
                statement.bindText(6, entity.label)
                // The words value is stored as JSON text produced by Gson.
                statement.bindText(7, Gson().toJson(entity.words))
            }
        }
    }
    /**
     * These values select the table in both createQuery and bind, and section has no constant of
     * its own.
     */
    companion object {
        const val KIND_TAG: Int = 0
        const val KIND_FEED: Int = 1
        const val KIND_POST: Int = 2
        const val KIND_POST_REFERENCE: Int = 3
    }
}

/*
 * Runs one of two read queries on a SQLite connection, chosen by kind, and maps each result row to
 * an entity object. invoke picks readSections or readPosts. Each of these prepares its statement,
 * looks up column positions by name once, and steps through every row to build one object per row.
 * Each closes its statement in a finally block, even when mapping throws. Section rows use the
 * dao's converters for the type and layout columns, and both readers use ColumnConverters for
 * structured text columns.
 */
package com.draratro.nfx.app.sfrc.database.item

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import converter.ColumnConverters
import com.draratro.nfx.app.sfrc.common.SectionLayout
import com.draratro.nfx.app.sfrc.common.SectionType
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.Section
import com.draratro.nfx.app.sfrc.database.item.entity.SectionWords
import com.draratro.nfx.app.sfrc.scp.response.Contact
import com.draratro.nfx.app.sfrc.scp.response.TopNews

/**
 * Read queries run on a connection:
 *   kind 0, 3 — sections whose tabType is 'Ranking', in insertIndex order
 *   kind 1 — sections whose sectionType is 'FEATURED_THEME'
 *   other kinds — bookmarked posts that are not in the bookmark read history
 */
class SectionPostQuery(val dao: ItemDao_Impl, val kind: Int) :
    (SQLiteConnection) -> Any? {
    /**
     * Kinds 0, 1 and 3 all go to readSections, which chooses its SQL by kind again. Kind 2,
     * negative kinds and any other value fall through to readPosts, so an unknown kind yields a
     * post list rather than an error.
     */
    override fun invoke(p1: SQLiteConnection): Any {
        return when (kind) {
            0, 1, 3 -> readSections(p1)
            else -> readPosts(p1)
        }
    }

    private fun readSections(p1: SQLiteConnection): List<Section> {
        // Kind 3 shares kind 0's query. Inside this method any other kind can only be 1, because
        // invoke sends nothing else here.
        val sql = when (kind) {
            0, 3 -> "SELECT * FROM section WHERE tabType = 'Ranking' ORDER BY insertIndex "
            else -> "SELECT * FROM section WHERE sectionType = 'FEATURED_THEME'"
        }
        // The finally block closes the statement, so a missing column or a failed conversion does
        // not leave it open.
        val _stmt = p1.prepare(sql)
        try {
            // Positions are looked up once before the loop. getColumnIndexOrThrow throws if the
            // SELECT * result has no column with that name.
            val _colTabType: Int = getColumnIndexOrThrow(_stmt, "tabType")
            val _colTagId: Int = getColumnIndexOrThrow(_stmt, "tagId")
            val _colSectionType: Int = getColumnIndexOrThrow(_stmt, "sectionType")
            val _colSectionLayout: Int = getColumnIndexOrThrow(_stmt, "sectionLayout")
            val _colInsertIndex: Int = getColumnIndexOrThrow(_stmt, "insertIndex")
            val _colLabel: Int = getColumnIndexOrThrow(_stmt, "label")
            val _colSectionWords: Int = getColumnIndexOrThrow(_stmt, "words")
            // A table with no matching rows gives an empty list, not null.
            val _result: MutableList<Section> = mutableListOf()
            while (_stmt.step()) {
                val _item: Section
                val _tmpTabType: String
                _tmpTabType = _stmt.getText(_colTabType)
                val _tmpTagId: String
                _tmpTagId = _stmt.getText(_colTagId)
                val _tmpSectionType: SectionType
                val _tmp: String
                _tmp = _stmt.getText(_colSectionType)
                // The dao converter turns the stored text into a SectionType, and what it does
                // with unknown text depends on that converter.
                _tmpSectionType = dao.toSectionType(_tmp)
                val _tmpSectionLayout: SectionLayout
                val _tmp_1: String
                _tmp_1 = _stmt.getText(_colSectionLayout)
                _tmpSectionLayout = dao.toSectionLayout(_tmp_1)
                val _tmpInsertIndex: Int
                // The value is read as a 64-bit Long and narrowed to Int. A stored 4294967297
                // would become 1, so only values within Int range survive unchanged.
                _tmpInsertIndex = _stmt.getLong(_colInsertIndex).toInt()
                val _tmpLabel: String
                _tmpLabel = _stmt.getText(_colLabel)
                val _tmpWords: SectionWords
                val _tmp_2: String
                _tmp_2 = _stmt.getText(_colSectionWords)
                // If the words converter returns null, the whole read stops with an
                // IllegalStateException, so one unparsable row fails the query instead of being
                // skipped.
                _tmpWords = ColumnConverters.parseSectionWords(_tmp_2) ?: error("Expected NON-NULL 'com.draratro.nfx.app.sfrc.database.item.entity.SectionWords', but it was NULL.")
                // The arguments are positional and must follow the order of the Section
                // constructor.
                _item = Section(_tmpTabType,_tmpTagId,_tmpSectionType,_tmpSectionLayout,_tmpInsertIndex,_tmpLabel,_tmpWords)
                _result.add(_item)
            }
            return _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Returns the posts linked under parentId 'bookmark' in post_reference, minus those linked
     * under 'bookmark_read_history'. A post linked under both parents is left out.
     */
    private fun readPosts(p1: SQLiteConnection): List<Post> {
        val _stmt = p1.prepare(
            """
            SELECT * FROM post 
            WHERE uid 
            IN  (SELECT childId FROM post_reference WHERE parentId = ? ORDER BY childOrder)
            AND uid NOT IN (SELECT childId FROM post_reference WHERE parentId = ? ORDER BY childOrder)
            """
        )
        try {
            var _argIndex: Int = 1
            // The first placeholder feeds the IN list and the second feeds the NOT IN list.
            // Swapping them would return read-history posts that are not bookmarked.
            _stmt.bindText(_argIndex, "bookmark")
            _argIndex = 2
            _stmt.bindText(_argIndex, "bookmark_read_history")
            val _colUid: Int = getColumnIndexOrThrow(_stmt, "uid")
            val _colNetworkId: Int = getColumnIndexOrThrow(_stmt, "networkId")
            val _colCode: Int = getColumnIndexOrThrow(_stmt, "code")
            val _colFeedId: Int = getColumnIndexOrThrow(_stmt, "feedId")
            val _colDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
            val _colLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
            val _colCreated: Int = getColumnIndexOrThrow(_stmt, "created")
            val _colUpdated: Int = getColumnIndexOrThrow(_stmt, "updated")
            val _colRankingViewCount: Int = getColumnIndexOrThrow(_stmt, "rankingViewCount")
            val _colRankingTrend: Int = getColumnIndexOrThrow(_stmt, "rankingTrend")
            val _colRankingPosition: Int = getColumnIndexOrThrow(_stmt, "rankingPosition")
            val _colRankingPositionDiff: Int = getColumnIndexOrThrow(_stmt, "rankingPositionDiff")
            val _colContact: Int = getColumnIndexOrThrow(_stmt, "contact")
            val _colContentsJson: Int = getColumnIndexOrThrow(_stmt, "contentsJson")
            val _colTopNews: Int = getColumnIndexOrThrow(_stmt, "topNews")
            val _colMediaAdsJson: Int = getColumnIndexOrThrow(_stmt, "mediaAdsJson")
            val _colAnalytics: Int = getColumnIndexOrThrow(_stmt, "analytics")
            val _result: MutableList<Post> = mutableListOf()
            while (_stmt.step()) {
                val _item: Post
                val _tmpUid: String
                _tmpUid = _stmt.getText(_colUid)
                val _tmpNetworkId: String
                _tmpNetworkId = _stmt.getText(_colNetworkId)
                val _tmpCode: String
                _tmpCode = _stmt.getText(_colCode)
                val _tmpFeedId: String
                _tmpFeedId = _stmt.getText(_colFeedId)
                val _tmpDeleted: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_colDeleted).toInt()
                // Any nonzero stored value counts as deleted: 0 gives false, while 1 or 2 both
                // give true.
                _tmpDeleted = _tmp != 0
                val _tmpLanguage: String
                _tmpLanguage = _stmt.getText(_colLanguage)
                val _tmpCreated: Long
                _tmpCreated = _stmt.getLong(_colCreated)
                val _tmpUpdated: Long
                _tmpUpdated = _stmt.getLong(_colUpdated)
                val _tmpRankingViewCount: Int
                // The view count, position and position diff are narrowed from Long to Int in the
                // same way as insertIndex.
                _tmpRankingViewCount = _stmt.getLong(_colRankingViewCount).toInt()
                val _tmpRankingTrend: String
                _tmpRankingTrend = _stmt.getText(_colRankingTrend)
                val _tmpRankingPosition: Int
                _tmpRankingPosition = _stmt.getLong(_colRankingPosition).toInt()
                val _tmpRankingPositionDiff: Int
                _tmpRankingPositionDiff = _stmt.getLong(_colRankingPositionDiff).toInt()
                val _tmpContact: Contact
                val _tmp_1: String
                _tmp_1 = _stmt.getText(_colContact)
                                // No null fallback is applied to the contact parse, unlike topNews
                                // below.
                                _tmpContact = ColumnConverters.parseContact(_tmp_1)
                val _tmpContentsJson: String
                _tmpContentsJson = _stmt.getText(_colContentsJson)
                val _tmpTopNews: TopNews
                val _tmp_2: String
                _tmp_2 = _stmt.getText(_colTopNews)
                // If the TopNews parse returns null, an IllegalStateException is thrown and the
                // rows already collected are dropped with it.
                _tmpTopNews = ColumnConverters.parseTopNews(_tmp_2) ?: error("Expected NON-NULL 'com.draratro.nfx.app.sfrc.scp.response.TopNews', but it was NULL.")
                val _tmpMediaAdsJson: String
                _tmpMediaAdsJson = _stmt.getText(_colMediaAdsJson)
                val _tmpAnalytics: String
                _tmpAnalytics = _stmt.getText(_colAnalytics)
                // The seventeen positional arguments must match the order of the Post constructor.
                // Many are Strings, so a swapped pair would still compile but fill the wrong
                // fields.
                _item = Post(_tmpUid,_tmpNetworkId,_tmpCode,_tmpFeedId,_tmpDeleted,_tmpLanguage,_tmpCreated,_tmpUpdated,_tmpRankingViewCount,_tmpRankingTrend,_tmpRankingPosition,_tmpRankingPositionDiff,_tmpContact,_tmpContentsJson,_tmpTopNews,_tmpMediaAdsJson,_tmpAnalytics)
                _result.add(_item)
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
}

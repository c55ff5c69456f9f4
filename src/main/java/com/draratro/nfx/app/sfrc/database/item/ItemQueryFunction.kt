/*
 * Runs one of seventeen SELECT branches against an already open SQLite connection, picked by
 * caseIndex, and maps the rows into PostReference, Section, Feed, Post or Tag objects. Each branch
 * prepares its statement and binds parentUid at index 1. It then resolves every column position by
 * name once, steps through the rows, narrows integer columns to Int or Boolean, and passes the
 * text of composite columns to parse functions reached through converter.lock before closing the
 * statement in a finally block. Multi-row branches return a MutableList that is empty when nothing
 * matches, while the uid and tagId lookups read at most one row and return the entity or null. The
 * declared result is Any?, so a caller has to know which caseIndex it passed in order to cast the
 * value back. Several indices run the same SQL and mapping as another: 9 as 0, 14 as 1, 12 as 4,
 * 10 as 7, 13 as 8 and 15 as 11.
 */
package com.draratro.nfx.app.sfrc.database.item

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.draratro.nfx.app.sfrc.common.SectionLayout
import com.draratro.nfx.app.sfrc.common.SectionType
import com.draratro.nfx.app.sfrc.database.item.entity.Feed
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.Section
import com.draratro.nfx.app.sfrc.database.item.entity.SectionWords
import com.draratro.nfx.app.sfrc.database.item.entity.Tag
import com.draratro.nfx.app.sfrc.scp.response.Contact
import com.draratro.nfx.app.sfrc.scp.response.Image
import com.draratro.nfx.app.sfrc.scp.response.TopNews
import com.draratro.nfx.app.sfrc.scp.response.WebViewExtraInfo
import app.feed.cache.LayoutInfo
import app.feed.cache.TopNewsExtractInfo

// Runs one of the item queries, chosen by caseIndex, with parentUid bound as its only argument.
class ItemQueryFunction(
    val parentUid: String,
    val converter: ItemDao_Impl,
    val caseIndex: Int,
) : (SQLiteConnection) -> Any? {
    /**
     * Implementing the function type lets an instance be passed wherever a (SQLiteConnection) ->
     * Any? is expected. The connection comes from the caller, and no branch closes it; each branch
     * closes only the statement it prepared. Any exception raised in a branch leaves invoke after
     * that statement has been closed. This covers a missing column, a throwing parser and the
     * SectionWords null check.
     */
    override fun invoke(_connection: SQLiteConnection): Any? =
        when (caseIndex) {
            // Lists every post_reference row whose parentId equals parentUid, largest saved value
            // first. An unknown parentUid gives an empty list, never null.
            0 -> {
                // The two literals join with a double space before parentId, which SQLite ignores.
                // ORDER BY saved DESC returns rows saved as 10, 30 and 20 in the order 30, 20, 10.
                val _sql =
                    "SELECT * FROM post_reference WHERE " +
                        " parentId = ? ORDER BY saved DESC"
                // prepare sits outside the try because if compiling fails there is no statement to
                // close, and _stmt is never assigned.
                val _stmt = _connection.prepare(_sql)
                try {
                    // SQLite parameter positions start at 1, so the only placeholder is position
                    // 1. _argIndex is never advanced because nothing else is bound.
                    var _argIndex = 1
                    // bindText fills the placeholder with parentUid as text, so the value is
                    // compared as data and not spliced into the SQL string.
                    _stmt.bindText(_argIndex, parentUid)
                    // Every column position is looked up by name before the first step and reused
                    // for each row. getColumnIndexOrThrow throws when the result has no column of
                    // that name, so a renamed column fails here before any row is read.
                    val _columnIndexOfParentId = getColumnIndexOrThrow(_stmt, "parentId")
                    val _columnIndexOfChildId = getColumnIndexOrThrow(_stmt, "childId")
                    val _columnIndexOfChildOrder = getColumnIndexOrThrow(_stmt, "childOrder")
                    val _columnIndexOfEnable = getColumnIndexOrThrow(_stmt, "enable")
                    val _columnIndexOfIsNew = getColumnIndexOrThrow(_stmt, "isNew")
                    val _columnIndexOfSaved = getColumnIndexOrThrow(_stmt, "saved")
                    val _columnIndexOfTopNewsExtractInfo =
                        getColumnIndexOrThrow(_stmt, "topNewsExtractInfo")
                    val _columnIndexOfLayoutInfo = getColumnIndexOrThrow(_stmt, "layoutInfo")
                    // The list is created before stepping, so a query with no matches still
                    // returns an empty list rather than null.
                    val _result = mutableListOf<PostReference>()
                    // step moves to the next row and returns false when no rows remain. The loop
                    // therefore runs exactly once per matching row.
                    while (_stmt.step()) {
                        val _item: PostReference
                        val _tmpParentId: String
                        // parentId and childId are read with getText and no NULL check, and both
                        // are stored as non-null Strings.
                        _tmpParentId = _stmt.getText(_columnIndexOfParentId)
                        val _tmpChildId: String
                        _tmpChildId = _stmt.getText(_columnIndexOfChildId)
                        val _tmpChildOrder: Int
                        // childOrder is read as a 64-bit integer and narrowed with toInt, which
                        // keeps only the low 32 bits. 7 stays 7, and 4294967303 would also become
                        // 7.
                        _tmpChildOrder = _stmt.getLong(_columnIndexOfChildOrder).toInt()
                        val _tmpEnable: Boolean
                        val _tmp: Int
                        // SQLite has no boolean type, so enable is stored as an integer.
                        _tmp = _stmt.getLong(_columnIndexOfEnable).toInt()
                        // Any non-zero Int means true. 1 and 5 both give true, and only 0 gives
                        // false.
                        _tmpEnable = _tmp != 0
                        val _tmpIsNew: Boolean
                        val _tmp_1: Int
                        // isNew goes through the same integer-to-Int-to-Boolean path as enable.
                        _tmp_1 = _stmt.getLong(_columnIndexOfIsNew).toInt()
                        _tmpIsNew = _tmp_1 != 0
                        val _tmpSaved: Long
                        // saved stays a Long with its full range, unlike childOrder. It is also
                        // the column this branch sorts on.
                        _tmpSaved = _stmt.getLong(_columnIndexOfSaved)
                        // The parsed value is nullable, while the text handed to the parser is
                        // read as a non-null String.
                        val _tmpTopNewsExtractInfo: TopNewsExtractInfo?
                        val _tmp_2: String
                        // topNewsExtractInfo is read without an isNull check, unlike layoutInfo
                        // below.
                        _tmp_2 = _stmt.getText(_columnIndexOfTopNewsExtractInfo)
                        // with(converter.lock) makes converter.lock the receiver, so
                        // parseExtractInfo is resolved against it. Whatever it returns, null
                        // included, is stored in the PostReference unchanged.
                        _tmpTopNewsExtractInfo =
                            with(converter.lock) {
                                parseExtractInfo(
                                    _tmp_2,
                                )
                            }
                        // layoutInfo is the only column in this mapping checked for NULL first. A
                        // NULL cell becomes a null String, so parseData is called with a nullable
                        // argument.
                        val _tmpLayoutInfo: LayoutInfo?
                        val _tmp_3: String?
                        if (_stmt.isNull(_columnIndexOfLayoutInfo)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _stmt.getText(_columnIndexOfLayoutInfo)
                        }
                        // parseData also runs with converter.lock as receiver. It is invoked even
                        // when the text is null, and its result may itself be null.
                        _tmpLayoutInfo =
                            with(converter.lock) {
                                parseData(
                                    _tmp_3,
                                )
                            }
                        // Arguments are positional, so their order must track the PostReference
                        // constructor: parentId, childId, childOrder, enable, isNew, saved,
                        // extract info, layout info. Swapping the two Strings or the two Booleans
                        // would still compile.
                        _item =
                            PostReference(
                                _tmpParentId,
                                _tmpChildId,
                                _tmpChildOrder,
                                _tmpEnable,
                                _tmpIsNew,
                                _tmpSaved,
                                _tmpTopNewsExtractInfo,
                                _tmpLayoutInfo,
                            )
                        // Rows are appended in the order step returns them, so the list keeps the
                        // SQL ordering.
                        _result.add(_item)
                    }
                    // The list is the value of the try block. It is returned after finally has
                    // closed the statement.
                    _result
                } finally {
                    // Closing in finally releases the statement on every path, including
                    // exceptions from column lookup or from a parser partway through the rows.
                    _stmt.close()
                }
            }
            // Returns the sections whose tagId equals parentUid, limited to rows whose tabType is
            // the literal BlendNews.
            1 -> {
                // The tabType value is written into the SQL text rather than bound, so tagId is
                // the only placeholder.
                val _sql = "SELECT * FROM section WHERE tabType = 'BlendNews' AND tagId = ?"
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    // parentUid is compared with section.tagId here, not with any parent column.
                    _stmt.bindText(_argIndex, parentUid)
                    val _columnIndexOfTabType = getColumnIndexOrThrow(_stmt, "tabType")
                    val _columnIndexOfTagId = getColumnIndexOrThrow(_stmt, "tagId")
                    // sectionType and sectionLayout hold text that is turned into typed values per
                    // row further down.
                    val _columnIndexOfSectionType = getColumnIndexOrThrow(_stmt, "sectionType")
                    val _columnIndexOfSectionLayout = getColumnIndexOrThrow(_stmt, "sectionLayout")
                    val _columnIndexOfInsertIndex = getColumnIndexOrThrow(_stmt, "insertIndex")
                    val _columnIndexOfLabel = getColumnIndexOrThrow(_stmt, "label")
                    val _columnIndexOfWords = getColumnIndexOrThrow(_stmt, "words")
                    // The SQL has no ORDER BY, so the order of sections comes from SQLite and is
                    // not fixed by the query.
                    val _result = mutableListOf<Section>()
                    while (_stmt.step()) {
                        val _item: Section
                        val _tmpTabType: String
                        _tmpTabType = _stmt.getText(_columnIndexOfTabType)
                        val _tmpTagId: String
                        _tmpTagId = _stmt.getText(_columnIndexOfTagId)
                        val _tmpSectionType: SectionType
                        val _tmp: String
                        // The raw sectionType text goes to converter.toSectionType directly, not
                        // through converter.lock. The result is declared non-null.
                        _tmp = _stmt.getText(_columnIndexOfSectionType)
                        _tmpSectionType = converter.toSectionType(_tmp)
                        val _tmpSectionLayout: SectionLayout
                        val _tmp_1: String
                        _tmp_1 = _stmt.getText(_columnIndexOfSectionLayout)
                        // sectionLayout uses the same direct converter call as sectionType,
                        // through toSectionLayout.
                        _tmpSectionLayout = converter.toSectionLayout(_tmp_1)
                        val _tmpInsertIndex: Int
                        // insertIndex is narrowed from Long to Int with toInt, keeping the low 32
                        // bits.
                        _tmpInsertIndex = _stmt.getLong(_columnIndexOfInsertIndex).toInt()
                        val _tmpLabel: String
                        // label is read with getText and no NULL check, and is stored as a
                        // non-null String.
                        _tmpLabel = _stmt.getText(_columnIndexOfLabel)
                        val _tmpWords: SectionWords
                        val _tmp_2: String
                        _tmp_2 = _stmt.getText(_columnIndexOfWords)
                        // parseSectionWords returns a nullable value, but Section needs a non-null
                        // SectionWords, so the result is checked before use.
                        val _tmp_3: SectionWords? =
                            with(converter.lock) {
                                parseSectionWords(
                                    _tmp_2,
                                )
                            }
                        // A null parse aborts the whole query: sections already collected are
                        // discarded, nothing is returned, and finally still closes the statement.
                        if (_tmp_3 == null) {
                            throw IllegalStateException(
                                "Expected NON-NULL 'com.draratro.nfx.app.sfrc.database.item.entity.SectionWords', but it was NULL.",
                            )
                        } else {
                            // Past the null check the value is known to be non-null and can be
                            // passed to the constructor.
                            _tmpWords = _tmp_3
                        }
                        // Constructor order is tabType, tagId, type, layout, insertIndex, label,
                        // words. Three of these are Strings, so a swap would compile silently.
                        _item =
                            Section(
                                _tmpTabType,
                                _tmpTagId,
                                _tmpSectionType,
                                _tmpSectionLayout,
                                _tmpInsertIndex,
                                _tmpLabel,
                                _tmpWords,
                            )
                        _result.add(_item)
                    }
                    // An empty list comes back when no section under BlendNews carries this tagId.
                    _result
                } finally {
                    _stmt.close()
                }
            }
            // Same post_reference columns and mapping as case 0, but without ORDER BY. The order
            // of the references is left to SQLite.
            2 -> {
                // The two literals join into one WHERE clause on parentId. Leaving out any ORDER
                // BY is the only difference from case 0.
                val _sql = "SELECT * FROM post_reference WHERE " + " parentId = ?"
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    // The single placeholder takes parentUid at position 1, as in every other
                    // branch.
                    _stmt.bindText(_argIndex, parentUid)
                    val _columnIndexOfParentId = getColumnIndexOrThrow(_stmt, "parentId")
                    val _columnIndexOfChildId = getColumnIndexOrThrow(_stmt, "childId")
                    val _columnIndexOfChildOrder = getColumnIndexOrThrow(_stmt, "childOrder")
                    val _columnIndexOfEnable = getColumnIndexOrThrow(_stmt, "enable")
                    val _columnIndexOfIsNew = getColumnIndexOrThrow(_stmt, "isNew")
                    val _columnIndexOfSaved = getColumnIndexOrThrow(_stmt, "saved")
                    val _columnIndexOfTopNewsExtractInfo =
                        getColumnIndexOrThrow(_stmt, "topNewsExtractInfo")
                    val _columnIndexOfLayoutInfo = getColumnIndexOrThrow(_stmt, "layoutInfo")
                    // Zero matching references produce an empty list.
                    val _result = mutableListOf<PostReference>()
                    while (_stmt.step()) {
                        val _item: PostReference
                        val _tmpParentId: String
                        _tmpParentId = _stmt.getText(_columnIndexOfParentId)
                        val _tmpChildId: String
                        _tmpChildId = _stmt.getText(_columnIndexOfChildId)
                        val _tmpChildOrder: Int
                        // childOrder is narrowed to Int, but unlike case 11 it plays no part in
                        // the row order here.
                        _tmpChildOrder = _stmt.getLong(_columnIndexOfChildOrder).toInt()
                        val _tmpEnable: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfEnable).toInt()
                        // enable becomes true for any non-zero stored value.
                        _tmpEnable = _tmp != 0
                        val _tmpIsNew: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _stmt.getLong(_columnIndexOfIsNew).toInt()
                        _tmpIsNew = _tmp_1 != 0
                        val _tmpSaved: Long
                        _tmpSaved = _stmt.getLong(_columnIndexOfSaved)
                        val _tmpTopNewsExtractInfo: TopNewsExtractInfo?
                        val _tmp_2: String
                        // The extract info text is read as non-null and parsed with converter.lock
                        // as receiver.
                        _tmp_2 = _stmt.getText(_columnIndexOfTopNewsExtractInfo)
                        _tmpTopNewsExtractInfo =
                            with(converter.lock) {
                                parseExtractInfo(
                                    _tmp_2,
                                )
                            }
                        val _tmpLayoutInfo: LayoutInfo?
                        val _tmp_3: String?
                        if (_stmt.isNull(_columnIndexOfLayoutInfo)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _stmt.getText(_columnIndexOfLayoutInfo)
                        }
                        _tmpLayoutInfo =
                            with(converter.lock) {
                                parseData(
                                    _tmp_3,
                                )
                            }
                        // Built with the same positional order as in case 0.
                        _item =
                            PostReference(
                                _tmpParentId,
                                _tmpChildId,
                                _tmpChildOrder,
                                _tmpEnable,
                                _tmpIsNew,
                                _tmpSaved,
                                _tmpTopNewsExtractInfo,
                                _tmpLayoutInfo,
                            )
                        _result.add(_item)
                    }
                    // The list is returned after the statement is closed in finally.
                    _result
                } finally {
                    _stmt.close()
                }
            }
            // Looks up one feed by uid. It returns a single Feed when a row matches and null
            // otherwise, never a list.
            3 -> {
                // uid is the only filter. The branch reads at most one row whether or not uid is
                // unique in the table.
                val _sql = "SELECT * FROM feed WHERE uid = ?"
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, parentUid)
                    // All ten feed columns are resolved up front, so a schema missing any of them
                    // throws before the lookup reads a row.
                    val _columnIndexOfUid = getColumnIndexOrThrow(_stmt, "uid")
                    val _columnIndexOfNetworkId = getColumnIndexOrThrow(_stmt, "networkId")
                    val _columnIndexOfCode = getColumnIndexOrThrow(_stmt, "code")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfUrl = getColumnIndexOrThrow(_stmt, "url")
                    val _columnIndexOfContact = getColumnIndexOrThrow(_stmt, "contact")
                    val _columnIndexOfOfficial = getColumnIndexOrThrow(_stmt, "official")
                    val _columnIndexOfKwService = getColumnIndexOrThrow(_stmt, "kwService")
                    val _columnIndexOfKwAttribution = getColumnIndexOrThrow(_stmt, "kwAttribution")
                    val _columnIndexOfOriginalFeedJson =
                        getColumnIndexOrThrow(_stmt, "originalFeedJson")
                    // _result is a val assigned in both arms of the if, which the compiler checks
                    // as definite assignment.
                    val _result: Feed?
                    if (_stmt.step()) {
                        val _tmpUid: String
                        // uid, networkId, code, description and url are all read as non-null text
                        // with no NULL check.
                        _tmpUid = _stmt.getText(_columnIndexOfUid)
                        val _tmpNetworkId: String
                        _tmpNetworkId = _stmt.getText(_columnIndexOfNetworkId)
                        val _tmpCode: String
                        _tmpCode = _stmt.getText(_columnIndexOfCode)
                        val _tmpDescription: String
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                        val _tmpUrl: String
                        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                        val _tmpContact: Contact?
                        val _tmp: String
                        // contact text is read without a NULL check and handed to parseContact.
                        _tmp = _stmt.getText(_columnIndexOfContact)
                        // parseContact runs with converter.lock as receiver. A null result is
                        // kept, since the field type is Contact?.
                        _tmpContact =
                            with(converter.lock) {
                                parseContact(
                                    _tmp,
                                )
                            }
                        val _tmpOfficial: Int
                        // official is kept as an Int, not converted to Boolean, so stored values
                        // such as 2 reach Feed unchanged apart from toInt narrowing.
                        _tmpOfficial = _stmt.getLong(_columnIndexOfOfficial).toInt()
                        val _tmpKwService: String
                        // kwService and kwAttribution are plain text columns stored as read.
                        _tmpKwService = _stmt.getText(_columnIndexOfKwService)
                        val _tmpKwAttribution: String
                        _tmpKwAttribution = _stmt.getText(_columnIndexOfKwAttribution)
                        val _tmpOriginalFeedJson: String
                        // originalFeedJson is passed through as raw text and not parsed here.
                        _tmpOriginalFeedJson = _stmt.getText(_columnIndexOfOriginalFeedJson)
                        // Constructor order is uid, networkId, code, description, url, contact,
                        // official, kwService, kwAttribution, originalFeedJson. Five leading
                        // Strings in a row make a swap easy to miss.
                        _result =
                            Feed(
                                _tmpUid,
                                _tmpNetworkId,
                                _tmpCode,
                                _tmpDescription,
                                _tmpUrl,
                                _tmpContact,
                                _tmpOfficial,
                                _tmpKwService,
                                _tmpKwAttribution,
                                _tmpOriginalFeedJson,
                            )
                    } else {
                        // No matching uid leaves the result null, and the caller gets null rather
                        // than an exception.
                        _result = null
                    }
                    // The nullable Feed is the try block's value. finally closes the statement
                    // before it is returned.
                    _result
                } finally {
                    _stmt.close()
                }
            }
            // Looks up one post by uid. It returns the Post or null and reads at most one row.
            4 -> {
                // Same SQL as case 12, and the mapping below matches it field for field.
                val _sql = "SELECT * FROM post WHERE uid = ?"
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, parentUid)
                    // Seventeen post columns are resolved before the step, and any missing name
                    // throws immediately.
                    val _columnIndexOfUid = getColumnIndexOrThrow(_stmt, "uid")
                    val _columnIndexOfNetworkId = getColumnIndexOrThrow(_stmt, "networkId")
                    val _columnIndexOfCode = getColumnIndexOrThrow(_stmt, "code")
                    val _columnIndexOfFeedId = getColumnIndexOrThrow(_stmt, "feedId")
                    val _columnIndexOfDeleted = getColumnIndexOrThrow(_stmt, "deleted")
                    val _columnIndexOfLanguage = getColumnIndexOrThrow(_stmt, "language")
                    val _columnIndexOfCreated = getColumnIndexOrThrow(_stmt, "created")
                    val _columnIndexOfUpdated = getColumnIndexOrThrow(_stmt, "updated")
                    val _columnIndexOfRankingViewCount =
                        getColumnIndexOrThrow(_stmt, "rankingViewCount")
                    val _columnIndexOfRankingTrend = getColumnIndexOrThrow(_stmt, "rankingTrend")
                    val _columnIndexOfRankingPosition =
                        getColumnIndexOrThrow(_stmt, "rankingPosition")
                    val _columnIndexOfRankingPositionDiff =
                        getColumnIndexOrThrow(_stmt, "rankingPositionDiff")
                    val _columnIndexOfContact = getColumnIndexOrThrow(_stmt, "contact")
                    val _columnIndexOfContentsJson = getColumnIndexOrThrow(_stmt, "contentsJson")
                    val _columnIndexOfTopNews = getColumnIndexOrThrow(_stmt, "topNews")
                    val _columnIndexOfMediaAdsJson = getColumnIndexOrThrow(_stmt, "mediaAdsJson")
                    val _columnIndexOfAnalytics = getColumnIndexOrThrow(_stmt, "analytics")
                    // The result is nullable because the uid may match nothing.
                    val _result: Post?
                    if (_stmt.step()) {
                        val _tmpUid: String
                        _tmpUid = _stmt.getText(_columnIndexOfUid)
                        val _tmpNetworkId: String
                        _tmpNetworkId = _stmt.getText(_columnIndexOfNetworkId)
                        val _tmpCode: String
                        _tmpCode = _stmt.getText(_columnIndexOfCode)
                        val _tmpFeedId: String
                        _tmpFeedId = _stmt.getText(_columnIndexOfFeedId)
                        val _tmpDeleted: Boolean
                        val _tmp: Int
                        // deleted is stored as an integer.
                        _tmp = _stmt.getLong(_columnIndexOfDeleted).toInt()
                        // deleted becomes a Boolean under the same rule as elsewhere: 0 gives
                        // false, and any other Int gives true.
                        _tmpDeleted = _tmp != 0
                        val _tmpLanguage: String
                        _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
                        val _tmpCreated: Long
                        // created and updated stay Long, so they are not narrowed the way the
                        // ranking counters are.
                        _tmpCreated = _stmt.getLong(_columnIndexOfCreated)
                        val _tmpUpdated: Long
                        _tmpUpdated = _stmt.getLong(_columnIndexOfUpdated)
                        val _tmpRankingViewCount: Int
                        // rankingViewCount is narrowed with toInt. 3000000000 does not fit in an
                        // Int and would come out negative, as -1294967296.
                        _tmpRankingViewCount = _stmt.getLong(_columnIndexOfRankingViewCount).toInt()
                        val _tmpRankingTrend: String
                        // rankingTrend is stored as text exactly as read.
                        _tmpRankingTrend = _stmt.getText(_columnIndexOfRankingTrend)
                        val _tmpRankingPosition: Int
                        // rankingPosition is narrowed the same way as rankingViewCount.
                        _tmpRankingPosition = _stmt.getLong(_columnIndexOfRankingPosition).toInt()
                        val _tmpRankingPositionDiff: Int
                        // rankingPositionDiff can be negative. toInt keeps the sign for any value
                        // in Int range, so -3 stays -3.
                        _tmpRankingPositionDiff =
                            _stmt.getLong(_columnIndexOfRankingPositionDiff).toInt()
                        val _tmpContact: Contact?
                        val _tmp_1: String
                        // contact is read as non-null text before parsing.
                        _tmp_1 = _stmt.getText(_columnIndexOfContact)
                        // parseContact uses converter.lock as receiver and may return null, which
                        // Post accepts.
                        _tmpContact =
                            with(converter.lock) {
                                parseContact(
                                    _tmp_1,
                                )
                            }
                        val _tmpContentsJson: String
                        // contentsJson is kept as raw text. Only contact and topNews are parsed in
                        // this mapping.
                        _tmpContentsJson = _stmt.getText(_columnIndexOfContentsJson)
                        val _tmpTopNews: TopNews?
                        val _tmp_2: String
                        // topNews text is read without a NULL check.
                        _tmp_2 = _stmt.getText(_columnIndexOfTopNews)
                        // parseTopNews runs with converter.lock as receiver, and its nullable
                        // result is stored as is.
                        _tmpTopNews =
                            with(converter.lock) {
                                parseTopNews(
                                    _tmp_2,
                                )
                            }
                        val _tmpMediaAdsJson: String
                        // mediaAdsJson and analytics are passed through unparsed.
                        _tmpMediaAdsJson = _stmt.getText(_columnIndexOfMediaAdsJson)
                        val _tmpAnalytics: String
                        _tmpAnalytics = _stmt.getText(_columnIndexOfAnalytics)
                        // Post takes seventeen positional arguments: four Strings, deleted,
                        // language, two Longs, view count, trend, position, diff, contact,
                        // contents, topNews, media ads, analytics. Any change to the constructor
                        // must be mirrored here and in cases 8, 12 and 13.
                        _result =
                            Post(
                                _tmpUid,
                                _tmpNetworkId,
                                _tmpCode,
                                _tmpFeedId,
                                _tmpDeleted,
                                _tmpLanguage,
                                _tmpCreated,
                                _tmpUpdated,
                                _tmpRankingViewCount,
                                _tmpRankingTrend,
                                _tmpRankingPosition,
                                _tmpRankingPositionDiff,
                                _tmpContact,
                                _tmpContentsJson,
                                _tmpTopNews,
                                _tmpMediaAdsJson,
                                _tmpAnalytics,
                            )
                    } else {
                        // No row for this uid gives null.
                        _result = null
                    }
                    // Returned after finally has closed the statement.
                    _result
                } finally {
                    _stmt.close()
                }
            }
            // Looks up one tag by tagId. It returns the Tag or null and reads at most one row.
            5 -> {
                // tagId is the only filter, and parentUid supplies its value.
                val _sql = "SELECT * FROM tag WHERE tagId = ?"
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, parentUid)
                    // Thirteen tag columns are resolved before the step, and a missing one throws
                    // at once.
                    val _columnIndexOfTagId = getColumnIndexOrThrow(_stmt, "tagId")
                    val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfImage = getColumnIndexOrThrow(_stmt, "image")
                    val _columnIndexOfItemSortPolicy = getColumnIndexOrThrow(_stmt, "itemSortPolicy")
                    val _columnIndexOfTemplate = getColumnIndexOrThrow(_stmt, "template")
                    val _columnIndexOfItemsFrom = getColumnIndexOrThrow(_stmt, "itemsFrom")
                    val _columnIndexOfInitialPosition = getColumnIndexOrThrow(_stmt, "initialPosition")
                    val _columnIndexOfPositionEditable =
                        getColumnIndexOrThrow(_stmt, "positionEditable")
                    val _columnIndexOfHideable = getColumnIndexOrThrow(_stmt, "hideable")
                    val _columnIndexOfResetItem = getColumnIndexOrThrow(_stmt, "resetItem")
                    val _columnIndexOfShowInitial = getColumnIndexOrThrow(_stmt, "showInitial")
                    val _columnIndexOfWebviewExtraInfo =
                        getColumnIndexOrThrow(_stmt, "webviewExtraInfo")
                    // Nullable because no tag may carry this id.
                    val _result: Tag?
                    if (_stmt.step()) {
                        val _tmpTagId: String
                        // tagId, name and description are read as non-null text.
                        _tmpTagId = _stmt.getText(_columnIndexOfTagId)
                        val _tmpName: String
                        _tmpName = _stmt.getText(_columnIndexOfName)
                        val _tmpDescription: String
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                        val _tmpImage: Image?
                        val _tmp: String
                        // image is read as text and parsed into an Image.
                        _tmp = _stmt.getText(_columnIndexOfImage)
                        // parseImage runs with converter.lock as receiver, and a null result is
                        // stored since the field type is Image?.
                        _tmpImage =
                            with(converter.lock) {
                                parseImage(
                                    _tmp,
                                )
                            }
                        val _tmpItemSortPolicy: String
                        // itemSortPolicy and itemsFrom stay as raw text and are not parsed.
                        _tmpItemSortPolicy = _stmt.getText(_columnIndexOfItemSortPolicy)
                        val _tmpTemplate: Int
                        // template is an integer column narrowed to Int.
                        _tmpTemplate = _stmt.getLong(_columnIndexOfTemplate).toInt()
                        val _tmpItemsFrom: String
                        _tmpItemsFrom = _stmt.getText(_columnIndexOfItemsFrom)
                        val _tmpInitialPosition: Int
                        // initialPosition is narrowed to Int with toInt.
                        _tmpInitialPosition = _stmt.getLong(_columnIndexOfInitialPosition).toInt()
                        val _tmpPositionEditable: Boolean
                        val _tmp_1: Int
                        // positionEditable is read as an integer and becomes true for any non-zero
                        // Int.
                        _tmp_1 = _stmt.getLong(_columnIndexOfPositionEditable).toInt()
                        _tmpPositionEditable = _tmp_1 != 0
                        val _tmpHideable: Boolean
                        val _tmp_2: Int
                        // hideable follows the same non-zero-is-true rule.
                        _tmp_2 = _stmt.getLong(_columnIndexOfHideable).toInt()
                        _tmpHideable = _tmp_2 != 0
                        val _tmpResetItem: Boolean
                        val _tmp_3: Int
                        // resetItem uses the same rule.
                        _tmp_3 = _stmt.getLong(_columnIndexOfResetItem).toInt()
                        _tmpResetItem = _tmp_3 != 0
                        val _tmpShowInitial: Boolean
                        val _tmp_4: Int
                        // showInitial uses the same rule. Its value of 0 or not-0 is all that
                        // matters.
                        _tmp_4 = _stmt.getLong(_columnIndexOfShowInitial).toInt()
                        _tmpShowInitial = _tmp_4 != 0
                        val _tmpWebviewExtraInfo: WebViewExtraInfo?
                        val _tmp_5: String
                        // webviewExtraInfo text is read without a NULL check.
                        _tmp_5 = _stmt.getText(_columnIndexOfWebviewExtraInfo)
                        // parseWebViewExtraInfo runs with converter.lock as receiver, and its
                        // nullable result is stored as is.
                        _tmpWebviewExtraInfo =
                            with(converter.lock) {
                                parseWebViewExtraInfo(
                                    _tmp_5,
                                )
                            }
                        // Tag takes thirteen positional arguments. The four Booleans
                        // positionEditable, hideable, resetItem and showInitial sit side by side,
                        // so reordering them would compile and silently swap flags.
                        _result =
                            Tag(
                                _tmpTagId,
                                _tmpName,
                                _tmpDescription,
                                _tmpImage,
                                _tmpItemSortPolicy,
                                _tmpTemplate,
                                _tmpItemsFrom,
                                _tmpInitialPosition,
                                _tmpPositionEditable,
                                _tmpHideable,
                                _tmpResetItem,
                                _tmpShowInitial,
                                _tmpWebviewExtraInfo,
                            )
                    } else {
                        // No tag with this id gives null.
                        _result = null
                    }
                    // Returned once finally has run.
                    _result
                } finally {
                    _stmt.close()
                }
            }
            // Lists the feeds linked to parentUid through feed_reference, one Feed per joined row.
            6 -> {
                // Selecting only feed.* keeps the result to feed's columns, so the name lookups
                // below see feed's uid, code and so on. The inner join drops any reference whose
                // childId has no feed row. The leading newline and indentation are whitespace that
                // SQLite ignores.
                val _sql =
                    "\n" +
                        "            SELECT feed.* \n" +
                        "            FROM feed_reference INNER JOIN feed \n" +
                        "            ON feed_reference.childId = feed.uid \n" +
                        "            WHERE feed_reference.parentId = ?\n" +
                        "        "
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    // parentUid filters feed_reference.parentId, not anything in feed.
                    _stmt.bindText(_argIndex, parentUid)
                    // The same ten feed columns as case 3 are resolved, now read over many rows.
                    val _columnIndexOfUid = getColumnIndexOrThrow(_stmt, "uid")
                    val _columnIndexOfNetworkId = getColumnIndexOrThrow(_stmt, "networkId")
                    val _columnIndexOfCode = getColumnIndexOrThrow(_stmt, "code")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfUrl = getColumnIndexOrThrow(_stmt, "url")
                    val _columnIndexOfContact = getColumnIndexOrThrow(_stmt, "contact")
                    val _columnIndexOfOfficial = getColumnIndexOrThrow(_stmt, "official")
                    val _columnIndexOfKwService = getColumnIndexOrThrow(_stmt, "kwService")
                    val _columnIndexOfKwAttribution = getColumnIndexOrThrow(_stmt, "kwAttribution")
                    val _columnIndexOfOriginalFeedJson =
                        getColumnIndexOrThrow(_stmt, "originalFeedJson")
                    // The SQL has no ORDER BY, so feed order is not fixed. A feed referenced twice
                    // under the same parent appears twice, one row per reference.
                    val _result = mutableListOf<Feed>()
                    // Each joined row becomes one Feed. No rows means an empty list.
                    while (_stmt.step()) {
                        val _item: Feed
                        val _tmpUid: String
                        _tmpUid = _stmt.getText(_columnIndexOfUid)
                        val _tmpNetworkId: String
                        _tmpNetworkId = _stmt.getText(_columnIndexOfNetworkId)
                        val _tmpCode: String
                        _tmpCode = _stmt.getText(_columnIndexOfCode)
                        val _tmpDescription: String
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                        val _tmpUrl: String
                        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                        val _tmpContact: Contact?
                        val _tmp: String
                        // contact is parsed row by row with converter.lock as receiver.
                        _tmp = _stmt.getText(_columnIndexOfContact)
                        _tmpContact =
                            with(converter.lock) {
                                parseContact(
                                    _tmp,
                                )
                            }
                        val _tmpOfficial: Int
                        // official stays an Int, as in case 3.
                        _tmpOfficial = _stmt.getLong(_columnIndexOfOfficial).toInt()
                        val _tmpKwService: String
                        _tmpKwService = _stmt.getText(_columnIndexOfKwService)
                        val _tmpKwAttribution: String
                        _tmpKwAttribution = _stmt.getText(_columnIndexOfKwAttribution)
                        val _tmpOriginalFeedJson: String
                        // originalFeedJson is carried through as raw text.
                        _tmpOriginalFeedJson = _stmt.getText(_columnIndexOfOriginalFeedJson)
                        // Positional order matches the single-row mapping in case 3.
                        _item =
                            Feed(
                                _tmpUid,
                                _tmpNetworkId,
                                _tmpCode,
                                _tmpDescription,
                                _tmpUrl,
                                _tmpContact,
                                _tmpOfficial,
                                _tmpKwService,
                                _tmpKwAttribution,
                                _tmpOriginalFeedJson,
                            )
                        // Appended in join order.
                        _result.add(_item)
                    }
                    // The list is returned after the statement is closed.
                    _result
                } finally {
                    _stmt.close()
                }
            }
            // Lists the tags under parentUid whose reference is marked visible, in ascending
            // childOrder.
            7 -> {
                // Only references whose visible equals exactly 1 pass, so 0 and any other number
                // are excluded. childOrder orders the rows but is not part of tag.*, so Tag never
                // sees it. Tags without a matching tag row are dropped by the inner join.
                val _sql =
                    "\n" +
                        "            SELECT tag.* \n" +
                        "            FROM tag_reference\n" +
                        "            INNER JOIN tag ON tag_reference.childId = tag.tagId \n" +
                        "            WHERE tag_reference.parentId = ? AND tag_reference.visible = 1\n" +
                        "            ORDER BY childOrder ASC"
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    // parentUid filters tag_reference.parentId.
                    _stmt.bindText(_argIndex, parentUid)
                    // Only the tag's own columns are looked up, matching the tag.* projection.
                    val _columnIndexOfTagId = getColumnIndexOrThrow(_stmt, "tagId")
                    val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfImage = getColumnIndexOrThrow(_stmt, "image")
                    val _columnIndexOfItemSortPolicy = getColumnIndexOrThrow(_stmt, "itemSortPolicy")
                    val _columnIndexOfTemplate = getColumnIndexOrThrow(_stmt, "template")
                    val _columnIndexOfItemsFrom = getColumnIndexOrThrow(_stmt, "itemsFrom")
                    val _columnIndexOfInitialPosition = getColumnIndexOrThrow(_stmt, "initialPosition")
                    val _columnIndexOfPositionEditable =
                        getColumnIndexOrThrow(_stmt, "positionEditable")
                    val _columnIndexOfHideable = getColumnIndexOrThrow(_stmt, "hideable")
                    val _columnIndexOfResetItem = getColumnIndexOrThrow(_stmt, "resetItem")
                    val _columnIndexOfShowInitial = getColumnIndexOrThrow(_stmt, "showInitial")
                    val _columnIndexOfWebviewExtraInfo =
                        getColumnIndexOrThrow(_stmt, "webviewExtraInfo")
                    // One Tag per joined row. A tag referenced twice under the same parent would
                    // appear twice.
                    val _result = mutableListOf<Tag>()
                    // Rows arrive already sorted by childOrder and are appended in that order.
                    while (_stmt.step()) {
                        val _item: Tag
                        val _tmpTagId: String
                        _tmpTagId = _stmt.getText(_columnIndexOfTagId)
                        val _tmpName: String
                        _tmpName = _stmt.getText(_columnIndexOfName)
                        val _tmpDescription: String
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                        val _tmpImage: Image?
                        val _tmp: String
                        // The image text is parsed per row.
                        _tmp = _stmt.getText(_columnIndexOfImage)
                        // parseImage uses converter.lock as receiver, and a null result is kept.
                        _tmpImage =
                            with(converter.lock) {
                                parseImage(
                                    _tmp,
                                )
                            }
                        val _tmpItemSortPolicy: String
                        _tmpItemSortPolicy = _stmt.getText(_columnIndexOfItemSortPolicy)
                        val _tmpTemplate: Int
                        // template is narrowed to Int.
                        _tmpTemplate = _stmt.getLong(_columnIndexOfTemplate).toInt()
                        val _tmpItemsFrom: String
                        _tmpItemsFrom = _stmt.getText(_columnIndexOfItemsFrom)
                        val _tmpInitialPosition: Int
                        // initialPosition is narrowed to Int.
                        _tmpInitialPosition = _stmt.getLong(_columnIndexOfInitialPosition).toInt()
                        val _tmpPositionEditable: Boolean
                        val _tmp_1: Int
                        // positionEditable is true for any non-zero value.
                        _tmp_1 = _stmt.getLong(_columnIndexOfPositionEditable).toInt()
                        _tmpPositionEditable = _tmp_1 != 0
                        val _tmpHideable: Boolean
                        val _tmp_2: Int
                        // hideable uses the same non-zero rule.
                        _tmp_2 = _stmt.getLong(_columnIndexOfHideable).toInt()
                        _tmpHideable = _tmp_2 != 0
                        val _tmpResetItem: Boolean
                        val _tmp_3: Int
                        // resetItem uses the same rule.
                        _tmp_3 = _stmt.getLong(_columnIndexOfResetItem).toInt()
                        _tmpResetItem = _tmp_3 != 0
                        val _tmpShowInitial: Boolean
                        val _tmp_4: Int
                        // showInitial uses the same rule.
                        _tmp_4 = _stmt.getLong(_columnIndexOfShowInitial).toInt()
                        _tmpShowInitial = _tmp_4 != 0
                        val _tmpWebviewExtraInfo: WebViewExtraInfo?
                        val _tmp_5: String
                        // webviewExtraInfo is read as non-null text before parsing.
                        _tmp_5 = _stmt.getText(_columnIndexOfWebviewExtraInfo)
                        // Parsed with converter.lock as receiver, and the nullable result is
                        // stored.
                        _tmpWebviewExtraInfo =
                            with(converter.lock) {
                                parseWebViewExtraInfo(
                                    _tmp_5,
                                )
                            }
                        // Same positional order as the single tag in case 5.
                        _item =
                            Tag(
                                _tmpTagId,
                                _tmpName,
                                _tmpDescription,
                                _tmpImage,
                                _tmpItemSortPolicy,
                                _tmpTemplate,
                                _tmpItemsFrom,
                                _tmpInitialPosition,
                                _tmpPositionEditable,
                                _tmpHideable,
                                _tmpResetItem,
                                _tmpShowInitial,
                                _tmpWebviewExtraInfo,
                            )
                        _result.add(_item)
                    }
                    // Returned after finally closes the statement.
                    _result
                } finally {
                    _stmt.close()
                }
            }
            // Lists the posts referenced under parentUid, each post once, ordered by its smallest
            // childOrder among those references.
            8 -> {
                // The IN subquery yields each post at most once, even when several references
                // point at it. The correlated subquery then picks that post's lowest childOrder:
                // post A at orders 5 and 2 sorts by 2, ahead of post B at 3. References whose
                // childId has no post row produce nothing.
                val _sql =
                    "\n" +
                        "            SELECT * FROM post \n" +
                        "            WHERE uid \n" +
                        "            IN  (SELECT childId FROM post_reference WHERE parentId = ?1)\n" +
                        "            ORDER BY (SELECT MIN(childOrder) FROM post_reference WHERE parentId = ?1 AND childId = post.uid)"
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    // parentUid is bound to parameter 1, used for parentId in both subqueries.
                    _stmt.bindText(_argIndex, parentUid)
                    // The same seventeen post columns as case 4, resolved once for the whole
                    // result.
                    val _columnIndexOfUid = getColumnIndexOrThrow(_stmt, "uid")
                    val _columnIndexOfNetworkId = getColumnIndexOrThrow(_stmt, "networkId")
                    val _columnIndexOfCode = getColumnIndexOrThrow(_stmt, "code")
                    val _columnIndexOfFeedId = getColumnIndexOrThrow(_stmt, "feedId")
                    val _columnIndexOfDeleted = getColumnIndexOrThrow(_stmt, "deleted")
                    val _columnIndexOfLanguage = getColumnIndexOrThrow(_stmt, "language")
                    val _columnIndexOfCreated = getColumnIndexOrThrow(_stmt, "created")
                    val _columnIndexOfUpdated = getColumnIndexOrThrow(_stmt, "updated")
                    val _columnIndexOfRankingViewCount =
                        getColumnIndexOrThrow(_stmt, "rankingViewCount")
                    val _columnIndexOfRankingTrend = getColumnIndexOrThrow(_stmt, "rankingTrend")
                    val _columnIndexOfRankingPosition =
                        getColumnIndexOrThrow(_stmt, "rankingPosition")
                    val _columnIndexOfRankingPositionDiff =
                        getColumnIndexOrThrow(_stmt, "rankingPositionDiff")
                    val _columnIndexOfContact = getColumnIndexOrThrow(_stmt, "contact")
                    val _columnIndexOfContentsJson = getColumnIndexOrThrow(_stmt, "contentsJson")
                    val _columnIndexOfTopNews = getColumnIndexOrThrow(_stmt, "topNews")
                    val _columnIndexOfMediaAdsJson = getColumnIndexOrThrow(_stmt, "mediaAdsJson")
                    val _columnIndexOfAnalytics = getColumnIndexOrThrow(_stmt, "analytics")
                    // An empty list is returned when no reference under this parent matches a
                    // post.
                    val _result = mutableListOf<Post>()
                    // Each row is one distinct post, already in childOrder sequence.
                    while (_stmt.step()) {
                        val _item: Post
                        val _tmpUid: String
                        _tmpUid = _stmt.getText(_columnIndexOfUid)
                        val _tmpNetworkId: String
                        _tmpNetworkId = _stmt.getText(_columnIndexOfNetworkId)
                        val _tmpCode: String
                        _tmpCode = _stmt.getText(_columnIndexOfCode)
                        val _tmpFeedId: String
                        _tmpFeedId = _stmt.getText(_columnIndexOfFeedId)
                        val _tmpDeleted: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfDeleted).toInt()
                        // deleted uses the non-zero-is-true rule.
                        _tmpDeleted = _tmp != 0
                        val _tmpLanguage: String
                        _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
                        val _tmpCreated: Long
                        // created and updated keep their full Long values.
                        _tmpCreated = _stmt.getLong(_columnIndexOfCreated)
                        val _tmpUpdated: Long
                        _tmpUpdated = _stmt.getLong(_columnIndexOfUpdated)
                        val _tmpRankingViewCount: Int
                        // rankingViewCount, rankingPosition and rankingPositionDiff are narrowed
                        // to Int with toInt.
                        _tmpRankingViewCount = _stmt.getLong(_columnIndexOfRankingViewCount).toInt()
                        val _tmpRankingTrend: String
                        _tmpRankingTrend = _stmt.getText(_columnIndexOfRankingTrend)
                        val _tmpRankingPosition: Int
                        _tmpRankingPosition = _stmt.getLong(_columnIndexOfRankingPosition).toInt()
                        val _tmpRankingPositionDiff: Int
                        _tmpRankingPositionDiff =
                            _stmt.getLong(_columnIndexOfRankingPositionDiff).toInt()
                        val _tmpContact: Contact?
                        val _tmp_1: String
                        _tmp_1 = _stmt.getText(_columnIndexOfContact)
                        // contact is parsed with converter.lock as receiver, and a null result is
                        // kept.
                        _tmpContact =
                            with(converter.lock) {
                                parseContact(
                                    _tmp_1,
                                )
                            }
                        val _tmpContentsJson: String
                        // contentsJson stays raw text.
                        _tmpContentsJson = _stmt.getText(_columnIndexOfContentsJson)
                        val _tmpTopNews: TopNews?
                        val _tmp_2: String
                        _tmp_2 = _stmt.getText(_columnIndexOfTopNews)
                        // topNews is parsed with converter.lock as receiver.
                        _tmpTopNews =
                            with(converter.lock) {
                                parseTopNews(
                                    _tmp_2,
                                )
                            }
                        val _tmpMediaAdsJson: String
                        // mediaAdsJson and analytics are passed through as text.
                        _tmpMediaAdsJson = _stmt.getText(_columnIndexOfMediaAdsJson)
                        val _tmpAnalytics: String
                        _tmpAnalytics = _stmt.getText(_columnIndexOfAnalytics)
                        // Same seventeen-argument order as case 4.
                        _item =
                            Post(
                                _tmpUid,
                                _tmpNetworkId,
                                _tmpCode,
                                _tmpFeedId,
                                _tmpDeleted,
                                _tmpLanguage,
                                _tmpCreated,
                                _tmpUpdated,
                                _tmpRankingViewCount,
                                _tmpRankingTrend,
                                _tmpRankingPosition,
                                _tmpRankingPositionDiff,
                                _tmpContact,
                                _tmpContentsJson,
                                _tmpTopNews,
                                _tmpMediaAdsJson,
                                _tmpAnalytics,
                            )
                        _result.add(_item)
                    }
                    // The ordered list is returned after the statement closes.
                    _result
                } finally {
                    _stmt.close()
                }
            }
            // Runs the same SQL and mapping as case 0: references under parentUid, largest saved
            // first.
            9 -> {
                // One combined literal gives the same SQL text as case 0.
                val _sql =
                    "SELECT * FROM post_reference WHERE " + " parentId = ? ORDER BY saved DESC"
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    // Binds parentUid at position 1, the only placeholder.
                    _stmt.bindText(_argIndex, parentUid)
                    val _columnIndexOfParentId = getColumnIndexOrThrow(_stmt, "parentId")
                    val _columnIndexOfChildId = getColumnIndexOrThrow(_stmt, "childId")
                    val _columnIndexOfChildOrder = getColumnIndexOrThrow(_stmt, "childOrder")
                    val _columnIndexOfEnable = getColumnIndexOrThrow(_stmt, "enable")
                    val _columnIndexOfIsNew = getColumnIndexOrThrow(_stmt, "isNew")
                    val _columnIndexOfSaved = getColumnIndexOrThrow(_stmt, "saved")
                    val _columnIndexOfTopNewsExtractInfo =
                        getColumnIndexOrThrow(_stmt, "topNewsExtractInfo")
                    val _columnIndexOfLayoutInfo = getColumnIndexOrThrow(_stmt, "layoutInfo")
                    // Zero matches give an empty list.
                    val _result = mutableListOf<PostReference>()
                    // Rows come in descending saved order and keep it.
                    while (_stmt.step()) {
                        val _item: PostReference
                        val _tmpParentId: String
                        _tmpParentId = _stmt.getText(_columnIndexOfParentId)
                        val _tmpChildId: String
                        _tmpChildId = _stmt.getText(_columnIndexOfChildId)
                        val _tmpChildOrder: Int
                        // childOrder is narrowed with toInt, keeping the low 32 bits.
                        _tmpChildOrder = _stmt.getLong(_columnIndexOfChildOrder).toInt()
                        val _tmpEnable: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfEnable).toInt()
                        // enable becomes true for any non-zero stored value.
                        _tmpEnable = _tmp != 0
                        val _tmpIsNew: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _stmt.getLong(_columnIndexOfIsNew).toInt()
                        // isNew follows the same rule.
                        _tmpIsNew = _tmp_1 != 0
                        val _tmpSaved: Long
                        // saved stays a full Long.
                        _tmpSaved = _stmt.getLong(_columnIndexOfSaved)
                        val _tmpTopNewsExtractInfo: TopNewsExtractInfo?
                        val _tmp_2: String
                        _tmp_2 = _stmt.getText(_columnIndexOfTopNewsExtractInfo)
                        // Extract info is parsed through converter.lock.
                        _tmpTopNewsExtractInfo =
                            with(converter.lock) {
                                parseExtractInfo(
                                    _tmp_2,
                                )
                            }
                        val _tmpLayoutInfo: LayoutInfo?
                        val _tmp_3: String?
                        if (_stmt.isNull(_columnIndexOfLayoutInfo)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _stmt.getText(_columnIndexOfLayoutInfo)
                        }
                        _tmpLayoutInfo =
                            with(converter.lock) {
                                parseData(
                                    _tmp_3,
                                )
                            }
                        // Same constructor order as case 0.
                        _item =
                            PostReference(
                                _tmpParentId,
                                _tmpChildId,
                                _tmpChildOrder,
                                _tmpEnable,
                                _tmpIsNew,
                                _tmpSaved,
                                _tmpTopNewsExtractInfo,
                                _tmpLayoutInfo,
                            )
                        _result.add(_item)
                    }
                    // Returned after finally.
                    _result
                } finally {
                    _stmt.close()
                }
            }
            // Runs the same SQL and mapping as case 7: visible tags under parentUid in ascending
            // childOrder.
            10 -> {
                // The text matches case 7. visible must equal 1 for a row to be returned.
                val _sql =
                    "\n" +
                        "            SELECT tag.* \n" +
                        "            FROM tag_reference\n" +
                        "            INNER JOIN tag ON tag_reference.childId = tag.tagId \n" +
                        "            WHERE tag_reference.parentId = ? AND tag_reference.visible = 1\n" +
                        "            ORDER BY childOrder ASC"
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    // parentUid filters tag_reference.parentId.
                    _stmt.bindText(_argIndex, parentUid)
                    val _columnIndexOfTagId = getColumnIndexOrThrow(_stmt, "tagId")
                    val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfImage = getColumnIndexOrThrow(_stmt, "image")
                    val _columnIndexOfItemSortPolicy = getColumnIndexOrThrow(_stmt, "itemSortPolicy")
                    val _columnIndexOfTemplate = getColumnIndexOrThrow(_stmt, "template")
                    val _columnIndexOfItemsFrom = getColumnIndexOrThrow(_stmt, "itemsFrom")
                    val _columnIndexOfInitialPosition = getColumnIndexOrThrow(_stmt, "initialPosition")
                    val _columnIndexOfPositionEditable =
                        getColumnIndexOrThrow(_stmt, "positionEditable")
                    val _columnIndexOfHideable = getColumnIndexOrThrow(_stmt, "hideable")
                    val _columnIndexOfResetItem = getColumnIndexOrThrow(_stmt, "resetItem")
                    val _columnIndexOfShowInitial = getColumnIndexOrThrow(_stmt, "showInitial")
                    val _columnIndexOfWebviewExtraInfo =
                        getColumnIndexOrThrow(_stmt, "webviewExtraInfo")
                    // One Tag per visible reference, and an empty list when none are visible.
                    val _result = mutableListOf<Tag>()
                    while (_stmt.step()) {
                        val _item: Tag
                        val _tmpTagId: String
                        _tmpTagId = _stmt.getText(_columnIndexOfTagId)
                        val _tmpName: String
                        _tmpName = _stmt.getText(_columnIndexOfName)
                        val _tmpDescription: String
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                        val _tmpImage: Image?
                        val _tmp: String
                        // Image text is parsed per row.
                        _tmp = _stmt.getText(_columnIndexOfImage)
                        // parseImage runs with converter.lock as receiver.
                        _tmpImage =
                            with(converter.lock) {
                                parseImage(
                                    _tmp,
                                )
                            }
                        val _tmpItemSortPolicy: String
                        _tmpItemSortPolicy = _stmt.getText(_columnIndexOfItemSortPolicy)
                        val _tmpTemplate: Int
                        // template and initialPosition are narrowed to Int.
                        _tmpTemplate = _stmt.getLong(_columnIndexOfTemplate).toInt()
                        val _tmpItemsFrom: String
                        _tmpItemsFrom = _stmt.getText(_columnIndexOfItemsFrom)
                        val _tmpInitialPosition: Int
                        _tmpInitialPosition = _stmt.getLong(_columnIndexOfInitialPosition).toInt()
                        val _tmpPositionEditable: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _stmt.getLong(_columnIndexOfPositionEditable).toInt()
                        // The four flag columns each become true when their stored value is
                        // non-zero.
                        _tmpPositionEditable = _tmp_1 != 0
                        val _tmpHideable: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _stmt.getLong(_columnIndexOfHideable).toInt()
                        _tmpHideable = _tmp_2 != 0
                        val _tmpResetItem: Boolean
                        val _tmp_3: Int
                        _tmp_3 = _stmt.getLong(_columnIndexOfResetItem).toInt()
                        _tmpResetItem = _tmp_3 != 0
                        val _tmpShowInitial: Boolean
                        val _tmp_4: Int
                        _tmp_4 = _stmt.getLong(_columnIndexOfShowInitial).toInt()
                        _tmpShowInitial = _tmp_4 != 0
                        val _tmpWebviewExtraInfo: WebViewExtraInfo?
                        val _tmp_5: String
                        // webviewExtraInfo is parsed with converter.lock as receiver.
                        _tmp_5 = _stmt.getText(_columnIndexOfWebviewExtraInfo)
                        _tmpWebviewExtraInfo =
                            with(converter.lock) {
                                parseWebViewExtraInfo(
                                    _tmp_5,
                                )
                            }
                        // Same thirteen-argument order as case 5.
                        _item =
                            Tag(
                                _tmpTagId,
                                _tmpName,
                                _tmpDescription,
                                _tmpImage,
                                _tmpItemSortPolicy,
                                _tmpTemplate,
                                _tmpItemsFrom,
                                _tmpInitialPosition,
                                _tmpPositionEditable,
                                _tmpHideable,
                                _tmpResetItem,
                                _tmpShowInitial,
                                _tmpWebviewExtraInfo,
                            )
                        _result.add(_item)
                    }
                    // Returned after the statement closes.
                    _result
                } finally {
                    _stmt.close()
                }
            }
            // Lists references under parentUid in ascending childOrder, using the case 0 mapping.
            11 -> {
                // ORDER BY childOrder has no direction, so SQLite sorts ascending. Orders 3, 1, 2
                // come back as 1, 2, 3. Rows with equal childOrder have no fixed relative order.
                val _sql = "SELECT * FROM post_reference WHERE " + " parentId = ? ORDER BY childOrder"
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    // parentUid is the only bound value.
                    _stmt.bindText(_argIndex, parentUid)
                    val _columnIndexOfParentId = getColumnIndexOrThrow(_stmt, "parentId")
                    val _columnIndexOfChildId = getColumnIndexOrThrow(_stmt, "childId")
                    val _columnIndexOfChildOrder = getColumnIndexOrThrow(_stmt, "childOrder")
                    val _columnIndexOfEnable = getColumnIndexOrThrow(_stmt, "enable")
                    val _columnIndexOfIsNew = getColumnIndexOrThrow(_stmt, "isNew")
                    val _columnIndexOfSaved = getColumnIndexOrThrow(_stmt, "saved")
                    val _columnIndexOfTopNewsExtractInfo =
                        getColumnIndexOrThrow(_stmt, "topNewsExtractInfo")
                    val _columnIndexOfLayoutInfo = getColumnIndexOrThrow(_stmt, "layoutInfo")
                    // Empty when the parent has no references.
                    val _result = mutableListOf<PostReference>()
                    while (_stmt.step()) {
                        val _item: PostReference
                        val _tmpParentId: String
                        _tmpParentId = _stmt.getText(_columnIndexOfParentId)
                        val _tmpChildId: String
                        _tmpChildId = _stmt.getText(_columnIndexOfChildId)
                        val _tmpChildOrder: Int
                        // The narrowed childOrder is the same value the rows were sorted on,
                        // unless a stored value exceeds Int range.
                        _tmpChildOrder = _stmt.getLong(_columnIndexOfChildOrder).toInt()
                        val _tmpEnable: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfEnable).toInt()
                        // enable becomes true for any non-zero value.
                        _tmpEnable = _tmp != 0
                        val _tmpIsNew: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _stmt.getLong(_columnIndexOfIsNew).toInt()
                        // isNew follows the same rule.
                        _tmpIsNew = _tmp_1 != 0
                        val _tmpSaved: Long
                        // saved is kept as Long but does not affect ordering in this branch.
                        _tmpSaved = _stmt.getLong(_columnIndexOfSaved)
                        val _tmpTopNewsExtractInfo: TopNewsExtractInfo?
                        val _tmp_2: String
                        _tmp_2 = _stmt.getText(_columnIndexOfTopNewsExtractInfo)
                        // Extract info is parsed through converter.lock.
                        _tmpTopNewsExtractInfo =
                            with(converter.lock) {
                                parseExtractInfo(
                                    _tmp_2,
                                )
                            }
                        val _tmpLayoutInfo: LayoutInfo?
                        val _tmp_3: String?
                        if (_stmt.isNull(_columnIndexOfLayoutInfo)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _stmt.getText(_columnIndexOfLayoutInfo)
                        }
                        _tmpLayoutInfo =
                            with(converter.lock) {
                                parseData(
                                    _tmp_3,
                                )
                            }
                        // Same positional order as case 0.
                        _item =
                            PostReference(
                                _tmpParentId,
                                _tmpChildId,
                                _tmpChildOrder,
                                _tmpEnable,
                                _tmpIsNew,
                                _tmpSaved,
                                _tmpTopNewsExtractInfo,
                                _tmpLayoutInfo,
                            )
                        _result.add(_item)
                    }
                    // Returned after finally.
                    _result
                } finally {
                    _stmt.close()
                }
            }
            // Runs the same uid lookup and mapping as case 4, returning one Post or null.
            12 -> {
                val _sql = "SELECT * FROM post WHERE uid = ?"
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    // parentUid is the post uid being looked up.
                    _stmt.bindText(_argIndex, parentUid)
                    val _columnIndexOfUid = getColumnIndexOrThrow(_stmt, "uid")
                    val _columnIndexOfNetworkId = getColumnIndexOrThrow(_stmt, "networkId")
                    val _columnIndexOfCode = getColumnIndexOrThrow(_stmt, "code")
                    val _columnIndexOfFeedId = getColumnIndexOrThrow(_stmt, "feedId")
                    val _columnIndexOfDeleted = getColumnIndexOrThrow(_stmt, "deleted")
                    val _columnIndexOfLanguage = getColumnIndexOrThrow(_stmt, "language")
                    val _columnIndexOfCreated = getColumnIndexOrThrow(_stmt, "created")
                    val _columnIndexOfUpdated = getColumnIndexOrThrow(_stmt, "updated")
                    val _columnIndexOfRankingViewCount =
                        getColumnIndexOrThrow(_stmt, "rankingViewCount")
                    val _columnIndexOfRankingTrend = getColumnIndexOrThrow(_stmt, "rankingTrend")
                    val _columnIndexOfRankingPosition =
                        getColumnIndexOrThrow(_stmt, "rankingPosition")
                    val _columnIndexOfRankingPositionDiff =
                        getColumnIndexOrThrow(_stmt, "rankingPositionDiff")
                    val _columnIndexOfContact = getColumnIndexOrThrow(_stmt, "contact")
                    val _columnIndexOfContentsJson = getColumnIndexOrThrow(_stmt, "contentsJson")
                    val _columnIndexOfTopNews = getColumnIndexOrThrow(_stmt, "topNews")
                    val _columnIndexOfMediaAdsJson = getColumnIndexOrThrow(_stmt, "mediaAdsJson")
                    val _columnIndexOfAnalytics = getColumnIndexOrThrow(_stmt, "analytics")
                    val _result: Post?
                    if (_stmt.step()) {
                        val _tmpUid: String
                        _tmpUid = _stmt.getText(_columnIndexOfUid)
                        val _tmpNetworkId: String
                        _tmpNetworkId = _stmt.getText(_columnIndexOfNetworkId)
                        val _tmpCode: String
                        _tmpCode = _stmt.getText(_columnIndexOfCode)
                        val _tmpFeedId: String
                        _tmpFeedId = _stmt.getText(_columnIndexOfFeedId)
                        val _tmpDeleted: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfDeleted).toInt()
                        // deleted is true for any non-zero value.
                        _tmpDeleted = _tmp != 0
                        val _tmpLanguage: String
                        _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
                        val _tmpCreated: Long
                        _tmpCreated = _stmt.getLong(_columnIndexOfCreated)
                        val _tmpUpdated: Long
                        _tmpUpdated = _stmt.getLong(_columnIndexOfUpdated)
                        val _tmpRankingViewCount: Int
                        // The ranking counters are narrowed to Int.
                        _tmpRankingViewCount = _stmt.getLong(_columnIndexOfRankingViewCount).toInt()
                        val _tmpRankingTrend: String
                        _tmpRankingTrend = _stmt.getText(_columnIndexOfRankingTrend)
                        val _tmpRankingPosition: Int
                        _tmpRankingPosition = _stmt.getLong(_columnIndexOfRankingPosition).toInt()
                        val _tmpRankingPositionDiff: Int
                        _tmpRankingPositionDiff =
                            _stmt.getLong(_columnIndexOfRankingPositionDiff).toInt()
                        val _tmpContact: Contact?
                        val _tmp_1: String
                        _tmp_1 = _stmt.getText(_columnIndexOfContact)
                        // contact is parsed through converter.lock, and a null result is allowed.
                        _tmpContact =
                            with(converter.lock) {
                                parseContact(
                                    _tmp_1,
                                )
                            }
                        val _tmpContentsJson: String
                        _tmpContentsJson = _stmt.getText(_columnIndexOfContentsJson)
                        val _tmpTopNews: TopNews?
                        val _tmp_2: String
                        _tmp_2 = _stmt.getText(_columnIndexOfTopNews)
                        // topNews is parsed through converter.lock.
                        _tmpTopNews =
                            with(converter.lock) {
                                parseTopNews(
                                    _tmp_2,
                                )
                            }
                        val _tmpMediaAdsJson: String
                        _tmpMediaAdsJson = _stmt.getText(_columnIndexOfMediaAdsJson)
                        val _tmpAnalytics: String
                        _tmpAnalytics = _stmt.getText(_columnIndexOfAnalytics)
                        // Same seventeen-argument order as case 4.
                        _result =
                            Post(
                                _tmpUid,
                                _tmpNetworkId,
                                _tmpCode,
                                _tmpFeedId,
                                _tmpDeleted,
                                _tmpLanguage,
                                _tmpCreated,
                                _tmpUpdated,
                                _tmpRankingViewCount,
                                _tmpRankingTrend,
                                _tmpRankingPosition,
                                _tmpRankingPositionDiff,
                                _tmpContact,
                                _tmpContentsJson,
                                _tmpTopNews,
                                _tmpMediaAdsJson,
                                _tmpAnalytics,
                            )
                    } else {
                        // Null when the uid is unknown.
                        _result = null
                    }
                    // Returned after the statement closes.
                    _result
                } finally {
                    _stmt.close()
                }
            }
            // Runs the same SQL and mapping as case 8: distinct posts under parentUid, ordered by
            // each post's lowest childOrder.
            13 -> {
                // ?1 is a numbered parameter, so one binding at position 1 fills both subqueries.
                // Plain ? marks here would be two separate parameters needing two bindings.
                val _sql =
                    "\n" +
                        "            SELECT * FROM post \n" +
                        "            WHERE uid \n" +
                        "            IN  (SELECT childId FROM post_reference WHERE parentId = ?1)\n" +
                        "            ORDER BY (SELECT MIN(childOrder) FROM post_reference WHERE parentId = ?1 AND childId = post.uid)"
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    // The only bindText call, which serves both ?1 occurrences.
                    _stmt.bindText(_argIndex, parentUid)
                    val _columnIndexOfUid = getColumnIndexOrThrow(_stmt, "uid")
                    val _columnIndexOfNetworkId = getColumnIndexOrThrow(_stmt, "networkId")
                    val _columnIndexOfCode = getColumnIndexOrThrow(_stmt, "code")
                    val _columnIndexOfFeedId = getColumnIndexOrThrow(_stmt, "feedId")
                    val _columnIndexOfDeleted = getColumnIndexOrThrow(_stmt, "deleted")
                    val _columnIndexOfLanguage = getColumnIndexOrThrow(_stmt, "language")
                    val _columnIndexOfCreated = getColumnIndexOrThrow(_stmt, "created")
                    val _columnIndexOfUpdated = getColumnIndexOrThrow(_stmt, "updated")
                    val _columnIndexOfRankingViewCount =
                        getColumnIndexOrThrow(_stmt, "rankingViewCount")
                    val _columnIndexOfRankingTrend = getColumnIndexOrThrow(_stmt, "rankingTrend")
                    val _columnIndexOfRankingPosition =
                        getColumnIndexOrThrow(_stmt, "rankingPosition")
                    val _columnIndexOfRankingPositionDiff =
                        getColumnIndexOrThrow(_stmt, "rankingPositionDiff")
                    val _columnIndexOfContact = getColumnIndexOrThrow(_stmt, "contact")
                    val _columnIndexOfContentsJson = getColumnIndexOrThrow(_stmt, "contentsJson")
                    val _columnIndexOfTopNews = getColumnIndexOrThrow(_stmt, "topNews")
                    val _columnIndexOfMediaAdsJson = getColumnIndexOrThrow(_stmt, "mediaAdsJson")
                    val _columnIndexOfAnalytics = getColumnIndexOrThrow(_stmt, "analytics")
                    // Each post appears once however many references point at it.
                    val _result = mutableListOf<Post>()
                    while (_stmt.step()) {
                        val _item: Post
                        val _tmpUid: String
                        _tmpUid = _stmt.getText(_columnIndexOfUid)
                        val _tmpNetworkId: String
                        _tmpNetworkId = _stmt.getText(_columnIndexOfNetworkId)
                        val _tmpCode: String
                        _tmpCode = _stmt.getText(_columnIndexOfCode)
                        val _tmpFeedId: String
                        _tmpFeedId = _stmt.getText(_columnIndexOfFeedId)
                        val _tmpDeleted: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfDeleted).toInt()
                        // deleted is true for any non-zero value.
                        _tmpDeleted = _tmp != 0
                        val _tmpLanguage: String
                        _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
                        val _tmpCreated: Long
                        _tmpCreated = _stmt.getLong(_columnIndexOfCreated)
                        val _tmpUpdated: Long
                        _tmpUpdated = _stmt.getLong(_columnIndexOfUpdated)
                        val _tmpRankingViewCount: Int
                        // The ranking counters are narrowed to Int with toInt.
                        _tmpRankingViewCount = _stmt.getLong(_columnIndexOfRankingViewCount).toInt()
                        val _tmpRankingTrend: String
                        _tmpRankingTrend = _stmt.getText(_columnIndexOfRankingTrend)
                        val _tmpRankingPosition: Int
                        _tmpRankingPosition = _stmt.getLong(_columnIndexOfRankingPosition).toInt()
                        val _tmpRankingPositionDiff: Int
                        _tmpRankingPositionDiff =
                            _stmt.getLong(_columnIndexOfRankingPositionDiff).toInt()
                        val _tmpContact: Contact?
                        val _tmp_1: String
                        _tmp_1 = _stmt.getText(_columnIndexOfContact)
                        // contact is parsed through converter.lock.
                        _tmpContact =
                            with(converter.lock) {
                                parseContact(
                                    _tmp_1,
                                )
                            }
                        val _tmpContentsJson: String
                        _tmpContentsJson = _stmt.getText(_columnIndexOfContentsJson)
                        val _tmpTopNews: TopNews?
                        val _tmp_2: String
                        _tmp_2 = _stmt.getText(_columnIndexOfTopNews)
                        // topNews is parsed through converter.lock.
                        _tmpTopNews =
                            with(converter.lock) {
                                parseTopNews(
                                    _tmp_2,
                                )
                            }
                        val _tmpMediaAdsJson: String
                        _tmpMediaAdsJson = _stmt.getText(_columnIndexOfMediaAdsJson)
                        val _tmpAnalytics: String
                        _tmpAnalytics = _stmt.getText(_columnIndexOfAnalytics)
                        // Same constructor order as case 4.
                        _item =
                            Post(
                                _tmpUid,
                                _tmpNetworkId,
                                _tmpCode,
                                _tmpFeedId,
                                _tmpDeleted,
                                _tmpLanguage,
                                _tmpCreated,
                                _tmpUpdated,
                                _tmpRankingViewCount,
                                _tmpRankingTrend,
                                _tmpRankingPosition,
                                _tmpRankingPositionDiff,
                                _tmpContact,
                                _tmpContentsJson,
                                _tmpTopNews,
                                _tmpMediaAdsJson,
                                _tmpAnalytics,
                            )
                        _result.add(_item)
                    }
                    // The ordered list is returned after finally.
                    _result
                } finally {
                    _stmt.close()
                }
            }
            // Runs the same SQL and mapping as case 1: BlendNews sections for the tagId in
            // parentUid.
            14 -> {
                // tabType is fixed in the text, so the single placeholder carries tagId.
                val _sql = "SELECT * FROM section WHERE tabType = 'BlendNews' AND tagId = ?"
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, parentUid)
                    val _columnIndexOfTabType = getColumnIndexOrThrow(_stmt, "tabType")
                    val _columnIndexOfTagId = getColumnIndexOrThrow(_stmt, "tagId")
                    val _columnIndexOfSectionType = getColumnIndexOrThrow(_stmt, "sectionType")
                    val _columnIndexOfSectionLayout = getColumnIndexOrThrow(_stmt, "sectionLayout")
                    val _columnIndexOfInsertIndex = getColumnIndexOrThrow(_stmt, "insertIndex")
                    val _columnIndexOfLabel = getColumnIndexOrThrow(_stmt, "label")
                    val _columnIndexOfWords = getColumnIndexOrThrow(_stmt, "words")
                    // Section order is left to SQLite, as in case 1.
                    val _result = mutableListOf<Section>()
                    while (_stmt.step()) {
                        val _item: Section
                        val _tmpTabType: String
                        _tmpTabType = _stmt.getText(_columnIndexOfTabType)
                        val _tmpTagId: String
                        _tmpTagId = _stmt.getText(_columnIndexOfTagId)
                        val _tmpSectionType: SectionType
                        val _tmp: String
                        _tmp = _stmt.getText(_columnIndexOfSectionType)
                        // toSectionType and toSectionLayout are called on converter directly, not
                        // inside with(converter.lock).
                        _tmpSectionType = converter.toSectionType(_tmp)
                        val _tmpSectionLayout: SectionLayout
                        val _tmp_1: String
                        _tmp_1 = _stmt.getText(_columnIndexOfSectionLayout)
                        _tmpSectionLayout = converter.toSectionLayout(_tmp_1)
                        val _tmpInsertIndex: Int
                        // insertIndex is narrowed to Int.
                        _tmpInsertIndex = _stmt.getLong(_columnIndexOfInsertIndex).toInt()
                        val _tmpLabel: String
                        _tmpLabel = _stmt.getText(_columnIndexOfLabel)
                        val _tmpWords: SectionWords
                        val _tmp_2: String
                        _tmp_2 = _stmt.getText(_columnIndexOfWords)
                        // The words text must parse to a non-null SectionWords.
                        val _tmp_3: SectionWords? =
                            with(converter.lock) {
                                parseSectionWords(
                                    _tmp_2,
                                )
                            }
                        // A null parse throws and discards every section read so far. finally
                        // still closes the statement.
                        if (_tmp_3 == null) {
                            throw IllegalStateException(
                                "Expected NON-NULL 'com.draratro.nfx.app.sfrc.database.item.entity.SectionWords', but it was NULL.",
                            )
                        } else {
                            _tmpWords = _tmp_3
                        }
                        // Same constructor order as case 1.
                        _item =
                            Section(
                                _tmpTabType,
                                _tmpTagId,
                                _tmpSectionType,
                                _tmpSectionLayout,
                                _tmpInsertIndex,
                                _tmpLabel,
                                _tmpWords,
                            )
                        _result.add(_item)
                    }
                    // Returned after finally.
                    _result
                } finally {
                    _stmt.close()
                }
            }
            // Runs the same SQL and mapping as case 11: references under parentUid in ascending
            // childOrder.
            15 -> {
                // A single literal with the double space before parentId, the same text that case
                // 11 builds by concatenation.
                val _sql =
                    "SELECT * FROM post_reference WHERE  parentId = ? ORDER BY childOrder"
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    // parentUid is bound at the only placeholder.
                    _stmt.bindText(_argIndex, parentUid)
                    val _columnIndexOfParentId = getColumnIndexOrThrow(_stmt, "parentId")
                    val _columnIndexOfChildId = getColumnIndexOrThrow(_stmt, "childId")
                    val _columnIndexOfChildOrder = getColumnIndexOrThrow(_stmt, "childOrder")
                    val _columnIndexOfEnable = getColumnIndexOrThrow(_stmt, "enable")
                    val _columnIndexOfIsNew = getColumnIndexOrThrow(_stmt, "isNew")
                    val _columnIndexOfSaved = getColumnIndexOrThrow(_stmt, "saved")
                    val _columnIndexOfTopNewsExtractInfo =
                        getColumnIndexOrThrow(_stmt, "topNewsExtractInfo")
                    val _columnIndexOfLayoutInfo = getColumnIndexOrThrow(_stmt, "layoutInfo")
                    // Empty list when there are no references.
                    val _result = mutableListOf<PostReference>()
                    while (_stmt.step()) {
                        val _item: PostReference
                        val _tmpParentId: String
                        _tmpParentId = _stmt.getText(_columnIndexOfParentId)
                        val _tmpChildId: String
                        _tmpChildId = _stmt.getText(_columnIndexOfChildId)
                        val _tmpChildOrder: Int
                        // childOrder is narrowed to Int.
                        _tmpChildOrder = _stmt.getLong(_columnIndexOfChildOrder).toInt()
                        val _tmpEnable: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfEnable).toInt()
                        // enable and isNew below become true for any non-zero value.
                        _tmpEnable = _tmp != 0
                        val _tmpIsNew: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _stmt.getLong(_columnIndexOfIsNew).toInt()
                        _tmpIsNew = _tmp_1 != 0
                        val _tmpSaved: Long
                        // saved keeps its full Long value.
                        _tmpSaved = _stmt.getLong(_columnIndexOfSaved)
                        val _tmpTopNewsExtractInfo: TopNewsExtractInfo?
                        val _tmp_2: String
                        _tmp_2 = _stmt.getText(_columnIndexOfTopNewsExtractInfo)
                        // Extract info is parsed through converter.lock.
                        _tmpTopNewsExtractInfo =
                            with(converter.lock) {
                                parseExtractInfo(
                                    _tmp_2,
                                )
                            }
                        val _tmpLayoutInfo: LayoutInfo?
                        val _tmp_3: String?
                        if (_stmt.isNull(_columnIndexOfLayoutInfo)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _stmt.getText(_columnIndexOfLayoutInfo)
                        }
                        _tmpLayoutInfo =
                            with(converter.lock) {
                                parseData(
                                    _tmp_3,
                                )
                            }
                        // Same positional order as case 0.
                        _item =
                            PostReference(
                                _tmpParentId,
                                _tmpChildId,
                                _tmpChildOrder,
                                _tmpEnable,
                                _tmpIsNew,
                                _tmpSaved,
                                _tmpTopNewsExtractInfo,
                                _tmpLayoutInfo,
                            )
                        _result.add(_item)
                    }
                    // Returned after the statement is closed.
                    _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                // Reached for every caseIndex outside 0 through 15. It lists all tags referenced
                // under parentUid in ascending childOrder. Unlike cases 7 and 10 it has no visible
                // condition, so hidden references are included.
                val _sql =
                    "\n" +
                        "            SELECT tag.* \n" +
                        "            FROM tag_reference \n" +
                        "            INNER JOIN tag ON tag_reference.childId = tag.tagId \n" +
                        "            WHERE tag_reference.parentId = ?\n" +
                        "            ORDER BY childOrder ASC"
                val _stmt = _connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    // parentUid filters tag_reference.parentId.
                    _stmt.bindText(_argIndex, parentUid)
                    val _columnIndexOfTagId = getColumnIndexOrThrow(_stmt, "tagId")
                    val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfImage = getColumnIndexOrThrow(_stmt, "image")
                    val _columnIndexOfItemSortPolicy = getColumnIndexOrThrow(_stmt, "itemSortPolicy")
                    val _columnIndexOfTemplate = getColumnIndexOrThrow(_stmt, "template")
                    val _columnIndexOfItemsFrom = getColumnIndexOrThrow(_stmt, "itemsFrom")
                    val _columnIndexOfInitialPosition = getColumnIndexOrThrow(_stmt, "initialPosition")
                    val _columnIndexOfPositionEditable =
                        getColumnIndexOrThrow(_stmt, "positionEditable")
                    val _columnIndexOfHideable = getColumnIndexOrThrow(_stmt, "hideable")
                    val _columnIndexOfResetItem = getColumnIndexOrThrow(_stmt, "resetItem")
                    val _columnIndexOfShowInitial = getColumnIndexOrThrow(_stmt, "showInitial")
                    val _columnIndexOfWebviewExtraInfo =
                        getColumnIndexOrThrow(_stmt, "webviewExtraInfo")
                    // One Tag per reference row, and an empty list when the parent has none.
                    val _result = mutableListOf<Tag>()
                    while (_stmt.step()) {
                        val _item: Tag
                        val _tmpTagId: String
                        _tmpTagId = _stmt.getText(_columnIndexOfTagId)
                        val _tmpName: String
                        _tmpName = _stmt.getText(_columnIndexOfName)
                        val _tmpDescription: String
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                        val _tmpImage: Image?
                        val _tmp: String
                        // Image text is parsed per row.
                        _tmp = _stmt.getText(_columnIndexOfImage)
                        // parseImage runs with converter.lock as receiver, and a null result is
                        // kept.
                        _tmpImage =
                            with(converter.lock) {
                                parseImage(
                                    _tmp,
                                )
                            }
                        val _tmpItemSortPolicy: String
                        _tmpItemSortPolicy = _stmt.getText(_columnIndexOfItemSortPolicy)
                        val _tmpTemplate: Int
                        // template and initialPosition are narrowed to Int.
                        _tmpTemplate = _stmt.getLong(_columnIndexOfTemplate).toInt()
                        val _tmpItemsFrom: String
                        _tmpItemsFrom = _stmt.getText(_columnIndexOfItemsFrom)
                        val _tmpInitialPosition: Int
                        _tmpInitialPosition = _stmt.getLong(_columnIndexOfInitialPosition).toInt()
                        val _tmpPositionEditable: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _stmt.getLong(_columnIndexOfPositionEditable).toInt()
                        // positionEditable, hideable, resetItem and showInitial each become true
                        // for any non-zero stored value.
                        _tmpPositionEditable = _tmp_1 != 0
                        val _tmpHideable: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _stmt.getLong(_columnIndexOfHideable).toInt()
                        _tmpHideable = _tmp_2 != 0
                        val _tmpResetItem: Boolean
                        val _tmp_3: Int
                        _tmp_3 = _stmt.getLong(_columnIndexOfResetItem).toInt()
                        _tmpResetItem = _tmp_3 != 0
                        val _tmpShowInitial: Boolean
                        val _tmp_4: Int
                        _tmp_4 = _stmt.getLong(_columnIndexOfShowInitial).toInt()
                        _tmpShowInitial = _tmp_4 != 0
                        val _tmpWebviewExtraInfo: WebViewExtraInfo?
                        val _tmp_5: String
                        // webviewExtraInfo is read as non-null text.
                        _tmp_5 = _stmt.getText(_columnIndexOfWebviewExtraInfo)
                        // Parsed with converter.lock as receiver, and the nullable result is
                        // stored.
                        _tmpWebviewExtraInfo =
                            with(converter.lock) {
                                parseWebViewExtraInfo(
                                    _tmp_5,
                                )
                            }
                        // Same thirteen-argument order as case 5.
                        _item =
                            Tag(
                                _tmpTagId,
                                _tmpName,
                                _tmpDescription,
                                _tmpImage,
                                _tmpItemSortPolicy,
                                _tmpTemplate,
                                _tmpItemsFrom,
                                _tmpInitialPosition,
                                _tmpPositionEditable,
                                _tmpHideable,
                                _tmpResetItem,
                                _tmpShowInitial,
                                _tmpWebviewExtraInfo,
                            )
                        _result.add(_item)
                    }
                    // The list is the branch's result and, through the when, the value of invoke.
                    _result
                } finally {
                    // The statement is released here for the fallback branch as well.
                    _stmt.close()
                }
            }
        }
}

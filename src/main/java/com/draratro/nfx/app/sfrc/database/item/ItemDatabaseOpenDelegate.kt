/*
 * Describes the eight-table SQLite schema of ItemDatabase to Room and checks it on open, through
 * the RoomOpenDelegate hooks. Room calls createAllTables on a fresh file and dropAllTables when it
 * discards the schema. It calls onPreMigrate and onPostMigrate around migration steps,
 * onValidateSchema to compare the real tables with the expected ones, and onOpen once the
 * connection is ready. createAllTables and onValidateSchema describe the same tables twice, once
 * as SQL and once as TableInfo. A change to any table must be made in both places, and to version
 * and the hashes, or validation rejects the database.
 */
package com.draratro.nfx.app.sfrc.database.item

import androidx.room.RoomOpenDelegate
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Holds the database only to reach its invalidation tracker in onOpen. The version passed up is
 * compared by Room with the file's stored schema version to decide whether migrations run.
 * identityHash must equal the value written into room_master_table by createAllTables, and Room
 * checks the stored hash against it on open. legacyIdentityHash is accepted as an alternative hash
 * for files written with the older hashing scheme.
 */
class ItemDatabaseOpenDelegate(
    @JvmField val database: ItemDatabase_Impl
) : RoomOpenDelegate(
    version = 26,
    identityHash = "2d62e788fcfce7a13fb8c82e71ced8dc",
    legacyIdentityHash = "1ea0be98a5e215fa8d317a1a9e8b6a99",
) {

    /**
     * Nothing extra is needed after a fresh create, because createAllTables has already built
     * every table and recorded the identity hash.
     */
    override fun onCreate(connection: SQLiteConnection) {}

    /**
     * Runs on every open, after creation or migration has finished.
     */
    override fun onOpen(connection: SQLiteConnection) {
        // Without this step, observers of these tables (for example, reactive queries) would not
        // be told when rows change through this connection.
        database.initInvalidationTracker(connection)
    }

    /**
     * Runs before any migration step alters tables.
     */
    override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes any full-text-search sync triggers first, so migrations that rename or recreate
        // tables do not trip over triggers that point at the old tables.
        dropFtsSyncTriggers(connection)
    }

    /**
     * No post-migration work; the schema check in onValidateSchema follows separately.
     */
    override fun onPostMigrate(connection: SQLiteConnection) {}

    /**
     * Checks the tables one by one in a fixed order: tag, tag_reference, feed, feed_reference,
     * post, post_reference, section, tag_update_info. It returns at the first mismatch, so a
     * failure message names only that table even if later ones also differ. Each check builds the
     * expected TableInfo, reads the actual one from the connection with TableInfo.read and
     * compares them with equals.
     */
    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Each Column gives name, declared type, whether it is NOT NULL, its 1-based position in
        // the primary key (0 means not part of the key), default value and origin. Here tagId is
        // the sole key column at position 1, matching PRIMARY KEY(`tagId`) in createAllTables.
        val columnsTag = buildMap {
            put("tagId", TableInfo.Column("tagId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
            put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("image", TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("itemSortPolicy", TableInfo.Column("itemSortPolicy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("template", TableInfo.Column("template", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("itemsFrom", TableInfo.Column("itemsFrom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("initialPosition", TableInfo.Column("initialPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("positionEditable", TableInfo.Column("positionEditable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("hideable", TableInfo.Column("hideable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("resetItem", TableInfo.Column("resetItem", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("showInitial", TableInfo.Column("showInitial", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("webviewExtraInfo", TableInfo.Column("webviewExtraInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        }
        // Empty sets mean the table is expected to have no foreign keys and no indices. Because
        // both sides are non-null sets, a foreign key added to the file by hand would make this
        // table fail validation.
        val foreignKeysTag = mutableSetOf<TableInfo.ForeignKey>()
        val indicesTag = mutableSetOf<TableInfo.Index>()
        // The expected description that equals compares against the table read from the file; the
        // name must match the SQL table name exactly.
        val infoTag = TableInfo("tag", columnsTag, foreignKeysTag, indicesTag)
        // Reads columns, keys and indices from the open file; a missing table yields an empty
        // description that cannot equal the expected one.
        val existingTag = TableInfo.read(connection, "tag")
        // Any difference in a column's type, nullability or key position, or an extra or missing
        // column, fails here.
        if (infoTag != existingTag) {
            // The message puts both descriptions side by side, so the differing column can be
            // found by comparing the Expected and Found blocks.
            return RoomOpenDelegate.ValidationResult(
                false,
                "tag(com.draratro.nfx.app.sfrc.database.item.entity.Tag).\n" +
                    " Expected:\n" + infoTag + "\n" +
                    " Found:\n" + existingTag,
            )
        }
        // Composite key: parentId is key position 1 and childId position 2, so the same parent and
        // child pair can appear only once, matching PRIMARY KEY(`parentId`, `childId`).
        val columnsTagReference = buildMap {
            put("parentId", TableInfo.Column("parentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
            put("childId", TableInfo.Column("childId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
            put("networkId", TableInfo.Column("networkId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("childOrder", TableInfo.Column("childOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("childType", TableInfo.Column("childType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("visible", TableInfo.Column("visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        }
        val foreignKeysTagReference = mutableSetOf<TableInfo.ForeignKey>()
        val indicesTagReference = mutableSetOf<TableInfo.Index>()
        // Validated only after tag has passed, since a tag mismatch returns before this point.
        val infoTagReference = TableInfo("tag_reference", columnsTagReference, foreignKeysTagReference, indicesTagReference)
        val existingTagReference = TableInfo.read(connection, "tag_reference")
        if (infoTagReference != existingTagReference) {
            return RoomOpenDelegate.ValidationResult(
                false,
                "tag_reference(com.draratro.nfx.app.sfrc.database.item.entity.TagReference).\n" +
                    " Expected:\n" + infoTagReference + "\n" +
                    " Found:\n" + existingTagReference,
            )
        }
        // Keyed by uid alone; every column, including the INTEGER flag official, is NOT NULL.
        val columnsFeed = buildMap {
            put("uid", TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
            put("networkId", TableInfo.Column("networkId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("code", TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("contact", TableInfo.Column("contact", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("official", TableInfo.Column("official", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("kwService", TableInfo.Column("kwService", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("kwAttribution", TableInfo.Column("kwAttribution", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("originalFeedJson", TableInfo.Column("originalFeedJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        }
        val foreignKeysFeed = mutableSetOf<TableInfo.ForeignKey>()
        val indicesFeed = mutableSetOf<TableInfo.Index>()
        val infoFeed = TableInfo("feed", columnsFeed, foreignKeysFeed, indicesFeed)
        val existingFeed = TableInfo.read(connection, "feed")
        if (infoFeed != existingFeed) {
            return RoomOpenDelegate.ValidationResult(
                false,
                "feed(com.draratro.nfx.app.sfrc.database.item.entity.Feed).\n" +
                    " Expected:\n" + infoFeed + "\n" +
                    " Found:\n" + existingFeed,
            )
        }
        // Same two-column key shape as tag_reference: one row per parentId and childId pair.
        val columnsFeedReference = buildMap {
            put("parentId", TableInfo.Column("parentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
            put("childId", TableInfo.Column("childId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
            put("enable", TableInfo.Column("enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("agreed", TableInfo.Column("agreed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("isNew", TableInfo.Column("isNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("saved", TableInfo.Column("saved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        }
        val foreignKeysFeedReference = mutableSetOf<TableInfo.ForeignKey>()
        val indicesFeedReference = mutableSetOf<TableInfo.Index>()
        val infoFeedReference = TableInfo("feed_reference", columnsFeedReference, foreignKeysFeedReference, indicesFeedReference)
        val existingFeedReference = TableInfo.read(connection, "feed_reference")
        if (infoFeedReference != existingFeedReference) {
            return RoomOpenDelegate.ValidationResult(
                false,
                "feed_reference(com.draratro.nfx.app.sfrc.database.item.entity.FeedReference).\n" +
                    " Expected:\n" + infoFeedReference + "\n" +
                    " Found:\n" + existingFeedReference,
            )
        }
        // The largest table, with seventeen columns and uid as its single key column. The created
        // and updated columns are stored as INTEGER values.
        val columnsPost = buildMap {
            put("uid", TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
            put("networkId", TableInfo.Column("networkId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("code", TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("feedId", TableInfo.Column("feedId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("deleted", TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("language", TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("created", TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("updated", TableInfo.Column("updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("rankingViewCount", TableInfo.Column("rankingViewCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("rankingTrend", TableInfo.Column("rankingTrend", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("rankingPosition", TableInfo.Column("rankingPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("rankingPositionDiff", TableInfo.Column("rankingPositionDiff", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("contact", TableInfo.Column("contact", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("contentsJson", TableInfo.Column("contentsJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("topNews", TableInfo.Column("topNews", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("mediaAdsJson", TableInfo.Column("mediaAdsJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("analytics", TableInfo.Column("analytics", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        }
        val foreignKeysPost = mutableSetOf<TableInfo.ForeignKey>()
        val indicesPost = mutableSetOf<TableInfo.Index>()
        val infoPost = TableInfo("post", columnsPost, foreignKeysPost, indicesPost)
        val existingPost = TableInfo.read(connection, "post")
        if (infoPost != existingPost) {
            return RoomOpenDelegate.ValidationResult(
                false,
                "post(com.draratro.nfx.app.sfrc.database.item.entity.Post).\n" +
                    " Expected:\n" + infoPost + "\n" +
                    " Found:\n" + existingPost,
            )
        }
        // Again keyed on the parentId and childId pair, with childOrder as an ordinary column.
        val columnsPostReference = buildMap {
            put("parentId", TableInfo.Column("parentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
            put("childId", TableInfo.Column("childId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
            put("childOrder", TableInfo.Column("childOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("enable", TableInfo.Column("enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("isNew", TableInfo.Column("isNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("saved", TableInfo.Column("saved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("topNewsExtractInfo", TableInfo.Column("topNewsExtractInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            // The only nullable column in the whole schema, with notNull set to false. It pairs
            // with `layoutInfo` TEXT having no NOT NULL in createAllTables. If the file had this
            // column as NOT NULL, post_reference validation would fail.
            put("layoutInfo", TableInfo.Column("layoutInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        }
        val foreignKeysPostReference = mutableSetOf<TableInfo.ForeignKey>()
        val indicesPostReference = mutableSetOf<TableInfo.Index>()
        val infoPostReference = TableInfo("post_reference", columnsPostReference, foreignKeysPostReference, indicesPostReference)
        val existingPostReference = TableInfo.read(connection, "post_reference")
        if (infoPostReference != existingPostReference) {
            return RoomOpenDelegate.ValidationResult(
                false,
                "post_reference(com.draratro.nfx.app.sfrc.database.item.entity.PostReference).\n" +
                    " Expected:\n" + infoPostReference + "\n" +
                    " Found:\n" + existingPostReference,
            )
        }
        // Three-part key in declared order: tabType is 1, tagId is 2 and insertIndex is 3. The key
        // order comes from these position numbers, not from where the columns sit in the map.
        val columnsSection = buildMap {
            put("tabType", TableInfo.Column("tabType", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
            put("tagId", TableInfo.Column("tagId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
            put("sectionType", TableInfo.Column("sectionType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("sectionLayout", TableInfo.Column("sectionLayout", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            // Although listed fifth, insertIndex is the third key column. Rows with the same
            // tabType and tagId are told apart only by insertIndex.
            put("insertIndex", TableInfo.Column("insertIndex", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
            put("label", TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("words", TableInfo.Column("words", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        }
        val foreignKeysSection = mutableSetOf<TableInfo.ForeignKey>()
        val indicesSection = mutableSetOf<TableInfo.Index>()
        val infoSection = TableInfo("section", columnsSection, foreignKeysSection, indicesSection)
        val existingSection = TableInfo.read(connection, "section")
        if (infoSection != existingSection) {
            return RoomOpenDelegate.ValidationResult(
                false,
                "section(com.draratro.nfx.app.sfrc.database.item.entity.Section).\n" +
                    " Expected:\n" + infoSection + "\n" +
                    " Found:\n" + existingSection,
            )
        }
        // Keyed by tagId alone, so each tagId has at most one row here.
        val columnsTagUpdateInfo = buildMap {
            put("tagId", TableInfo.Column("tagId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
            put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            put("isNew", TableInfo.Column("isNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        }
        val foreignKeysTagUpdateInfo = mutableSetOf<TableInfo.ForeignKey>()
        val indicesTagUpdateInfo = mutableSetOf<TableInfo.Index>()
        val infoTagUpdateInfo = TableInfo("tag_update_info", columnsTagUpdateInfo, foreignKeysTagUpdateInfo, indicesTagUpdateInfo)
        val existingTagUpdateInfo = TableInfo.read(connection, "tag_update_info")
        if (infoTagUpdateInfo != existingTagUpdateInfo) {
            return RoomOpenDelegate.ValidationResult(
                false,
                "tag_update_info(com.draratro.nfx.app.sfrc.database.item.entity.TagUpdateInfo).\n" +
                    " Expected:\n" + infoTagUpdateInfo + "\n" +
                    " Found:\n" + existingTagUpdateInfo,
            )
        }
        // Reached only when all eight tables matched; a null message signals success.
        return RoomOpenDelegate.ValidationResult(true, null)
    }

    /**
     * Every statement uses IF NOT EXISTS, so running this against a file that already has some
     * tables skips those tables instead of failing.
     */
    public override fun createAllTables(connection: SQLiteConnection) {
        // Column names, types, NOT NULL flags and key order here must stay identical to the tag
        // checks in onValidateSchema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tag` (`tagId` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `image` TEXT NOT NULL, `itemSortPolicy` TEXT NOT NULL, `template` INTEGER NOT NULL, `itemsFrom` TEXT NOT NULL, `initialPosition` INTEGER NOT NULL, `positionEditable` INTEGER NOT NULL, `hideable` INTEGER NOT NULL, `resetItem` INTEGER NOT NULL, `showInitial` INTEGER NOT NULL, `webviewExtraInfo` TEXT NOT NULL, PRIMARY KEY(`tagId`))")
        // The composite key is declared here as (`parentId`, `childId`), in the same order as
        // positions 1 and 2 in the validation map.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tag_reference` (`parentId` TEXT NOT NULL, `childId` TEXT NOT NULL, `networkId` TEXT NOT NULL, `childOrder` INTEGER NOT NULL, `childType` TEXT NOT NULL, `visible` INTEGER NOT NULL, PRIMARY KEY(`parentId`, `childId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `feed` (`uid` TEXT NOT NULL, `networkId` TEXT NOT NULL, `code` TEXT NOT NULL, `description` TEXT NOT NULL, `url` TEXT NOT NULL, `contact` TEXT NOT NULL, `official` INTEGER NOT NULL, `kwService` TEXT NOT NULL, `kwAttribution` TEXT NOT NULL, `originalFeedJson` TEXT NOT NULL, PRIMARY KEY(`uid`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `feed_reference` (`parentId` TEXT NOT NULL, `childId` TEXT NOT NULL, `enable` INTEGER NOT NULL, `agreed` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `saved` INTEGER NOT NULL, PRIMARY KEY(`parentId`, `childId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `post` (`uid` TEXT NOT NULL, `networkId` TEXT NOT NULL, `code` TEXT NOT NULL, `feedId` TEXT NOT NULL, `deleted` INTEGER NOT NULL, `language` TEXT NOT NULL, `created` INTEGER NOT NULL, `updated` INTEGER NOT NULL, `rankingViewCount` INTEGER NOT NULL, `rankingTrend` TEXT NOT NULL, `rankingPosition` INTEGER NOT NULL, `rankingPositionDiff` INTEGER NOT NULL, `contact` TEXT NOT NULL, `contentsJson` TEXT NOT NULL, `topNews` TEXT NOT NULL, `mediaAdsJson` TEXT NOT NULL, `analytics` TEXT NOT NULL, PRIMARY KEY(`uid`))")
        // layoutInfo is left without NOT NULL, matching its notNull false in validation.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `post_reference` (`parentId` TEXT NOT NULL, `childId` TEXT NOT NULL, `childOrder` INTEGER NOT NULL, `enable` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `saved` INTEGER NOT NULL, `topNewsExtractInfo` TEXT NOT NULL, `layoutInfo` TEXT, PRIMARY KEY(`parentId`, `childId`))")
        // Key order is (`tabType`, `tagId`, `insertIndex`), matching positions 1, 2 and 3 in the
        // validation map.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `section` (`tabType` TEXT NOT NULL, `tagId` TEXT NOT NULL, `sectionType` TEXT NOT NULL, `sectionLayout` TEXT NOT NULL, `insertIndex` INTEGER NOT NULL, `label` TEXT NOT NULL, `words` TEXT NOT NULL, PRIMARY KEY(`tabType`, `tagId`, `insertIndex`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tag_update_info` (`tagId` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, PRIMARY KEY(`tagId`))")
        // Bookkeeping table that Room reads on open to compare the stored identity hash with
        // identityHash.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id leaves exactly one row, so re-running creation
        // overwrites the hash instead of adding a second row. The hash written must equal
        // identityHash in the constructor.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2d62e788fcfce7a13fb8c82e71ced8dc')")
    }

    /**
     * Drops the eight entity tables with IF EXISTS, so tables already missing are skipped.
     * room_master_table is not dropped; the next createAllTables call rewrites its single row.
     */
    public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `tag`")
        connection.execSQL("DROP TABLE IF EXISTS `tag_reference`")
        connection.execSQL("DROP TABLE IF EXISTS `feed`")
        connection.execSQL("DROP TABLE IF EXISTS `feed_reference`")
        connection.execSQL("DROP TABLE IF EXISTS `post`")
        connection.execSQL("DROP TABLE IF EXISTS `post_reference`")
        connection.execSQL("DROP TABLE IF EXISTS `section`")
        // A table added to createAllTables must also be dropped here, or it would survive a
        // destructive reset with its old layout.
        connection.execSQL("DROP TABLE IF EXISTS `tag_update_info`")
    }
}

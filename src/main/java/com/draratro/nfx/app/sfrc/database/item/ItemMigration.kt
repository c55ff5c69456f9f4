package com.draratro.nfx.app.sfrc.database.item

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * One step of the item database's schema (DatabaseMigrations holds one per version from 3 to 26;
 * kind tells the steps apart). The code keeps no SQL for the single steps, only the schema they end
 * at (version 26, as ItemDatabaseOpenDelegate builds it), so every step brings each table to that
 * shape and keeps its rows: a missing table is created, and a table whose columns or key differ is
 * rebuilt with the columns it shares with the new shape copied over (a new NOT NULL column gets ''
 * or 0). A file already at that shape is left as it is, so the later steps find nothing to do.
 */
class ItemMigration(startVersion: Int, endVersion: Int, val kind: Int) : Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        for ((table, columns) in TABLES) {
            val target = "CREATE TABLE IF NOT EXISTS `%s` ($columns)"
            val existing = columnsOf(db, table)
            if (existing.isEmpty()) {
                db.execSQL(target.format(table))
                continue
            }
            val rebuilt = "${table}_new"
            db.execSQL("DROP TABLE IF EXISTS `$rebuilt`")
            db.execSQL(target.format(rebuilt))
            val wanted = columnsOf(db, rebuilt)
            if (wanted == existing) {
                db.execSQL("DROP TABLE `$rebuilt`")
                continue
            }
            val names = existing.map { it.name }.toSet()
            val values = wanted.joinToString(",") { column ->
                val fallback = if (!column.notNull) "NULL" else if (column.type == "INTEGER") "0" else "''"
                if (column.name in names) "COALESCE(`${column.name}`, $fallback)" else fallback
            }
            db.execSQL("INSERT OR IGNORE INTO `$rebuilt` (${wanted.joinToString(",") { "`${it.name}`" }}) SELECT $values FROM `$table`")
            db.execSQL("DROP TABLE `$table`")
            db.execSQL("ALTER TABLE `$rebuilt` RENAME TO `$table`")
        }
    }

    private data class Column(val name: String, val type: String, val notNull: Boolean, val primaryKeyPosition: Int)

    private fun columnsOf(db: SupportSQLiteDatabase, table: String): Set<Column> =
        db.query("PRAGMA table_info(`$table`)").use { cursor ->
            buildSet {
                while (cursor.moveToNext()) {
                    add(Column(cursor.getString(1), cursor.getString(2).uppercase(), cursor.getInt(3) != 0, cursor.getInt(5)))
                }
            }
        }

    companion object {
        /** The column definitions of each table at version 26. */
        private val TABLES = linkedMapOf(
            "tag" to "`tagId` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `image` TEXT NOT NULL, `itemSortPolicy` TEXT NOT NULL, `template` INTEGER NOT NULL, `itemsFrom` TEXT NOT NULL, `initialPosition` INTEGER NOT NULL, `positionEditable` INTEGER NOT NULL, `hideable` INTEGER NOT NULL, `resetItem` INTEGER NOT NULL, `showInitial` INTEGER NOT NULL, `webviewExtraInfo` TEXT NOT NULL, PRIMARY KEY(`tagId`)",
            "tag_reference" to "`parentId` TEXT NOT NULL, `childId` TEXT NOT NULL, `networkId` TEXT NOT NULL, `childOrder` INTEGER NOT NULL, `childType` TEXT NOT NULL, `visible` INTEGER NOT NULL, PRIMARY KEY(`parentId`, `childId`)",
            "feed" to "`uid` TEXT NOT NULL, `networkId` TEXT NOT NULL, `code` TEXT NOT NULL, `description` TEXT NOT NULL, `url` TEXT NOT NULL, `contact` TEXT NOT NULL, `official` INTEGER NOT NULL, `kwService` TEXT NOT NULL, `kwAttribution` TEXT NOT NULL, `originalFeedJson` TEXT NOT NULL, PRIMARY KEY(`uid`)",
            "feed_reference" to "`parentId` TEXT NOT NULL, `childId` TEXT NOT NULL, `enable` INTEGER NOT NULL, `agreed` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `saved` INTEGER NOT NULL, PRIMARY KEY(`parentId`, `childId`)",
            "post" to "`uid` TEXT NOT NULL, `networkId` TEXT NOT NULL, `code` TEXT NOT NULL, `feedId` TEXT NOT NULL, `deleted` INTEGER NOT NULL, `language` TEXT NOT NULL, `created` INTEGER NOT NULL, `updated` INTEGER NOT NULL, `rankingViewCount` INTEGER NOT NULL, `rankingTrend` TEXT NOT NULL, `rankingPosition` INTEGER NOT NULL, `rankingPositionDiff` INTEGER NOT NULL, `contact` TEXT NOT NULL, `contentsJson` TEXT NOT NULL, `topNews` TEXT NOT NULL, `mediaAdsJson` TEXT NOT NULL, `analytics` TEXT NOT NULL, PRIMARY KEY(`uid`)",
            "post_reference" to "`parentId` TEXT NOT NULL, `childId` TEXT NOT NULL, `childOrder` INTEGER NOT NULL, `enable` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `saved` INTEGER NOT NULL, `topNewsExtractInfo` TEXT NOT NULL, `layoutInfo` TEXT, PRIMARY KEY(`parentId`, `childId`)",
            "section" to "`tabType` TEXT NOT NULL, `tagId` TEXT NOT NULL, `sectionType` TEXT NOT NULL, `sectionLayout` TEXT NOT NULL, `insertIndex` INTEGER NOT NULL, `label` TEXT NOT NULL, `words` TEXT NOT NULL, PRIMARY KEY(`tabType`, `tagId`, `insertIndex`)",
            "tag_update_info" to "`tagId` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, PRIMARY KEY(`tagId`)",
        )
    }
}

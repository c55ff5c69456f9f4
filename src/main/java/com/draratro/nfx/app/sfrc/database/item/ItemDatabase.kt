/*
 * Declares the Room database over eight entity tables at schema version 26, with ColumnConverters
 * handling column types. ItemDatabase_Impl extends it and supplies the DAO.
 */
package com.draratro.nfx.app.sfrc.database.item

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.draratro.nfx.app.sfrc.database.item.entity.Feed
import com.draratro.nfx.app.sfrc.database.item.entity.FeedReference
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.Section
import com.draratro.nfx.app.sfrc.database.item.entity.Tag
import com.draratro.nfx.app.sfrc.database.item.entity.TagReference
import com.draratro.nfx.app.sfrc.database.item.entity.TagUpdateInfo

import converter.ColumnConverters

/**
 * Set on the database, these converters apply to every entity and DAO column in it.
 */
@TypeConverters(ColumnConverters::class)
@Database(
    entities = [
        Tag::class,
        TagReference::class,
        Feed::class,
        FeedReference::class,
        Post::class,
        PostReference::class,
        Section::class,
        TagUpdateInfo::class,
    ],
    version = 26,
    exportSchema = true
)
abstract class ItemDatabase : RoomDatabase() {
    /**
     * Returns the concrete ItemDao_Impl so callers can use its internal extension functions, such
     * as refreshPostListData.
     */
    abstract fun getItemDao(): ItemDao_Impl
}

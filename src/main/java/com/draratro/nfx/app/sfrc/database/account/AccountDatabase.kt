/*
 * Declares a Room database at schema version 3 over four tables (function info, ad info, A/B test
 * variants and app info), exports its schema, and exposes one data-access object through
 * accountDao.
 */
package com.draratro.nfx.app.sfrc.database.account

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.startup.StartupHelper
import app.database2.AccountConverters
import com.draratro.nfx.app.sfrc.database.account.entity.AdInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entity.FunctionInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AbTestVariantEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppInfoEntity

@Database(entities = [
    FunctionInfoEntity::class,
    AdInfoEntity::class,
    AbTestVariantEntity::class,
    AppInfoEntity::class,
], version = 3, exportSchema = true)

/**
 * Room looks in this class for converters for column types it cannot store directly.
 */
@TypeConverters(StartupHelper::class)
abstract class AccountDatabase: RoomDatabase() {
    abstract fun accountDao(): AccountConverters
}

package app.database

import androidx.sqlite.db.SupportSQLiteOpenHelper

/** The open helper's callback (create, upgrade, corruption) under the name these files use. */
typealias DatabaseCallback = SupportSQLiteOpenHelper.Callback

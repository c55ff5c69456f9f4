/*
 * Read-only holder passing context, optional name, callback and two flags together.
 */
package app.database

import android.content.Context

class DatabaseConfig(
    val context: Context,
    val name: String?,
    val callback: DatabaseCallback,
    val multiInstanceEnabled: Boolean,
    val destructiveMigrationAllowed: Boolean
)

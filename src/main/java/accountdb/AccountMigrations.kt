package accountdb

import app.database2.AppInfoMigration

/**
 * The account database's schema steps: 1 to 2 creates app_info and ab_test_variant in place of the
 * config and resource info tables, 2 to 3 re-keys app_info by (appInfo, abTestGroup).
 */
object AccountMigrations {
    @JvmField val firstMigration = AppInfoMigration(1, 2, 1)
    @JvmField val secondMigration = AppInfoMigration(2, 3, 0)
}

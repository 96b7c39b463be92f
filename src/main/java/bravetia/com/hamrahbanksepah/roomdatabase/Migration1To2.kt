/*
 * Upgrades the schema from version 1 to 2 by creating seven tables: six share one layout with a
 * `cards` column, and one has a `theme` column. Each table is keyed by a non-null text `uid`, and
 * the names come from TableNames. Entity definitions must use the same names and columns, or
 * Room's schema check after migration fails.
 */
package bravetia.com.hamrahbanksepah.roomdatabase

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration1To2 internal constructor(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS leaves an existing table untouched, so this statement does not fail on a
        // file that already has the table.
        database.execSQL("CREATE TABLE IF NOT EXISTS `" + TableNames.getCardList()
                + "` (`uid` TEXT NOT NULL, `user_id` TEXT, `isActive` INTEGER, `cards` TEXT, PRIMARY KEY(`uid`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `" + TableNames.getAccountList()
                + "` (`uid` TEXT NOT NULL, `user_id` TEXT, `isActive` INTEGER, `cards` TEXT, PRIMARY KEY(`uid`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `" + TableNames.getDestinationCardList()
                + "` (`uid` TEXT NOT NULL, `user_id` TEXT, `isActive` INTEGER, `cards` TEXT, PRIMARY KEY(`uid`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `" + TableNames.getOtherDestinationCardList()
                + "` (`uid` TEXT NOT NULL, `user_id` TEXT, `isActive` INTEGER, `cards` TEXT, PRIMARY KEY(`uid`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `" + TableNames.getDestinationAccountList()
                + "` (`uid` TEXT NOT NULL, `user_id` TEXT, `isActive` INTEGER, `cards` TEXT, PRIMARY KEY(`uid`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `" + TableNames.getOtherDestinationAccountList()
                + "` (`uid` TEXT NOT NULL, `user_id` TEXT, `isActive` INTEGER, `cards` TEXT, PRIMARY KEY(`uid`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `" + TableNames.getTheme()
                + "` (`uid` TEXT NOT NULL, `user_id` TEXT, `isActive` INTEGER, `theme` TEXT, PRIMARY KEY(`uid`))")
    }
}

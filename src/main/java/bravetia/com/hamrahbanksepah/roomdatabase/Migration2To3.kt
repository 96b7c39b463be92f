/*
 * Upgrades version 2 to 3 by adding one table with the same `uid`, `user_id`, `isActive` and
 * `cards` layout as the list tables created for version 2.
 */
package bravetia.com.hamrahbanksepah.roomdatabase

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration2To3 internal constructor(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `" + TableNames.getInstruments()
                + "` (`uid` TEXT NOT NULL, `user_id` TEXT, `isActive` INTEGER, `cards` TEXT, PRIMARY KEY(`uid`))")
    }
}

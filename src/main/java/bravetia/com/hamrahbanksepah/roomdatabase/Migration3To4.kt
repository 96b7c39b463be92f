/*
 * Upgrades version 3 to 4 by adding the TableNames.getMyInstruments() table. Its columns are named
 * `userId` and `instruments`, and entities must match these names exactly.
 */
package bravetia.com.hamrahbanksepah.roomdatabase

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration3To4 internal constructor(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS '" + TableNames.getMyInstruments()
                + "' (`uid` TEXT NOT NULL, `userId` TEXT, `isActive` INTEGER, `instruments` TEXT, PRIMARY KEY(`uid`))")
    }
}

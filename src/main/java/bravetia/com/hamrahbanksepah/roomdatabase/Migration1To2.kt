package bravetia.com.hamrahbanksepah.roomdatabase

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration1To2 internal constructor(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS lets the step run where a table already exists. The six list tables share
        // one layout, and Room checks each against its entity after migrating, so column names and
        // types must match.
        database.execSQL("CREATE TABLE IF NOT EXISTS `" + cardList
                + "` (`uid` TEXT NOT NULL, `user_id` TEXT, `isActive` INTEGER, `cards` TEXT, PRIMARY KEY(`uid`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `" + accountList
                + "` (`uid` TEXT NOT NULL, `user_id` TEXT, `isActive` INTEGER, `cards` TEXT, PRIMARY KEY(`uid`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `" + destinationCardList
                + "` (`uid` TEXT NOT NULL, `user_id` TEXT, `isActive` INTEGER, `cards` TEXT, PRIMARY KEY(`uid`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `" + otherDestinationCardList
                + "` (`uid` TEXT NOT NULL, `user_id` TEXT, `isActive` INTEGER, `cards` TEXT, PRIMARY KEY(`uid`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `" + destinationAccountList
                + "` (`uid` TEXT NOT NULL, `user_id` TEXT, `isActive` INTEGER, `cards` TEXT, PRIMARY KEY(`uid`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `" + otherDestinationAccountList
                + "` (`uid` TEXT NOT NULL, `user_id` TEXT, `isActive` INTEGER, `cards` TEXT, PRIMARY KEY(`uid`))")
        // Same layout, but the payload column is `theme`.
        database.execSQL("CREATE TABLE IF NOT EXISTS `" + theme
                + "` (`uid` TEXT NOT NULL, `user_id` TEXT, `isActive` INTEGER, `theme` TEXT, PRIMARY KEY(`uid`))")
    }
}

/*
 * Room database exposing CardDao, built on the first getDatabase call and then reused for the life
 * of the process, with queries allowed on the main thread.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.sepahyar

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao.CardDao

abstract class SepahyarDatabase : RoomDatabase() {
    abstract fun cardDao(): CardDao

    companion object {

        // For Singleton instantiation
        private var instance: SepahyarDatabase? = null

        /**
         * Synchronized so that two threads calling at the same moment cannot each build a separate
         * instance.
         */
        @Synchronized
        fun getDatabase(context: Context): SepahyarDatabase {
            if (instance == null) {
                val builder = Room.databaseBuilder(context.applicationContext,
                        SepahyarDatabase::class.java, "sepahyar-database")
                builder.allowMainThreadQueries()
                instance = builder.build()
            }
            return instance as SepahyarDatabase
        }
    }
}

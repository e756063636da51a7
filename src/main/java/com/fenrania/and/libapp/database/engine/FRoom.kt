/*
 * Declares the Room database, with one entity table at schema version 1 and a DAO accessor that
 * Room implements.
 */
package com.fenrania.and.libapp.database.engine

import androidx.room.Database
import androidx.room.RoomDatabase
import com.fenrania.renlenor.fdatabase.dao.DaoTestUser
import com.fenrania.renlenor.fdatabase.table.EntityDefault

@Database(entities = [EntityDefault::class], version = 1, exportSchema = false)
abstract class FRoom: RoomDatabase() {

    abstract fun userDao(): DaoTestUser
}

package com.fenrania.and.libapp.database.engine

import androidx.room.RoomDatabase
import com.fenrania.renlenor.fdatabase.dao.DaoTestUser

abstract class FRoom: RoomDatabase() {

    /**
     * Room generates the implementation of this DAO.
     */
    abstract fun userDao(): DaoTestUser
}

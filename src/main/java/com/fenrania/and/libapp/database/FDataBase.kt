/*
 * Singleton that holds the app's Room database, built from the stored Application and the current
 * database name.
 */
package com.fenrania.and.libapp.database

import android.app.Application
import androidx.room.Room
import androidx.room.migration.Migration
import cn.renlenor.fcore.database.base.FBaseDatabase
import com.fenrania.and.libapp.database.engine.FRoom

object FDataBase : FBaseDatabase() {

    private lateinit var _application: Application
    private var _migrationArray: Array<Migration>? = null
    private var _dbName = "fdb"

    override fun init(application: Application) {
        _application = application
    }

    /**
     * Built once, on first access. init must have run before this, or reading the lateinit field
     * throws, and setDbName calls made afterwards no longer change the database.
     */
    val db: FRoom by lazy {
        Room.databaseBuilder(_application.applicationContext, FRoom::class.java, _dbName)
            .build()
    }

    fun setDbName(name: String) {
        _dbName = name
    }

}

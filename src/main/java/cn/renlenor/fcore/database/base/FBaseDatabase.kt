/*
 * Abstract base for database holders, with reified helpers that build a Room database of the
 * requested class, with or without migrations.
 */
package cn.renlenor.fcore.database.base

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration

abstract class FBaseDatabase : IDataBase {


    inline fun <reified T : RoomDatabase> createDataBase(
        context: Context,
        dbName: String,
    ): T {
        return Room.databaseBuilder(
            context.applicationContext,
            T::class.java,
            dbName
        ).build()
    }

    inline fun <reified T : RoomDatabase> createDataBase(
        context: Context,
        dbName: String,
        vararg migrations: Migration,
    ): T {
        return Room.databaseBuilder(
            context.applicationContext,
            T::class.java,
            dbName
        ).addMigrations(*migrations).build()
    }
}

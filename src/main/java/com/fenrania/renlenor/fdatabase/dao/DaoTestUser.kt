/*
 * Room DAO for EntityDefault rows in tb_user_default, with a suspending batch insert that replaces
 * conflicting rows and a lookup by fuserID.
 */
package com.fenrania.renlenor.fdatabase.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenrania.renlenor.fdatabase.table.EntityDefault

@Dao
interface DaoTestUser {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(userArray: List<EntityDefault>)

    @Query("SELECT * FROM `tb_user_default` WHERE fuserID=:id")
    suspend fun getUser(id: String): EntityDefault
}

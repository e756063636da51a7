/*
 * Gives repositories access to the shared FDataBase database, both as a function and as a
 * property.
 */
package com.fenrania.and.libapp.extensions

import cn.renlenor.fcore.repository.FBaseRepository
import com.fenrania.and.libapp.database.FDataBase

fun FBaseRepository.getDb() = FDataBase.db

val FBaseRepository.db @JvmName("db") get() = FDataBase.db

suspend inline fun FBaseRepository.printMap(map: Map<String, Any>){
}

/*
 * Contract for database holders that are initialised with the Application.
 */
package cn.renlenor.fcore.database.base

import android.app.Application

interface IDataBase {

    fun init(context: Application)

}

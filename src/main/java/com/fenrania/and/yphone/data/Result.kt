/*
 * Sealed result type: Success carries non-null data, Error carries an Exception and, being
 * Result<Nothing>, fits any Result<T>.
 */
package com.fenrania.and.yphone.data

sealed class Result<out T:Any>{
    data class Success<out T : Any>(val data : T):Result<T>()
    data class Error(val exception:Exception):Result<Nothing>()
    override fun toString():String{
        return when(this){
            is Success<*> -> "Success[data=$data]"
            is Error ->"Error[exception=$exception]"
        }
    }
}

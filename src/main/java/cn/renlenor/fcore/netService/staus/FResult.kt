/*
 * A sealed outcome: Success holds data and Error holds an exception, and both carry a code and an
 * optional message.
 */
package cn.renlenor.fcore.netService.staus

sealed class FResult<out T> {

    data class Success<out T>(val data: T, val code: Int, val msg: String?) : FResult<T>()
    data class Error(val exception: Exception, val code: Int, val msg: String?) : FResult<Nothing>()

}

/*
 * A single-method callback that RequestEncryptInterceptor calls with the converted parameter
 * string.
 */
package cn.renlenor.fcore.netService.interceptor.i

fun interface INetRequestObserver {

    fun observerRequest(paramsStr : String)
}

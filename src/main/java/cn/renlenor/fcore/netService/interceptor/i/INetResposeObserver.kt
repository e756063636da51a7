/*
 * A single-method callback that ResponseDecryptInterceptor calls with the string method2 returns.
 */
package cn.renlenor.fcore.netService.interceptor.i

fun interface INetResposeObserver {

    fun observerResponse(paramsStr : String)
}

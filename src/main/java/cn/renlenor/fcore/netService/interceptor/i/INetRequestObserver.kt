package cn.renlenor.fcore.netService.interceptor.i

/**
 * Receives the parameter JSON just before it is encoded.
 */
interface INetRequestObserver {

    fun observerRequest(paramsStr : String)
}

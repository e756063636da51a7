/*
 * Holds three fixed English error message strings for network failures.
 */
package cn.renlenor.fcore.netService.config

object FRetrofitClientConfig {
    const val ERROR_SERVER_TIME_OUT = "Connection server timeout"
    const val ERROR_SERVER_EMPTY_MSG = "Connection server exception"
    const val ERROR_UNKNOWN = "unknown error"
}

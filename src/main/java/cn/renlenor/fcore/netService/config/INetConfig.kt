/*
 * Contract for network settings: three timeouts, a base URL and whether logging is on.
 */
package cn.renlenor.fcore.netService.config

interface INetConfig {
    /**
     * 请求超时时间
     */
    val requestTimeOut: Long

    /**
     * 下载超时时间
     */
    val downLoadTimeOut: Long

    /**
     * 上传超时时间
     */
    val uploadTimeOut: Long
    val baseUrl: String

    /**
     * 开启日志
     */
    val isLogOpen: Boolean
}

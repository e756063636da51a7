/*
 * Mutable singleton INetConfig whose getters read the public vars on each access, so changes
 * affect clients built afterwards.
 */
package cn.renlenor.fcore.netService.config

/**
 * 默认的配置
 */
object FNetConfigDefault : INetConfig {
    var logOpen = false
    var BASE_URL = "https://service.example/"
    /**
     * Timeouts in milliseconds: 10 000 for requests, 15 000 for downloads and uploads.
     */
    var REQUEST_OUTTIME = 10 * 1000L
    var DOWNLOAD_OUTTIME = 15 * 1000L
    var UPLOAD_OUTTIME = 15 * 1000L

    override val requestTimeOut: Long
        get() = REQUEST_OUTTIME
    override val downLoadTimeOut: Long
        get() = DOWNLOAD_OUTTIME
    override val uploadTimeOut: Long
        get() = UPLOAD_OUTTIME
    override val baseUrl: String
        get() = BASE_URL
    override val isLogOpen: Boolean
        get() = logOpen
}

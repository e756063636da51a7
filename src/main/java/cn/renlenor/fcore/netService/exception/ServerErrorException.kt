package cn.renlenor.fcore.netService.exception

/**
 * A server answer whose code is not 200; [msg] is the server's message.
 */
class ServerErrorException(val msg: String?) : Exception(msg)

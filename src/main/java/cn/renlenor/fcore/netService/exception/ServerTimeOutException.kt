/*
 * Message-less Exception subclass, distinguishable only by its type.
 */
package cn.renlenor.fcore.netService.exception

class ServerTimeOutException : Exception()

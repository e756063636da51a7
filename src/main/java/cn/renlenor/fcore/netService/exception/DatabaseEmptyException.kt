/*
 * An exception that carries a message and no other state.
 */
package cn.renlenor.fcore.netService.exception

class DatabaseEmptyException(message: String) : Exception(message)

/*
 * Thin wrappers that forward messages to the Logger library at each level, and to its JSON and XML
 * formatters.
 */
package cn.renlenor.fcore.extension

import com.orhanobut.logger.Logger

fun FLogD(msg: String?) {
    Logger.d(msg)
}

fun FLogE(msg: String) {
    Logger.e(msg)
}

fun FLogW(msg: String) {
    Logger.w(msg)
}

fun FLogI(msg: String) {
    Logger.i(msg)
}

fun FLogWTF(msg: String) {
    Logger.wtf(msg)
}

fun FLogJson(msg: String?) {
    Logger.json(msg)
}

fun FLogXml(msg: String?) {
    Logger.xml(msg)
}

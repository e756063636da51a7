/*
 * Declares an enum with exactly two constants, BIND and INFLATE.
 */
package cn.renlenor.fcore.extension

enum class Method {
    BIND, INFLATE
}

/*
 * Abstract hook: subclasses map a path to an IRouterServer, or null.
 */
package cn.renlenor.fcore.router

abstract class FRouterHelperBase {


    abstract fun getRouterService(path: String): IRouterServer?
}

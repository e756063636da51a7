/*
 * Lets a repository obtain an API service instance for an interface class.
 */
package cn.renlenor.fcore.repository

interface IBaseRepository {
    fun <API> getApi(clazz: Class<API>): API
}

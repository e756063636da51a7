/*
 * Turns repository work into FResult values. The doNet, doDb and requestNetWithTimeOut helpers
 * wait a short delay, run the caller's block, and return a Success or an Error instead of
 * throwing. getApi hands out services from FDefaultAPIClient, and doIO runs a block on the IO
 * dispatcher without catching. All of these helpers are suspend inline functions, so they must be
 * called from a coroutine.
 */
package cn.renlenor.fcore.repository

import cn.renlenor.fcore.extension.FConvertToFResult
import cn.renlenor.fcore.netService.config.NET_PARSE_ERROR_CODE
import cn.renlenor.fcore.netService.entity.FBaseEntity
import cn.renlenor.fcore.netService.exception.DatabaseEmptyException
import cn.renlenor.fcore.netService.exception.ServerTimeOutException
import cn.renlenor.fcore.netService.imp.FDefaultAPIClient
import cn.renlenor.fcore.netService.staus.FResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

abstract class FBaseRepository : IBaseRepository {

    override fun <API> getApi(clazz: Class<API>): API  = FDefaultAPIClient.getApiService(clazz)

    suspend inline fun <T> doIO(crossinline block: suspend () -> T): T {
        return withContext(Dispatchers.IO) {
            block.invoke()
        }
    }

    /**
     * 网络请求结构拦截
     */
    suspend inline fun <T> doNet(
        dataDelay: Long = 200, block: suspend () -> FBaseEntity<T?>
    ): FResult<out T?> {
        // Any exception from the delay, the block or the conversion becomes Error with code
        // NET_PARSE_ERROR_CODE, so callers never see it thrown.
        return try {
            delay(dataDelay)
            val result = block.invoke()
            withContext(Dispatchers.IO) {
                // The conversion of the entity to FResult runs on the IO dispatcher, after the
                // block has returned.
                result.FConvertToFResult()
            }
        } catch (e: Exception) {
            FResult.Error(e, NET_PARSE_ERROR_CODE, e.message)
        }
    }

    suspend inline fun <T> doDb(
        dataDelay: Long = 200, block: suspend () -> T
    ): FResult<out T> {
        return try {
            delay(dataDelay)
            val result = block.invoke()
            // A null block result becomes an Error wrapping DatabaseEmptyException rather than a
            // Success holding null.
            if (result == null) {
                val e = DatabaseEmptyException("data is null")
                FResult.Error(e, NET_PARSE_ERROR_CODE, e.message)
            } else FResult.Success(result, 200, "succeed")
        } catch (e: Exception) {
            FResult.Error(e, NET_PARSE_ERROR_CODE, e.message)
        }
    }

    suspend inline fun <T> requestNetWithTimeOut(
        dataDelay: Long = 200,
        timeMillis: Long = 10 * 1000L,
        crossinline block: suspend () -> FResult<T>?
    ): FResult<out T?> {
        // The delay runs before the timeout starts, so the worst-case wait with the defaults is
        // 200 + 10000 ms.
        delay(dataDelay)

        return withTimeoutOrNull(timeMillis) {
            try {
                block.invoke()
            } catch (e: Exception) {
                FResult.Error(e, NET_PARSE_ERROR_CODE, e.message)
            }
        } ?: ServerTimeOutException().let { FResult.Error(it, NET_PARSE_ERROR_CODE, it.message) }
    }
}

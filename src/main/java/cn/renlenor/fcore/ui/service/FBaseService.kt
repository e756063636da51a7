package cn.renlenor.fcore.ui.service

import android.app.Service
import cn.renlenor.fcore.netService.config.FRetrofitClientConfig.ERROR_SERVER_EMPTY_MSG
import cn.renlenor.fcore.netService.config.FRetrofitClientConfig.ERROR_SERVER_TIME_OUT
import cn.renlenor.fcore.netService.config.FRetrofitClientConfig.ERROR_UNKNOWN
import cn.renlenor.fcore.netService.config.NET_PARSE_ERROR_CODE
import cn.renlenor.fcore.netService.exception.DatabaseEmptyException
import cn.renlenor.fcore.netService.exception.ServerErrorException
import cn.renlenor.fcore.netService.exception.ServerTimeOutException
import cn.renlenor.fcore.netService.staus.FResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base service that runs background tasks in a coroutine scope tied to the service lifecycle.
 */
abstract class FBaseService : Service() {


    private val mServiceJob = SupervisorJob()
    /**
     * SupervisorJob keeps one failed task from cancelling the other tasks running in this scope.
     */
    private val mServiceScope = CoroutineScope(Dispatchers.Main + mServiceJob)


    /**
     * Runs startBlock on the main thread, then ioBlock on the IO dispatcher.
     */
    fun <T> doAsyncRun(
        startBlock: suspend () -> Unit = {},
        ioBlock: suspend () -> T,
        resultBlock: suspend (T) -> Unit = {},
        errorBlock: suspend (Exception) -> Unit = {},
        complete: suspend (T?) -> Unit = {},
    ) {
        mServiceScope.launch {
            var result: T? = null
            // startBlock runs outside the try, so if it throws, ioBlock, errorBlock and complete
            // are all skipped.
            withContext(Dispatchers.Main) {
                startBlock()
            }
            try {
                result = withContext(Dispatchers.IO) {
                    ioBlock()
                }
                // resultBlock runs inside the try, so an exception it throws is also passed to
                // errorBlock.
                resultBlock(result)
            } catch (e: Exception) {
                errorBlock(e)
            } finally {
                // complete receives null when ioBlock threw, since result is only assigned after
                // it returns.
                complete(result)
            }
        }
    }

    /**
     * Network request task; the block has to return an FResult.
     */
    fun <T> doNetRun(
        block: suspend () -> FResult<T>,
        success: suspend (T, code: Int, msg: String) -> Unit = { _: T, _: Int, _: String -> },
        failed: suspend (code: Int, msg: String) -> Unit = { _: Int, _: String -> },
        complete: suspend () -> Unit = {}
    ) {
        mServiceScope.launch {
            try { // map the result and any exception to the callbacks
                // The block runs on the main dispatcher unless it switches context itself.
                val result = block()
                when (result) {
                    is FResult.Success -> {
                        success(result.data, result.code, result.msg ?: "")
                    }
                    is FResult.Error -> {
                        // Rethrowing sends an Error result through the same exception-to-message
                        // mapping as a thrown exception.
                        throw result.exception
                    }
                }
            } catch (e: Exception) {
                when (e) {
                    // A destroyed service cancels its scope: the task ends without a callback.
                    is CancellationException -> throw e
                    is ServerErrorException -> {
                        // Every failure reports code NET_PARSE_ERROR_CODE; only the message tells the
                        // cases apart.
                        failed(NET_PARSE_ERROR_CODE, e.msg ?: ERROR_SERVER_EMPTY_MSG)
                    }
                    is ServerTimeOutException -> {
                        failed(NET_PARSE_ERROR_CODE, ERROR_SERVER_TIME_OUT)
                    }
                    else -> {
                        failed(NET_PARSE_ERROR_CODE, e.message ?: ERROR_UNKNOWN)
                    }
                }
            } finally {
                complete()
            }
        }
    }


    fun <T> doDbRun(
        block: suspend () -> FResult<T>,
        success: suspend (data: T?) -> Unit = { _: T? -> },
        failed: suspend (msg: String) -> Unit = { _: String -> },
        complete: suspend () -> Unit = {}
    ) {
        mServiceScope.launch {
            try { // an empty database counts as success without data
                val result = block()
                when (result) {
                    is FResult.Success -> {
                        success(result.data)
                    }
                    is FResult.Error -> {
                        // An Error carrying DatabaseEmptyException is reported as success with
                        // null data, as the exception thrown by block directly is.
                        if (result.exception is DatabaseEmptyException) {
                            success(null)
                        } else {
                            throw result.exception
                        }
                    }
                }
            } catch (e: Exception) {
                when (e) {
                    // A destroyed service cancels its scope: the task ends without a callback.
                    is CancellationException -> throw e
                    is ServerErrorException -> {
                        failed(e.msg ?: ERROR_SERVER_EMPTY_MSG)
                    }
                    is ServerTimeOutException -> {
                        failed(ERROR_SERVER_TIME_OUT)
                    }
                    is DatabaseEmptyException -> {
                        success(null)
                    }
                    else -> {
                        failed(e.message ?: ERROR_UNKNOWN)
                    }
                }
            } finally {
                complete()
            }
        }
    }


    override fun onDestroy() {
        // Cancelling the scope stops every unfinished task before the service is torn down.
        mServiceScope.cancel()
        super.onDestroy()
    }

}

package cn.renlenor.fcore.repository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.renlenor.fcore.netService.config.FRetrofitClientConfig.ERROR_SERVER_EMPTY_MSG
import cn.renlenor.fcore.netService.config.FRetrofitClientConfig.ERROR_SERVER_TIME_OUT
import cn.renlenor.fcore.netService.config.FRetrofitClientConfig.ERROR_UNKNOWN
import cn.renlenor.fcore.netService.config.NET_PARSE_ERROR_CODE
import cn.renlenor.fcore.netService.exception.DatabaseEmptyException
import cn.renlenor.fcore.netService.exception.ServerErrorException
import cn.renlenor.fcore.netService.exception.ServerTimeOutException
import cn.renlenor.fcore.netService.staus.FResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class FBaseViewModel: ViewModel() {
    /**
     * 用于其他场景的异步需求执行
     * @param startBlock Unit 异步开始执行函数 MainThread
     * @param ioBlock T 开始后运行的异步代码 sub Thread
     * @param resultBlock T ioBlock返回的结果 suspend (T)->Unit
     * @param errorBlock Unit 运算异常返回的内容
     * @param complete Unit 不管成功或者失败，异步执行完毕后执行的代码
     */
    fun <T: Any?> doAsyncRun(
        startBlock: suspend () -> Unit = {},
        ioBlock: suspend () -> T,
        resultBlock: suspend (T?) -> Unit = {},
        errorBlock: suspend (Exception?) -> Unit = {},
        complete: suspend (T?) -> Unit = {}
    ) {
        // Runs in viewModelScope, so the whole job is cancelled when the ViewModel is cleared; no
        // caller-side cancellation is needed.
        viewModelScope.launch {
            withContext(Dispatchers.Main){
                startBlock.invoke()
            }
            // Declared outside the try so complete still receives it; on failure it stays null
            // unless ioBlock had already returned.
            var t: T? = null
            try {
                withContext(Dispatchers.IO){
                    t = ioBlock.invoke()
                }
                // resultBlock runs back on the launch context, not IO, and an exception thrown
                // inside it is also routed to errorBlock.
                resultBlock.invoke(t)
            }catch (e: Exception){
                // Only Exception is caught, so cancellation (a CancellationException) also reaches
                // errorBlock here.
                errorBlock.invoke(e)
            }finally {
                complete.invoke(t)
            }

        }
    }


    /**
     * 使用网络请求适用的方法
     * @param block FResult 异步开始执行函数 MainThread
     * @param success T 网络操作成功之后返回的数据体
     * @param failed Unit 网络操作失败之后返回的错误信息
     * @param complete Unit 网络操作完毕后，统一处理方式
     */
    fun <T: Any?> doNetRun(block: suspend (() -> FResult<T?>), success: (suspend (data: T?, code: Int, msg: String?) -> Unit) = { _, _, _ -> }, failed: (suspend (code: Int, msg: String) -> Unit) = { _, _ -> }, complete: suspend (() -> Unit) = {}){
        viewModelScope.launch {
            try {
                val result = block.invoke()
                if (result is FResult.Success){
                    success.invoke(result.data, result.code, result.msg)
                }else if(result is FResult.Error){
                    // Rethrowing sends Error results through the same mapping as exceptions thrown
                    // by block itself.
                    throw result.exception
                }
            }catch (error: Exception){
                // Every failure uses code NET_PARSE_ERROR_CODE; only the message tells the cases
                // apart.
                when(error) {
                    // A cleared view model cancels its scope: the task ends without a callback.
                    is CancellationException -> throw error
                    is ServerErrorException -> {
                       failed.invoke(NET_PARSE_ERROR_CODE, error.msg ?: ERROR_SERVER_EMPTY_MSG)
                    }
                    is ServerTimeOutException -> {
                        // The exception's own message is dropped in favour of a fixed timeout
                        // text.
                        failed.invoke(NET_PARSE_ERROR_CODE, ERROR_SERVER_TIME_OUT)
                    }
                    else -> {
                        failed.invoke(NET_PARSE_ERROR_CODE, error.message ?: ERROR_UNKNOWN)
                    }
                }
            }finally {
                complete.invoke()
            }
        }
    }

    /**
     * 加载Database
     * @param block FResult 开始进行协程任务的函数
     * @param success T 成功之后返回的数据类型
     * @param failed Unit 如果失败之后返回的结果
     * @param complete Unit 结束后运行的函数
     */
    fun <T: Any?> doDbRun(block: suspend (() -> FResult<T?>), success: (suspend (T?)->Unit) = { }, failed: (suspend (msg: String)->Unit) = { }, complete: (suspend ()->Unit) = { }){
        viewModelScope.launch {
            try {
                val result = block.invoke()
                if (result is FResult.Success){
                    success.invoke(result.data)
                }else if(result is FResult.Error) {
                    if (result.exception is DatabaseEmptyException) {
                        // An empty database result counts as success with null data, and returning
                        // here still runs the finally block, so complete is invoked.
                        success.invoke(null)
                        return@launch
                    }
                    throw result.exception
                }
            }catch (error: Exception){
                when(error) {
                    is ServerErrorException -> {
                        failed.invoke(error.msg ?: ERROR_SERVER_EMPTY_MSG)
                    }
                    is ServerTimeOutException -> {
                        failed.invoke(ERROR_SERVER_TIME_OUT)
                    }
                    is DatabaseEmptyException -> {
                        // Reached only when block throws DatabaseEmptyException directly; it is
                        // success without data, as an Error result carrying it is.
                        success.invoke(null)
                    }
                    else -> {
                        failed.invoke(error.message ?: ERROR_UNKNOWN)
                    }
                }
            }finally {
                complete.invoke()
            }
        }
    }

}

package com.veldara.cloudphone.mhome.repository.repo

import cn.renlenor.fcore.extension.FConvertToFResult
import cn.renlenor.fcore.netService.config.NET_PARSE_ERROR_CODE
import cn.renlenor.fcore.netService.staus.FResult
import cn.renlenor.fcore.repository.FBaseRepository
import com.veldara.cloudphone.mhome.repository.api.APIHome
import com.veldara.cloudphone.mhome.repository.resp.RespMsg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Repository for message and account calls; each method waits 200 ms, calls the APIHome endpoint,
 * then converts the response to an FResult. Any exception, including a failed request, becomes
 * FResult.Error with code NET_PARSE_ERROR_CODE and the exception message, so callers never see a
 * throw.
 */
class RepoMsg : FBaseRepository() {


    suspend fun getMsg(params: Map<String, Any>): FResult<RespMsg> {
        return try {
            delay(200)
            val api = getApi(APIHome::class.java)
            val entity = api.getMsg(params)
            // The explicit return inside try hands back the converted result; the try expression
            // value is only used on the catch path.
            return withContext(Dispatchers.IO) {
                entity.FConvertToFResult()
            }
        } catch (e: Exception) {
            FResult.Error(e, NET_PARSE_ERROR_CODE, e.message)
        }
    }

    suspend fun deleteAccount(params: Map<String, Any>): FResult<String?> {
        return try {
            delay(200)
            val api = getApi(APIHome::class.java)
            val entity = api.deleteAccount(params)
            return withContext(Dispatchers.IO) {
                entity.FConvertToFResult()
            }
        } catch (e: Exception) {
            FResult.Error(e, NET_PARSE_ERROR_CODE, e.message)
        }
    }

    /**
     * Star-projected result because the response body type is not used by callers.
     */
    suspend fun msgRead(params: Map<String, Any>): FResult<*> {
        return try {
            delay(200)
            val api = getApi(APIHome::class.java)
            val entity = api.msgRead(params)
            return withContext(Dispatchers.IO) {
                entity.FConvertToFResult()
            }
        } catch (e: Exception) {
            FResult.Error(e, NET_PARSE_ERROR_CODE, e.message)
        }
    }
}

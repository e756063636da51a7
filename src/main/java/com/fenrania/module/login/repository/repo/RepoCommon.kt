/*
 * Fetches the config list from the server after a short pause and wraps the outcome in an FResult,
 * turning exceptions into an error result.
 */
package com.fenrania.module.login.repository.repo

import cn.renlenor.fcore.extension.FConvertToFResult
import cn.renlenor.fcore.netService.config.NET_PARSE_ERROR_CODE
import cn.renlenor.fcore.netService.staus.FResult
import cn.renlenor.fcore.repository.FBaseRepository

import com.fenrania.and.libapp.repository.entity.RespConfig
import com.fenrania.module.login.repository.remote.APILogin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class RepoCommon : FBaseRepository()  {

    /**
     * Map entries are sent as query parameters.
     */
    suspend fun getConfig(map: Map<String, Any>): FResult<out List<RespConfig>> {
        return try{
            // 短暂延迟后再请求配置
            delay(200)
            val api = getApi(APILogin::class.java)
            val entity = api.getConfig(map)
            withContext(Dispatchers.IO){
                entity.FConvertToFResult()
            }
        }catch (e: Exception){
            FResult.Error(e, NET_PARSE_ERROR_CODE, e.message)
        }
    }
}

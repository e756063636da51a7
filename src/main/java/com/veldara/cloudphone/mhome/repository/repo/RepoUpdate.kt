/*
 * Fetches version-update info from the home API as an FResult of RespUpdate, through either a GET
 * or a POST call. Both methods pause 200 ms, take the APIHome service from the base repository,
 * convert the response on the IO dispatcher, and return any Exception as an FResult.Error.
 */
package com.veldara.cloudphone.mhome.repository.repo

import cn.renlenor.fcore.extension.FConvertToFResult
import cn.renlenor.fcore.netService.config.NET_PARSE_ERROR_CODE
import cn.renlenor.fcore.netService.staus.FResult
import cn.renlenor.fcore.repository.FBaseRepository
import com.veldara.cloudphone.mhome.repository.api.APIHome
import com.veldara.cloudphone.mhome.repository.resp.RespUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class RepoUpdate: FBaseRepository(){

    suspend fun getVersionGet(params: Map<String, Any>): FResult<RespUpdate> {
        return try {
            delay(200)
            val api = getApi(APIHome::class.java)
            val entity = api.checkVersionGet(params)
            withContext(Dispatchers.IO){
                // Only this conversion runs on Dispatchers.IO; the API call above is made outside
                // it.
                entity.FConvertToFResult()
            }
        }catch(e:Exception){
            // Any Exception from the delay, the call or the conversion is returned as an Error
            // tagged NET_PARSE_ERROR_CODE instead of being thrown.
            FResult.Error(exception = e, code = NET_PARSE_ERROR_CODE, msg = e.message)
        }
    }

    /**
     * Same steps as getVersionGet, but through checkVersionPost.
     */
    suspend fun getVersionPost(params: Map<String, Any>): FResult<RespUpdate> {
        return try {
            delay(200)
            val api = getApi(APIHome::class.java)
            val entity = api.checkVersionPost(params)
            withContext(Dispatchers.IO){
                entity.FConvertToFResult()
            }
        }catch(e:Exception){
            FResult.Error(exception = e, code = NET_PARSE_ERROR_CODE, msg = e.message)
        }
    }
}

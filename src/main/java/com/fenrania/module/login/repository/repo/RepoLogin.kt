/*
 * Wraps login calls in FResult values. The three network methods take a caller-built map, call the
 * matching APILogin endpoint from getApi, and convert the response on the IO dispatcher. Any
 * exception they throw becomes an error result with NET_PARSE_ERROR_CODE. testDb reads a user row
 * by id from the local database and reports a missing row as an error.
 */
package com.fenrania.module.login.repository.repo

import cn.renlenor.fcore.extension.FConvertToFResult
import cn.renlenor.fcore.netService.config.NET_PARSE_ERROR_CODE
import cn.renlenor.fcore.netService.exception.DatabaseEmptyException
import cn.renlenor.fcore.netService.staus.FResult
import cn.renlenor.fcore.repository.FBaseRepository
import com.fenrania.and.libapp.extensions.getDb
import com.fenrania.and.libapp.repository.entity.LoginData
import com.fenrania.renlenor.fdatabase.table.EntityDefault
import com.fenrania.module.login.repository.entity.RespGetCode
import com.fenrania.module.login.repository.remote.APILogin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class RepoLogin : FBaseRepository() {

    suspend fun oneKeyLogin(map: Map<String, Any>): FResult<LoginData> {
        return try {
            // The fixed 200 ms pause runs before every request, so it adds to each call's latency.
            delay(200)
            val result = getApi(APILogin::class.java).onekeyLogin(map)
            // Only the conversion of the received response runs inside Dispatchers.IO, because the
            // request is made above this block.
            withContext(Dispatchers.IO) { result.FConvertToFResult() }
        } catch (e: Exception) {
            // Request and conversion failures share one code, so only the kept exception tells
            // them apart.
            FResult.Error(e, NET_PARSE_ERROR_CODE, e.message)
        }
    }

    suspend fun login(map: Map<String, Any>): FResult<LoginData> {
        return try {
            delay(200)
            val result = getApi(APILogin::class.java).login(map)
            withContext(Dispatchers.IO) { result.FConvertToFResult() }
        } catch (e: Exception) {
            FResult.Error(e, NET_PARSE_ERROR_CODE, e.message)
        }
    }

    suspend fun getCode(dataMap: Map<String, Any>): FResult<RespGetCode> {
        return try {
            delay(200)
            val result = getApi(APILogin::class.java).getCode(dataMap)
            withContext(Dispatchers.IO) { result.FConvertToFResult() }
        } catch (e: Exception) {
            FResult.Error(e, NET_PARSE_ERROR_CODE, e.message)
        }
    }

    suspend fun testDb(id: String): FResult<EntityDefault> {
        return try {
            delay(200)
            // A found row becomes a success with code 200, while a null row becomes an error
            // wrapping DatabaseEmptyException.
            getDb().userDao().getUser(id)?.let {
                FResult.Success(it, 200, "succeed")
            } ?: DatabaseEmptyException("data is null").let {
                FResult.Error(it, NET_PARSE_ERROR_CODE, it.message)
            }
        } catch (e: Exception) {
            FResult.Error(e, NET_PARSE_ERROR_CODE, e.message)
        }
    }


}

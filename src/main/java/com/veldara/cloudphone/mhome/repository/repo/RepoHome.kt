/*
 * Home-screen data access that wraps one local database lookup and a set of remote calls into
 * FResult values. Every method waits 200 ms, then does its work inside a try block. Remote methods
 * get the APIHome proxy from the base repository's getApi, call one endpoint with the caller's
 * parameter map, and convert the response with FConvertToFResult on Dispatchers.IO. Any exception
 * becomes FResult.Error carrying NET_PARSE_ERROR_CODE and the exception message, so callers branch
 * on the result instead of catching.
 */
package com.veldara.cloudphone.mhome.repository.repo

import cn.renlenor.fcore.extension.FConvertToFResult
import cn.renlenor.fcore.netService.config.NET_PARSE_ERROR_CODE
import cn.renlenor.fcore.netService.exception.DatabaseEmptyException
import cn.renlenor.fcore.netService.staus.FResult
import cn.renlenor.fcore.repository.FBaseRepository
import com.veldara.cloudphone.mhome.repository.api.APIHome
import com.veldara.cloudphone.mhome.repository.resp.CloudPhoneDTO
import com.veldara.cloudphone.mhome.repository.resp.CloudPoneResp
import com.veldara.cloudphone.mhome.repository.resp.HomeBannerDTO
import com.veldara.cloudphone.mhome.repository.resp.RespBenefit
import com.veldara.cloudphone.mhome.repository.resp.RespCheckFreeDevice
import com.veldara.cloudphone.mhome.repository.resp.RespLaunchDevice
import com.veldara.cloudphone.mhome.repository.resp.RespUserMsg
import com.fenrania.and.libapp.extensions.db
import com.fenrania.renlenor.fdatabase.table.EntityDefault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class RepoHome : FBaseRepository() {

    /**
     * Looks up one user row by id through the extension-provided db and returns it as Success with
     * code 200 and "succeed".
     */
    suspend fun testDb(id: String): FResult<EntityDefault> {
        return try {
            delay(200)
            val des = db.userDao().getUser(id = id)
            // A missing row is not an exception here, so it is wrapped in DatabaseEmptyException
            // to give callers an Error just like a failed read would.
            if (des != null) {
                FResult.Success(des, 200, "succeed")
            } else {
                val e = DatabaseEmptyException("data is null")
                FResult.Error(e, NET_PARSE_ERROR_CODE, e.message)
            }
        } catch (e: Exception) {
            // Database failures reuse the network parse error code, so the code alone cannot tell
            // a local failure from a remote one.
            FResult.Error(e, NET_PARSE_ERROR_CODE, e.message)
        }
    }

    /**
     * Pattern shared by every remote method below: only FConvertToFResult runs on Dispatchers.IO,
     * while getApi and the endpoint call run on the caller's dispatcher.
     */
    suspend fun getHomeBanner(params: Map<String, Any>): FResult<List<HomeBannerDTO>> {
        return try {
            delay(200)
            val api = getApi(APIHome::class.java)

            // A throw from the endpoint call, such as a network or HTTP failure, lands in the
            // catch below rather than inside the conversion.
            val entity = api.getHomeBanner(params)
            withContext(Dispatchers.IO) {
                // The target type, here List<HomeBannerDTO>, is inferred from the declared return
                // type.
                entity.FConvertToFResult()
            }
        } catch (e: Exception) {
            // Because the catch takes any Exception, a cancellation raised during the delay is
            // also returned as an Error rather than rethrown.
            FResult.Error(e, NET_PARSE_ERROR_CODE, e.message)
        }
    }

    suspend fun getCloudPhones(params: Map<String, Any>): FResult<List<CloudPhoneDTO>> {
        return try {
            delay(200)
            val api = getApi(APIHome::class.java)

            val entity = api.getPhoneList(params)
            withContext(Dispatchers.IO) {
                entity.FConvertToFResult()
            }
        } catch (e: Exception) {
            FResult.Error(e, NET_PARSE_ERROR_CODE, e.message)
        }
    }

    /**
     * Unlike getCloudPhones, this returns the CloudPoneResp wrapper rather than a bare list.
     */
    suspend fun getCloudPhonesV2(params: Map<String, Any>): FResult<CloudPoneResp> {
        return try {
            delay(200)
            val api = getApi(APIHome::class.java)

            val entity = api.getPhoneListV2(params)
            withContext(Dispatchers.IO) {
                entity.FConvertToFResult()
            }
        } catch (e: Exception) {
            FResult.Error(e, NET_PARSE_ERROR_CODE, e.message)
        }
    }

    /**
     * Its parameter map is typed Map<String, String>, while the other methods take Map<String,
     * Any>.
     */
    suspend fun getHomeData(params: Map<String, String>): FResult<Any> {
        return try {
            delay(200)
            val api = getApi(APIHome::class.java)
            val entity = api.getHomeFragData(params)
            withContext(Dispatchers.IO) {
                // The type argument is written out because the expected type, FResult<Any>, gives
                // no element type to infer.
                entity.FConvertToFResult<Any>()
            }
        } catch (e: Exception) {
            FResult.Error(e, NET_PARSE_ERROR_CODE, e.message)
        }
    }

    /**
     * 获取用户权益
     * */
    suspend fun getUserBenefit(params: Map<String, Any>): FResult<RespBenefit> {
        return try {
            delay(200)
            val api = getApi(APIHome::class.java)
            val entity = api.getUserBenefit(params)
            withContext(Dispatchers.IO) {
                entity.FConvertToFResult()
            }
        } catch (e: Exception) {
            FResult.Error(e, NET_PARSE_ERROR_CODE, e.message)
        }
    }

    /**
     * 获取未读消息
     * */
    suspend fun getUserNotice(params: Map<String, Any>): FResult<RespUserMsg> {
        return try {
            delay(200)
            val api = getApi(APIHome::class.java)
            val entity = api.getUserNotice(params)
            withContext(Dispatchers.IO) {
                entity.FConvertToFResult()
            }
        } catch (e: Exception) {
            FResult.Error(e, NET_PARSE_ERROR_CODE, e.message)
        }
    }

    /**
     * 检查是否有可用的免费额度
     * */
    suspend fun checkFreeDevice(params: Map<String, Any>): FResult<RespCheckFreeDevice> {
        return try {
            delay(200)
            val api = getApi(APIHome::class.java)
            // Failures surface only as FResult.Error, so callers must check the result type before
            // reading quota fields.
            val entity = api.checkFreeDevice(params)
            withContext(Dispatchers.IO) {
                entity.FConvertToFResult()
            }
        } catch (e: Exception) {
            FResult.Error(e, NET_PARSE_ERROR_CODE, e.message)
        }
    }

    /**
     * 启动免费设备
     * */
    suspend fun launchFreeDevice(params: Map<String, Any>): FResult<RespLaunchDevice> {
        return try {
            delay(200)
            val api = getApi(APIHome::class.java)
            val entity = api.launchFreeDevice(params)
            withContext(Dispatchers.IO) {
                entity.FConvertToFResult()
            }
        } catch (e: Exception) {
            FResult.Error(e, NET_PARSE_ERROR_CODE, e.message)
        }
    }

    /**
     * Returns FResult<Any>, so callers can check only for success or failure and get no typed
     * payload.
     */
    suspend fun quitQueue(params: Map<String, Any>): FResult<Any> {
        return try {
            delay(200)
            val api = getApi(APIHome::class.java)
            val entity = api.quitQueue(params)
            withContext(Dispatchers.IO) {
                entity.FConvertToFResult()
            }
        } catch (e: Exception) {
            FResult.Error(e, NET_PARSE_ERROR_CODE, e.message)
        }
    }

    /**
     * Same untyped result as quitQueue, with failures folded into Error by the catch below.
     */
    suspend fun closeFreeDevice(params: Map<String, Any>): FResult<Any> {
        return try {
            delay(200)
            val api = getApi(APIHome::class.java)
            val entity = api.closeFreeDevice(params)
            withContext(Dispatchers.IO) {
                entity.FConvertToFResult()
            }
        } catch (e: Exception) {
            FResult.Error(e, NET_PARSE_ERROR_CODE, e.message)
        }
    }

}

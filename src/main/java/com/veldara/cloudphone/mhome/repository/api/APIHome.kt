/*
 * Declares the home-screen HTTP endpoints as Retrofit suspend functions, so each must be called
 * from a coroutine and yields the parsed FBaseEntity wrapper. GET methods put the map into the
 * query string, while POST methods are form-encoded and send it as body fields, so every request's
 * parameter names come only from the caller's map. The check_upgrade path can be called both ways,
 * and get_facility has two versions whose payloads differ: v1 returns a list, v2 a CloudPoneResp.
 * Every wrapper is nullable except getHomeFragData's, and that method alone takes only String
 * values.
 */
package com.veldara.cloudphone.mhome.repository.api

import cn.renlenor.fcore.netService.entity.FBaseEntity
import com.veldara.cloudphone.mhome.repository.resp.CloudPhoneDTO
import com.veldara.cloudphone.mhome.repository.resp.CloudPoneResp
import com.veldara.cloudphone.mhome.repository.resp.HomeBannerDTO
import com.veldara.cloudphone.mhome.repository.resp.RespBenefit
import com.veldara.cloudphone.mhome.repository.resp.RespCheckFreeDevice
import com.veldara.cloudphone.mhome.repository.resp.RespLaunchDevice
import com.veldara.cloudphone.mhome.repository.resp.RespMsg
import com.veldara.cloudphone.mhome.repository.resp.RespUpdate
import com.veldara.cloudphone.mhome.repository.resp.RespUserMsg
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Without this, Kotlin exposes Map<String, Any> to Java as a map with wildcard values, and
 * Retrofit rejects parameter types that contain wildcards when it builds the service.
 */
@JvmSuppressWildcards
interface APIHome {

    // 获取所有手机
    @GET("cloud/v1/get_facility")
    suspend fun getPhoneList(@QueryMap dataMap: Map<String, Any>): FBaseEntity<List<CloudPhoneDTO>?>?

    // 获取所有手机 V2
    @GET("cloud/v2/get_facility")
    suspend fun getPhoneListV2(@QueryMap dataMap: Map<String, Any>): FBaseEntity<CloudPoneResp>?

    //获取banner
    @GET("cloud/v1/get_banner")
    suspend fun getHomeBanner(@QueryMap map:Map<String, Any>): FBaseEntity<List<HomeBannerDTO>?>?

    // 用户福利
    @GET("cloud/v1/get_user_share_mount")
    suspend fun getUserBenefit(@QueryMap map: Map<String, Any>): FBaseEntity<RespBenefit?>?

    // 获取 msg 列表
    @GET("cloud/v1/message_list")
    suspend fun getMsg(@QueryMap map: Map<String, Any>): FBaseEntity<RespMsg?>?

    // 获取用户通知
    @POST("cloud/v1/check_user_is_give_facility")
    @FormUrlEncoded
    suspend fun getUserNotice(@FieldMap map: Map<String, Any>): FBaseEntity<RespUserMsg?>?

    // 标记 msg 已读
    @POST("cloud/v1/do_read")
    @FormUrlEncoded
    suspend fun msgRead(@FieldMap map: Map<String, Any>): FBaseEntity<Any?>?

    // 删除账户
    @POST("cloud/v1/del_user")
    @FormUrlEncoded
    suspend fun deleteAccount(@FieldMap map: Map<String, Any>): FBaseEntity<String?>?

    // 检查更新
    @POST("cloud/v1/check_upgrade")
    @FormUrlEncoded
    suspend fun checkVersionPost(@FieldMap map: Map<String, Any>): FBaseEntity<RespUpdate?>?

    // 检查更新
    @GET("cloud/v1/check_upgrade")
    suspend fun checkVersionGet(@QueryMap map: Map<String, Any>): FBaseEntity<RespUpdate?>?

    //检查免费试用设备
    @POST("cloud/v1/try_facility_check")
    @FormUrlEncoded
    suspend fun checkFreeDevice(@FieldMap map: Map<String, Any>): FBaseEntity<RespCheckFreeDevice?>?

    //关闭免费设备
    @POST("cloud/v1/try_facility_close")
    @FormUrlEncoded
    suspend fun closeFreeDevice(@FieldMap map: Map<String, Any>): FBaseEntity<Any?>?

    //启动免费设备
    @POST("cloud/v1/try_facility_start")
    @FormUrlEncoded
    suspend fun launchFreeDevice(@FieldMap map: Map<String, Any>): FBaseEntity<RespLaunchDevice?>?

    //排队取消
    @POST("cloud/v1/try_cancel_queue")
    @FormUrlEncoded
    suspend fun quitQueue(@FieldMap map: Map<String, Any>): FBaseEntity<Any?>?

    @GET("project/tree/json")
    suspend fun getHomeFragData(@QueryMap q: Map<String, String>): FBaseEntity<Any?>

}

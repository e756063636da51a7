package com.fenrania.module.login.repository.remote

import cn.renlenor.fcore.netService.entity.FBaseEntity

import com.fenrania.and.libapp.repository.entity.LoginData
import com.fenrania.and.libapp.repository.entity.RespConfig
import com.fenrania.module.login.repository.entity.RespGetCode

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 登录接口
 * */
@JvmSuppressWildcards
interface APILogin {

    /**
     * 登录
     * */
    @FormUrlEncoded
    @POST("cloud/v1/login")
    suspend fun login(@FieldMap dataMap: Map<String, Any>): FBaseEntity<LoginData>

    /**
     * 配置
     * */
    @GET("cloud/v1/get_config")
    suspend fun getConfig(@QueryMap dataMap: Map<String, Any>): FBaseEntity<List<RespConfig>>

    /**
     * 验证码
     * */
    @FormUrlEncoded
    @POST("cloud/v1/get_code")
    suspend fun getCode(@FieldMap dataMap: Map<String, Any>): FBaseEntity<RespGetCode>

    /**
     * 一键登录
     * */
    @FormUrlEncoded
    @POST("cloud/v1/one_key_login")
    suspend fun onekeyLogin(@FieldMap dataMap: Map<String, Any>): FBaseEntity<LoginData>
}

/*
 * Declares Retrofit suspend endpoints for Alipay payments: creating an order, getting a signature,
 * and querying an order's result, each wrapped in FBaseEntity. The GET maps use encoded = true, so
 * Retrofit puts their values into the URL unencoded and callers must encode them first.
 */
package com.fenrania.and.libapp.repository.remote

import cn.renlenor.fcore.netService.entity.FBaseEntity

import com.fenrania.and.libapp.repository.entity.AliPaySignatureInfo
import com.fenrania.and.libapp.repository.entity.PaymentOrderInfo
import com.fenrania.and.libapp.repository.entity.PaymentResultInfo

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 付款相关接口 Api
 */
interface APIPayment {
    /**
     * 创建支付宝支付订单
     */
    @GET("cloud/v1/alipay_create_order")
    suspend fun createPaymentOrder(@QueryMap(encoded = true) params: @JvmSuppressWildcards Map<String, Any>): FBaseEntity<PaymentOrderInfo>

    /**
     * Queries an order, as named by the given parameters, for its payment result.
     */
    @GET("cloud/v1/get_order")
    suspend fun checkPaymentResult(@QueryMap(encoded = true) params: @JvmSuppressWildcards Map<String, Any>): FBaseEntity<PaymentResultInfo>

    /**
     * 获取支付宝支付签名
     */
    @FormUrlEncoded
    @POST("cloud/v1/alipay_sign")
    suspend fun getAliPaySignatureInfo(@FieldMap params: @JvmSuppressWildcards Map<String, Any>): FBaseEntity<AliPaySignatureInfo>
}

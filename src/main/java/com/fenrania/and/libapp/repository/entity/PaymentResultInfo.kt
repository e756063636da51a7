/*
 * Holds one payment record as Gson maps it from JSON, with each snake_case key bound to a
 * camelCase property through @SerializedName. Every value, including amounts, fees, times and
 * flags, is kept as a nullable String, so callers must parse and null-check them themselves.
 */
package com.fenrania.and.libapp.repository.entity

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin generates a no-argument constructor
 * that Gson can use, so keys missing from the JSON leave their properties null. orderId carries no
 * annotation, so Gson reads and writes it under the key orderId as an Int.
 */
data class PaymentResultInfo(
    @SerializedName("amount")
    var amount: String? = null,
    @SerializedName("channel")
    var channel: String? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("coupon_id")
    var couponId: String? = null,
    @SerializedName("from_goods_id")
    var fromGoodsId: String? = null,
    @SerializedName("from_path")
    var fromPath: String? = null,
    @SerializedName("goods_id")
    var goodsId: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("integral")
    var integral: String? = null,
    @SerializedName("integral_money")
    var integralMoney: String? = null,
    @SerializedName("is_first")
    var isFirst: String? = null,
    @SerializedName("is_test")
    var isTest: String? = null,
    @SerializedName("now_status")
    var nowStatus: String? = null,
    @SerializedName("original_transaction_id")
    var originalTransactionId: String? = null,
    @SerializedName("pay_channel")
    var payChannel: String? = null,
    @SerializedName("pay_fee")
    var payFee: String? = null,
    @SerializedName("pay_status")
    var payStatus: String? = null,
    @SerializedName("pay_type")
    var payType: String? = null,
    @SerializedName("platform")
    var platform: String? = null,
    @SerializedName("time_add")
    var timeAdd: String? = null,
    @SerializedName("time_pay")
    var timePay: String? = null,
    @SerializedName("time_return")
    var timeReturn: String? = null,
    @SerializedName("transaction_id")
    var transactionId: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("type_data")
    var typeData: String? = null,
    @SerializedName("type_two")
    var typeTwo: String? = null,
    @SerializedName("user_id")
    var userId: String? = null,
    var orderId : Int ?= null
)

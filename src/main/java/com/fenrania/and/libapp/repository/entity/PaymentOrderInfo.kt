/*
 * Gson model of a payment order. Under Gson's default naming, payType has no SerializedName and is
 * read from the key payType.
 */
package com.fenrania.and.libapp.repository.entity

import com.google.gson.annotations.SerializedName

data class PaymentOrderInfo(
                  @SerializedName("miniapp") var miniApp : MiniApp? = null,
                  @SerializedName("order_id") var orderId : Int? = null,
                  @SerializedName("pay_fee") var payFee : String? = null,
                  @SerializedName("serial_id") var serialId : String? = null,
                  var payType : String? = null,
)

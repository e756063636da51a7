/*
 * Gson model of the miniapp object nested in PaymentOrderInfo; each field stays null when its key
 * is missing.
 */
package com.fenrania.and.libapp.repository.entity

import com.google.gson.annotations.SerializedName

data class MiniApp(
                     @SerializedName("amount") var amount: String? = null,
                     @SerializedName("goods") var goods: String? = null,
                     @SerializedName("mobile") var mobile: String? = null,
                     @SerializedName("outOrderId") var outOrderId: Int? = null,
)

/*
 * Gson model of a signed Alipay order, read from the keys data_sign, order_id and total; each
 * field stays null when its key is absent.
 */
package com.fenrania.and.libapp.repository.entity

import com.google.gson.annotations.SerializedName

/**
 * 支付宝
 */
data class AliPaySignatureInfo(
                  @SerializedName("data_sign") var dataSign :String? = null,
                  @SerializedName("order_id") var orderId :Int? = null,
                  @SerializedName("total") var total :String? = null
) {
	/**
	 * super here is Any, so this appends the class name and hash code.
	 */
	override fun toString(): String {
		return "dataSign:$dataSign,orderId:$orderId,total:$total,super.toString():${super.toString()}"
	}
}

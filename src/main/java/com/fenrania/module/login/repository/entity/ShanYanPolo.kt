/*
 * Mutable Gson model holding an inner code and description, a message, a number, a telecom value,
 * and a protocol name and link. Every field has a default, so absent keys leave 0 or null.
 */
package com.fenrania.module.login.repository.entity

import com.google.gson.annotations.SerializedName

data class ShanYanPolo(
  @SerializedName("innerCode")
  var innerCode: Int = 0,
  @SerializedName("innerDesc")
  var innerDesc: String? = null,
  @SerializedName("message")
  var message: String? = null,
  @SerializedName("number")
  var number: String? = null,
  @SerializedName("telecom")
  var telecom: String? = null,
  @SerializedName("protocolName")
  var protocolName: String? = null,
  @SerializedName("protocolUrl")
  var protocolUrl: String? = null//协议链接
)

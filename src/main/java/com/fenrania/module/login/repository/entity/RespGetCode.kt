/*
 * Gson model of a reply that carries a numeric code, a message and a success flag.
 */
package com.fenrania.module.login.repository.entity

import com.google.gson.annotations.SerializedName

data class RespGetCode(
  @SerializedName("code") val code: Int,
  @SerializedName("msg") val msg: String,
  @SerializedName("success") val success: Boolean
)

package com.fenrania.module.login.repository.entity

import com.google.gson.annotations.SerializedName

/**
 * The one-key login SDK's answer to loginAuth: the token the back end exchanges for the number.
 */
data class ShanYanAuthPolo(
  @SerializedName("token")
  var token: String = ""
)

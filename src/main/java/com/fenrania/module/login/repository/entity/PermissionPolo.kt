/*
 * Gson model of a permission title and its description; both are optional and null by default.
 */
package com.fenrania.module.login.repository.entity

import com.google.gson.annotations.SerializedName

data class PermissionPolo(
  @SerializedName("title")
  val title: String? = null,
  @SerializedName("describe")
  val describe: String? = null
)

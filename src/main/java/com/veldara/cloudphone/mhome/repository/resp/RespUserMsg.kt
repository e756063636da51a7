/*
 * Single-field reply carrying the nullable is_remind integer as isRemind.
 */
package com.veldara.cloudphone.mhome.repository.resp

import com.google.gson.annotations.SerializedName

data class RespUserMsg(
        @SerializedName("is_remind")
        val isRemind: Int?
)

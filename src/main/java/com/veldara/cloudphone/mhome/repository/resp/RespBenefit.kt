/*
 * Gson-mapped benefit totals, with the amounts held as nullable doubles renamed from total_mount
 * and can_out_mount.
 */
package com.veldara.cloudphone.mhome.repository.resp

import com.google.gson.annotations.SerializedName

class RespBenefit {
    @SerializedName("user_id")
    var user_id: String? = null
    @SerializedName("total_mount")
    var benefit_total: Double? = null //收益总额
    @SerializedName("can_out_mount")
    var benefit_cash: Double? = null //可提现金额
}

/*
 * Gson-mapped response holding a phone list plus two integer counters that default to 0 when
 * absent.
 */
package com.veldara.cloudphone.mhome.repository.resp

import com.google.gson.annotations.SerializedName

class CloudPoneResp {

    @SerializedName("list")
    var list: List<CloudPhoneDTO>? = null

    @SerializedName("facility_status")
    var facility_status: Int? = 0

    @SerializedName("try_num")
    var try_num: Int? = 0
}

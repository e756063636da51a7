package com.veldara.cloudphone.mhome.repository.resp

import com.google.gson.annotations.SerializedName

/**
 * Answer to a free trial start: 201/203 the device in facility_info, 204 queued, 205 used up.
 */
class RespLaunchDevice {
    /**
     * Null when the answer carries no device_status; the other fields then keep their defaults.
     */
    @SerializedName("device_status")
    var device_status: Int? = null

    @SerializedName("queue_num")
    var queue_num: Int = 0

    @SerializedName("wait_minute")
    var wait_minute: Long = 0

    @SerializedName("facility_info")
    var facility_info: CloudPhoneDTO = CloudPhoneDTO()
}

/*
 * Immutable free-device check reply holding the device status, the people ahead in the queue and
 * the estimated wait, each nullable.
 */
package com.veldara.cloudphone.mhome.repository.resp

import com.google.gson.annotations.SerializedName

data class RespCheckFreeDevice(
        @SerializedName("device_status") //设备状态
        val deviceStatus: Int?,
        @SerializedName("queue_num") //队列中排在自己前面的人数
        val queueNum: Int?,
        @SerializedName("wait_minute") //预计等待时间
        val waitMinute: Long?
)

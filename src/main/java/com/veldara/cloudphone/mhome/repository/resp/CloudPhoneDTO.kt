package com.veldara.cloudphone.mhome.repository.resp

import com.google.gson.annotations.SerializedName

/**
 * A cloud phone of the user, or a free trial device (is_give "1"); the card shows its code.
 */
class CloudPhoneDTO : PhoneData() {
    @SerializedName("id")
    var id: String? = null

    /**
     * Defaults to an empty string, so getName does not return null when the answer has no code.
     */
    @SerializedName("code")
    var code: String = ""

    @SerializedName("status")
    var status: String? = null

    @SerializedName("duoduo_id")
    var duoduo_id: String? = null

    @SerializedName("app_key")
    var app_key: String? = null

    @SerializedName("device_token")
    var deviceToken: String? = null

    @SerializedName("init_open_id")
    var init_open_id: String? = null

    /**
     * A string flag: a free trial device has "1", not the number 1.
     */
    @SerializedName("is_give")
    var is_give: String? = null

    /** Seconds left on a free trial device. */
    @SerializedName("rest_time")
    var restTime: Long? = null

    @SerializedName("expire_time")
    var expire_time: String? = null

    @SerializedName("validity_hours")
    var validity_hours: Double? = null

    @SerializedName("surface_img_url")
    var screenPic: String? = null

    override fun getName(): String {
        return code
    }

    override fun getScreen(): String? {
        return screenPic
    }
}

/*
 * Gson-mapped update record in which every field is a string, flags and numbers included, so any
 * numeric or boolean use needs parsing.
 */
package com.veldara.cloudphone.mhome.repository.resp

import com.google.gson.annotations.SerializedName

class RespUpdate {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("channel")
    var channel: String? = null

    /**
     * Defaults to "0" rather than null, so a missing key still parses as a number.
     */
    @SerializedName("version_code")
    var version_code: String = "0"

    @SerializedName("version_name")
    var version_name: String? = null

    @SerializedName("now_status")
    var now_status: String? = null

    @SerializedName("content")
    var content: String? = null

    @SerializedName("update_time")
    var update_time: String? = null

    @SerializedName("is_wifi")
    var is_wifi: String? = null

    @SerializedName("download_url")
    var download_url: String? = null

    @SerializedName("is_silent")
    var is_silent: String? = null

    @SerializedName("is_ignorable")
    var is_ignorable: String? = null

    @SerializedName("is_force")
    var is_force: String? = null

    @SerializedName("create_time")
    var create_time: String? = null

    /**
     * Uses the same "0" default as version_code, and the field name matches the JSON key
     * updatez_size exactly.
     */
    @SerializedName("updatez_size")
    var updatez_size: String = "0"
}

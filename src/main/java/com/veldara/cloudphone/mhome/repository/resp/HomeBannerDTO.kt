/*
 * Gson-mapped banner record in which every field is a nullable string, left null when its key is
 * missing.
 */
package com.veldara.cloudphone.mhome.repository.resp

import com.google.gson.annotations.SerializedName

class HomeBannerDTO {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("grouped")
    var grouped: String? = null

    @SerializedName("title")
    var title: String? = null

    /**
     * Renamed from the JSON key img_src; it holds the banner image address.
     */
    @SerializedName("img_src")
    var showUrl: String? = null

    /**
     * Renamed from the JSON key link.
     */
    @SerializedName("link")
    var jumpUrl: String? = null

    @SerializedName("time_add")
    var time_add: String? = null

    @SerializedName("time_update")
    var time_update: String? = null

    @SerializedName("status")
    var status: String? = null
}

/*
 * Gson-mapped PhoneData subtype whose display name comes from code and whose screen image comes
 * from surface_img_url.
 */
package com.veldara.cloudphone.mhome.repository.resp

import com.google.gson.annotations.SerializedName

class AddPhoneDTO : PhoneData() {
    @SerializedName("uid")
    var uid: String? = null

    @SerializedName("code")
    var code: String = "添加云手机"

    @SerializedName("id")
    var id: String? = null

    @SerializedName("surface_img_url")
    var screenPic: String? = null

    @SerializedName("status")
    var status: String? = null

    override fun getName(): String {
        return code
    }

    override fun getScreen(): String? {
        return screenPic
    }

}

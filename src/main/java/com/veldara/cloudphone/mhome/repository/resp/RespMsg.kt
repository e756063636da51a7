/*
 * Gson-mapped message page holding a code, unread and total counts that default to 0, and the list
 * read from data.
 */
package com.veldara.cloudphone.mhome.repository.resp

import com.google.gson.annotations.SerializedName

class RespMsg {

    @SerializedName("msg_code")
    var msgCode: String? = null

    @SerializedName("unread_count")
    var unreadCount: Int? = 0

    @SerializedName("total_count")
    var totalCount: Int? = 0

    @SerializedName("data")
    var msg: List<MsgDTO>? = null
}

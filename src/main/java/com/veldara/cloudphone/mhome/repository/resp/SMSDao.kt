/*
 * Gson-mapped pair of nullable strings read from msgnum and message.
 */
package com.veldara.cloudphone.mhome.repository.resp

import com.google.gson.annotations.SerializedName

class SMSDao {

    @SerializedName("msgnum")
    var msgnum: String? = null
    @SerializedName("message")
    var message: String? = null


}

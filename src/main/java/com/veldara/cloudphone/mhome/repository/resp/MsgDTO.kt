/*
 * Message record that Gson fills from JSON and Android can pass between components as a
 * Parcelable. writeToParcel writes the ten fields as strings in constructor order, and CREATOR
 * reads them back in that same order. The two lists must stay aligned whenever a field is added,
 * removed or moved.
 */
package com.veldara.cloudphone.mhome.repository.resp

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MsgDTO(
        @SerializedName("id")
        val id: String?,
        @SerializedName("content")
        val content: String?,
        @SerializedName("duoduo_id")
        val duoduo_id: String?,
        @SerializedName("is_read")
        val is_read: String?,
        @SerializedName("time_add")
        val time_add: String?,
        @SerializedName("time_update")
        val time_update: String?,
        @SerializedName("uid")
        val uid: String?,
        @SerializedName("type")
        val type: String?,
        @SerializedName("extra")
        val extra: String?,
        @SerializedName("is_stop")
        val is_stop: String?
) : Parcelable {

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Each writeString, null included, must have a matching readString at the same position in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(content)
        writeString(duoduo_id)
        writeString(is_read)
        writeString(time_add)
        writeString(time_update)
        writeString(uid)
        writeString(type)
        writeString(extra)
        writeString(is_stop)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable framework looks up by
         * name.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<MsgDTO> {
            override fun createFromParcel(parcel: Parcel): MsgDTO = MsgDTO(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
            override fun newArray(size: Int): Array<MsgDTO?> = arrayOfNulls(size)
        }
    }
}

/*
 * Carries one configuration entry (key, value, description, status, timestamps) that Gson fills
 * from JSON and that can be passed through an Android Parcel. The writing and reading sides of the
 * Parcel go by position only, so both must keep the same field order.
 */
package com.fenrania.and.libapp.repository.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RespConfig(
    @SerializedName("description")
    val description: String?,
    val id: String?,
    @SerializedName("operation_key")
    val operationKey: String?,
    @SerializedName("operation_value")
    val operationValue: String?,
    @SerializedName("status")
    val status: String?,
    val time_add: String?,
    val time_update: String?
) : Parcelable {

    /**
     * Writes the seven strings in constructor order, the order createFromParcel reads them back.
     * Any added or reordered field must change in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(id)
        parcel.writeString(operationKey)
        parcel.writeString(operationValue)
        parcel.writeString(status)
        parcel.writeString(time_add)
        parcel.writeString(time_update)
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Exposes CREATOR as a static Java field, the form that Parcelable requires.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<RespConfig> {
            override fun createFromParcel(parcel: Parcel): RespConfig {
                // Each readString call may return null, which the nullable properties accept.
                return RespConfig(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<RespConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}

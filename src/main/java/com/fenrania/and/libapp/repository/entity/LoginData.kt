/*
 * Parcels the user's seven nullable strings so the object can pass between Android components, and
 * lets Gson read it from JSON by the keys shown.
 */
package com.fenrania.and.libapp.repository.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The logged-in user, as the login answers give it; stored under CloudHelper.LOGIN_USER.
 */
data class LoginData(
    @SerializedName("id")
    val id: String?,
    @SerializedName("token")
    val token: String?,
    @SerializedName("loginToken")
    val loginToken: String?,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("nickname")
    val nickname: String?,
    @SerializedName("ddyKey")
    val ddyKey: String?,
    @SerializedName("ddyType")
    val ddyType: String?
) : Parcelable {

    /**
     * Writes the fields in constructor order; createFromParcel reads them back in that same order,
     * so adding or moving a field means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(token)
        parcel.writeString(loginToken)
        parcel.writeString(avatar)
        parcel.writeString(nickname)
        parcel.writeString(ddyKey)
        parcel.writeString(ddyType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field on the class, the form the Parcelable machinery
         * looks up by name.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoginData> {
            override fun createFromParcel(parcel: Parcel): LoginData {
                return LoginData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            // Gives an array of nulls of the asked size for the platform to fill.
            override fun newArray(size: Int): Array<LoginData?> {
                return arrayOfNulls(size)
            }
        }
    }
}

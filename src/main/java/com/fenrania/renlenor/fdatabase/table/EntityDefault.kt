package com.fenrania.renlenor.fdatabase.table

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable data class; reordering writes without the reads swaps id and name.
 */
data class EntityDefault(var id: String,
                         var name: String):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EntityDefault> {
        override fun createFromParcel(parcel: Parcel): EntityDefault {
            // Fields are read back in the order writeToParcel wrote them, id then name; the !!
            // throws if either was written as null.
            return EntityDefault(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<EntityDefault?> {
            return arrayOfNulls(size)
        }
    }
}

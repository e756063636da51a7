/*
 * Room row of table tb_user_default, keyed by the fuserID column, that can also travel in a
 * Parcel. writeToParcel writes id and then name, and CREATOR reads them back in that order, so
 * both sides must change together.
 */
package com.fenrania.renlenor.fdatabase.table

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tb_user_default")
data class EntityDefault(@PrimaryKey @ColumnInfo(name = "fuserID") var id: String,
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
            // A null string read back here throws a NullPointerException.
            return EntityDefault(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<EntityDefault?> {
            return arrayOfNulls(size)
        }
    }
}

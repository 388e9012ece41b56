/*
 * Carries a check-in response with its session list, popup text, two datetime strings and a
 * nullable lateness flag, and flattens it into an Android Parcel and back. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order, since a Parcel holds
 * no field names. Nested CheckInList entries are written inline after a count.
 */
package com.talsazo.hrd.data.model.response.success.classes

import android.os.Parcel
import android.os.Parcelable

data class CheckIn(
    val check_in_list: List<CheckInList>,
    val popup_text: String?,
    val datetime_checkin: String?,
    val datetime_update: String?,
    val is_late: Boolean?
):Parcelable{

    data class CheckInList(
        val id: Int,
        val session_name: String
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<CheckInList> {
            override fun createFromParcel(parcel: Parcel): CheckInList {
                // Reads id and then session_name, in the order writeToParcel writes them; a null
                // string in the parcel makes the !! throw, since session_name is non-null.
                return CheckInList(
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<CheckInList?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeString(session_name)
        }
    }

    companion object CREATOR : Parcelable.Creator<CheckIn> {
        override fun createFromParcel(parcel: Parcel): CheckIn {
            return CheckIn(
                parcel.readInt().let { list -> ArrayList<CheckInList>(list).apply {
                    for (num in 0 until list) {
                        add(CheckInList.createFromParcel(parcel))
                    }
                } },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                }
            )
        }

        override fun newArray(size: Int): Array<CheckIn?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            check_in_list.size.let(::writeInt)
            check_in_list.forEach{
                it.writeToParcel(dest, flags)
            }
            writeString(popup_text)
            writeString(datetime_checkin)
            writeString(datetime_update)
            // Encodes the nullable Boolean as a presence int plus a value int: null writes just 0,
            // true writes 1 then 1, and false writes 1 then 0. CREATOR reads it back the same way,
            // reading the second int only when the first is non-zero.
            when(is_late){
                null -> 0
                else -> {
                    writeInt(1)
                    if(is_late) 1 else 0
                }
            }.let(::writeInt)
        }

    }
}

/*
 * Models a check-in path response made of two Progress blocks, each with two counters and a list
 * of Detail entries, and moves the whole tree through an Android Parcel. Writing descends from
 * CheckInPath to each Progress and then to each Detail, and each CREATOR reads the same fields in
 * the same order. Any field added to one side must therefore be added to the other at the same
 * position. Nested lists are written as a count followed by their entries inline, with no
 * separators.
 */
package com.talsazo.hrd.data.model.response.success.classes

import android.os.Parcel
import android.os.Parcelable

data class CheckInPath(
    val check_in_progress: Progress,
    val check_in_activity: Progress
):Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    /**
     * check_in_progress is written before check_in_activity, and CREATOR reads two Progress values
     * in that order; swapping either side would swap the two blocks.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            check_in_progress.writeToParcel(this, flags)
            check_in_activity.writeToParcel(this, flags)
        }

    }

    data class Progress(
        val user_check_in: Int,
        val count_check_in: Int,
        val check_in_list: ArrayList<Detail>
    ): Parcelable {
        data class Detail(
            val id: Int,
            val name: String?,
            val desc: String?,
            val group: Int,
            val group_label: String,
            val datetime_start: String?,
            val datetime_end: String?,
            val is_check_in: Boolean,
            val is_late: Boolean?,
            val session_list: List<Session>?,
            val popup_text: String?,
            val datetime_checkin: String?
        ): Parcelable{
            companion object CREATOR : Parcelable.Creator<Detail> {
                override fun createFromParcel(parcel: Parcel): Detail {
                    // Reads fields in the order writeToParcel writes them; group_label is
                    // non-null, so a null string there makes the !! throw.
                    return Detail(
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        when (parcel.readInt()) {
                            0 -> null
                            else -> parcel.readInt() != 0
                        },
                        when (parcel.readInt()) {
                            0 -> null
                            else -> parcel.readInt().let { list -> ArrayList<Session>(list).apply {
                                for (num in 0 until list) {
                                    add(Session.CREATOR.createFromParcel(parcel))
                                }
                            } }
                        },
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Detail?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                with(dest){
                    writeInt(id)
                    writeString(name)
                    writeString(desc)
                    writeInt(group)
                    writeString(group_label)
                    writeString(datetime_start)
                    writeString(datetime_end)
                    (if(is_check_in) 1 else 0).let(::writeInt)
                    // is_late takes a presence int and then a value int: null writes just 0, true
                    // writes 1 then 1, and false writes 1 then 0.
                    when(is_late){
                        null -> 0
                        else -> {
                            writeInt(1)
                            if(is_late) 1 else 0
                        }
                    }.let(::writeInt)
                    // An empty session_list still writes 1 and then a count of 0, so on reading it
                    // comes back as an empty list, not null.
                    when(session_list){
                        null -> writeInt(0)
                        else -> {
                            writeInt(1)
                            session_list.size.let(::writeInt)
                            session_list.forEach {
                                it.writeToParcel(dest, flags)
                            }
                        }
                    }
                    writeString(popup_text)
                    writeString(datetime_checkin)
                }


            }
        }

        companion object CREATOR : Parcelable.Creator<Progress> {
            override fun createFromParcel(parcel: Parcel): Progress {
                return Progress(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt().let { list -> ArrayList<Detail>(list).apply {
                        for (num in 0 until list) {
                            add(Detail.createFromParcel(parcel))
                        }
                    } }
                )
            }

            override fun newArray(size: Int): Array<Progress?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(user_check_in)
            dest.writeInt(count_check_in)
            dest.writeInt(check_in_list.size)
            for (detail in check_in_list) {
                detail.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CheckInPath> {
        override fun createFromParcel(parcel: Parcel): CheckInPath {
            return CheckInPath(
                Progress.createFromParcel(parcel),
                Progress.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CheckInPath?> {
            return arrayOfNulls(size)
        }
    }
}

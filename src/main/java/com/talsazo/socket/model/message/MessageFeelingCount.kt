/*
 * Holds reaction totals for a message. Gson fills it from JSON, and it is passed between Android
 * components as a Parcelable. The outer writer stores total, then the list length, then hands each
 * entry to the nested feeling's own writer. The outer CREATOR reads these back in that same order,
 * using the nested CREATOR for each entry.
 */
package com.talsazo.socket.model.message

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MessageFeelingCount(
    @SerializedName("total")
    var total: Int = 0,
    @SerializedName("results")
    val results: MutableList<MessageFeeling> = mutableListOf()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageFeelingCount> {
            override fun createFromParcel(parcel: Parcel): MessageFeelingCount {
                val total = parcel.readInt()
                // The list length written by writeToParcel drives this loop. For a total of 5 with
                // two feelings, the parcel holds 5, 2, then two emoji and count pairs. A length of
                // 0 gives an empty list.
                val count = parcel.readInt()
                val list = mutableListOf<MessageFeeling>()
                for (i in 0 until count) {
                    list.add(MessageFeeling.CREATOR.createFromParcel(parcel))
                }
                return MessageFeelingCount(total, list)
            }

            override fun newArray(size: Int): Array<MessageFeelingCount?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Total is written as stored and is not recomputed from results.size, so the two values
        // can differ.
        parcel.writeInt(total)
        parcel.writeInt(results.size)
        for (feeling in results) {
            feeling.writeToParcel(parcel, flags)
        }
    }

    data class MessageFeeling(
        @SerializedName("emoji")
        val emoji: String? = null,
        @SerializedName("count")
        var count: Int = 0,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MessageFeeling> {
                override fun createFromParcel(parcel: Parcel): MessageFeeling {
                    return MessageFeeling(
                        emoji = parcel.readString(),
                        count = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<MessageFeeling?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(emoji)
            parcel.writeInt(count)
        }
    }
}

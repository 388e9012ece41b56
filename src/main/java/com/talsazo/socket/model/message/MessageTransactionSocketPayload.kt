/*
 * Payload that identifies a message by group id and message id, with a required type plus an
 * optional emoji and method. Gson maps its JSON keys, and Android parcels it by hand in a fixed
 * field order that createFromParcel must mirror.
 */
package com.talsazo.socket.model.message

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MessageTransactionSocketPayload(
    @SerializedName("message_group_id")
    val messageGroupId: Int?,
    @SerializedName("message_id")
    val messageId: String?,
    @SerializedName("type")
    val type: Int,
    @SerializedName("emoji")
    val emoji: String? = null,
    @SerializedName("method")
    val method: Int? = null
) : Parcelable {

    /**
     * Nullable Ints get a 0/1 presence flag before the value, while the non-null type is written
     * bare. For example, group null, id "m", type 1, no emoji and method -1 write 0, "m", 1, null,
     * 1, -1.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (messageGroupId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(messageGroupId)
        }
        out.writeString(messageId)
        out.writeInt(type)
        out.writeString(emoji)
        if (method == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(method)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessageTransactionSocketPayload> {
        /**
         * Reads in the exact write order; any mismatch would shift every later field.
         */
        override fun createFromParcel(parcel: Parcel): MessageTransactionSocketPayload {
            return MessageTransactionSocketPayload(
                messageGroupId = if (parcel.readInt() == 0) null else parcel.readInt(),
                messageId = parcel.readString(),
                type = parcel.readInt(),
                emoji = parcel.readString(),
                method = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MessageTransactionSocketPayload?> {
            return arrayOfNulls(size)
        }
    }
}

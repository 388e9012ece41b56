/*
 * Transaction payload that Gson reads from JSON and that Android parcels by hand. Each nullable
 * Int and the account are written as a 0/1 presence flag followed by the value. createFromParcel
 * reads the fields back in exactly the write order, so both sides must change together.
 */
package com.talsazo.socket.model.message

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.socket.model.receiver.ReceiverPayload
import com.google.gson.annotations.SerializedName

data class MessageTransactionPayload(
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("emoji")
    val emoji: String? = null,
    @SerializedName("account")
    var account: ReceiverPayload? = null,
    @SerializedName("method")
    val method: Int? = null
) : Parcelable {
    enum class Method(val value: Int) {
        Remove(-1),
        React(1)
    }

    /**
     * Example: type 1, emoji null, account null and method 1 write int 1, int 1, a null string,
     * int 0, int 1, int 1.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(type)
        }
        // writeString carries null itself, so emoji needs no presence flag.
        out.writeString(emoji)

        if (account == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            account?.writeToParcel(out, flags)
        }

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

    /**
     * Named arguments are evaluated in the order written, which keeps each read aligned with
     * writeToParcel; reordering them would shift every later field.
     */
    companion object CREATOR : Parcelable.Creator<MessageTransactionPayload> {
        override fun createFromParcel(parcel: Parcel): MessageTransactionPayload {
            return MessageTransactionPayload(
                type = if (parcel.readInt() == 0) null else parcel.readInt(),
                emoji = parcel.readString(),
                account = if (parcel.readInt() == 0) null else ReceiverPayload.createFromParcel(parcel),
                method = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MessageTransactionPayload?> {
            return arrayOfNulls(size)
        }
    }
}

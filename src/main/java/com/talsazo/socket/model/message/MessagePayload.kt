/*
 * Represents one chat message as decoded by Gson and lets it travel between Android components as
 * a Parcelable. writeToParcel and the CREATOR are a pair that must stay in step. Each nullable
 * non-string field is preceded by an int flag: 0 for null, or 1 followed by the value. Nested
 * objects delegate to their own writers and creators. A quoted message is carried in the nested
 * ref, which holds another MessagePayload and so recurses through the same pair. The transient
 * local fields are left out of both paths and return as their defaults after a round trip.
 */
package com.talsazo.socket.model.message

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.talsazo.socket.model.BaseSocketModel
import com.talsazo.socket.model.receiver.ReceiverPayload
import com.google.gson.annotations.SerializedName

data class MessagePayload(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("fid")
    val fid: String? = null,
    @SerializedName("message_group_id")
    val messageGroupId: Int? = null,
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("ref")
    val ref: MessageRefPayload? = null,
    @SerializedName("payload")
    val payload: ExternalPayload? = null,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("datetime_create")
    val datetimeCreate: String? = null,
    @SerializedName("owner")
    val owner: ReceiverPayload? = null,
    @SerializedName("is_pinned")
    var isPinned: Boolean = false,
    @SerializedName("feeling")
    var feeling: MessageTransactionPayload? = null,
    @SerializedName("feeling_count")
    var feelingCount: MessageFeelingCount? = null,
    @SerializedName("account_read_list")
    var accountReadList: MessageAccountsRead? = null,
    /** Local sending state of a message built on this device; not sent and not parcelled. */
    @Transient val isSending: Boolean = false,
    @Transient val localId: String? = null,
    @Transient val localFile: java.io.File? = null,
    @Transient val errorMessage: String? = null,
) : BaseSocketModel<MessagePayload>, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagePayload> = object : Parcelable.Creator<MessagePayload> {
            override fun createFromParcel(parcel: Parcel): MessagePayload {
                // Kotlin evaluates the named arguments in the order written here, so this list is
                // the read order and must match writeToParcel field for field. Swapping two lines
                // would misread every later value.
                return MessagePayload(
                    id = parcel.readString(),
                    fid = parcel.readString(),
                    messageGroupId = if (parcel.readInt() == 0) null else parcel.readInt(),
                    type = if (parcel.readInt() == 0) null else parcel.readInt(),
                    status = if (parcel.readInt() == 0) null else parcel.readInt(),
                    ref = if (parcel.readInt() == 0) null else MessageRefPayload.CREATOR.createFromParcel(parcel),
                    payload = if (parcel.readInt() == 0) null else ExternalPayload.CREATOR.createFromParcel(parcel),
                    value = parcel.readString(),
                    datetimeCreate = parcel.readString(),
                    owner = if (parcel.readInt() == 0) null else ReceiverPayload.CREATOR.createFromParcel(parcel),
                    isPinned = parcel.readInt() != 0,
                    feeling = if (parcel.readInt() == 0) null else MessageTransactionPayload.CREATOR.createFromParcel(parcel),
                    feelingCount = if (parcel.readInt() == 0) null else MessageFeelingCount.CREATOR.createFromParcel(parcel),
                    accountReadList = if (parcel.readInt() != 0) parcelableCreator<MessageAccountsRead>().createFromParcel(parcel) else null,
                )
            }

            override fun newArray(size: Int): Array<MessagePayload?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns true when any of fid, type, status or datetimeCreate is missing; id and the other
     * fields are not checked.
     */
    override fun isNull(): Boolean {
        return this.fid == null ||
                this.type == null ||
                this.status == null ||
                this.datetimeCreate == null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(fid)
        // For example, a messageGroupId of 7 writes 1 then 7, while null writes only 0. The reader
        // turns that 0 back into null without consuming a second int.
        if (messageGroupId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(messageGroupId)
        }
        if (type == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
        if (status == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
        if (ref == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            ref.writeToParcel(parcel, flags)
        }
        if (payload == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            payload.writeToParcel(parcel, flags)
        }
        // Parcel.writeString accepts null directly, so the string fields need no presence flag.
        parcel.writeString(value)
        parcel.writeString(datetimeCreate)
        if (owner == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            owner.writeToParcel(parcel, flags)
        }
        // isPinned is always written as 1 or 0 and is read back as true for any non-zero value.
        parcel.writeInt(if (isPinned) 1 else 0)
        if (feeling == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // Because feeling is a var, the null check above does not smart-cast it, so !! is used
            // here.
            feeling!!.writeToParcel(parcel, flags)
        }
        if (feelingCount == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            feelingCount!!.writeToParcel(parcel, flags)
        }
        // The reader gets this type's creator through parcelableCreator, so this write and that
        // creator must agree on layout.
        if (accountReadList == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            accountReadList!!.writeToParcel(parcel, flags)
        }
    }

    /**
     * Reference to another message. The writer stores type first as a plain int, then a 0 or 1
     * flag and, when present, the full referenced MessagePayload. A chain of quoted messages is
     * therefore written and read recursively.
     */
    data class MessageRefPayload(
        @SerializedName("type")
        var type: Int,
        @SerializedName("message_payload")
        var messagePayload: MessagePayload?
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MessageRefPayload> = object : Parcelable.Creator<MessageRefPayload> {
                override fun createFromParcel(parcel: Parcel): MessageRefPayload {
                    return MessageRefPayload(
                        parcel.readInt(),
                        if (parcel.readInt() == 0) null else MessagePayload.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<MessageRefPayload?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(type)
            if (messagePayload == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                messagePayload!!.writeToParcel(parcel, flags)
            }
        }
    }
}

/*
 * Describes a receiver or contact parsed from JSON by Gson and passed between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order. Nullable Ints, the role list and media are preceded by a 0/1 presence flag. Strings
 * are written directly. Adding, removing or reordering a field in one of them without the other
 * misaligns every later read.
 */
package com.talsazo.socket.model.receiver

import android.os.Parcel
import android.os.Parcelable

import com.talsazo.socket.model.message.ExternalPayload
import com.google.gson.annotations.SerializedName

data class ReceiverPayload(
        @SerializedName("om_id")
        val omId: Int? = null,
        @SerializedName("type")
        val type: Int? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("code")
        val code: String? = null,
        @SerializedName("key")
        val key: String? = null,
        @SerializedName("url")
        var url: String? = null,
        @SerializedName("email")
        val email: String? = null,
        @SerializedName("position_name")
        val positionName: String? = null,
        @SerializedName("organization_name")
        val organizationName: String? = null,
        @SerializedName("phone_number")
        val phoneNumber: String? = null,
        @SerializedName("content_id")
        val contentId: Int? = null,
        @SerializedName("content_type")
        val contentType: String? = null,
        @SerializedName("account_roles")
        val accountRoles: List<Role>? = null,
        @SerializedName("action_type")
        val actionType: Int? = null,
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("coordinator_name")
        val coordinatorName: String? = null,
        @SerializedName("coordinator_image")
        val coordinatorImage: String? = null,
        @SerializedName("coordinator_image_url")
        val coordinatorImageUrl: String? = null,
        @SerializedName("content_provider_name")
        val contentProviderName: String? = null,
        @SerializedName("media")
        val media: ExternalPayload.MediaResponse? = null
) : Parcelable {

    // Nullable values are preceded by a 0/1 presence flag in the parcel.
    constructor(parcel: Parcel) : this(
            omId = if (parcel.readInt() == 0) null else parcel.readInt(),
            type = if (parcel.readInt() == 0) null else parcel.readInt(),
            name = parcel.readString(),
            code = parcel.readString(),
            key = parcel.readString(),
            url = parcel.readString(),
            email = parcel.readString(),
            positionName = parcel.readString(),
            organizationName = parcel.readString(),
            phoneNumber = parcel.readString(),
            contentId = if (parcel.readInt() == 0) null else parcel.readInt(),
            contentType = parcel.readString(),
            accountRoles = if (parcel.readInt() == 0) null else {
                // The count is read first, then that many Role records in sequence via
                // Role.CREATOR, matching the size-then-items layout written by writeToParcel. A
                // stored empty list reads back as an empty list, not null.
                val size = parcel.readInt()
                MutableList(size){ Role.CREATOR.createFromParcel(parcel) }
            },
            actionType = if (parcel.readInt() == 0) null else parcel.readInt(),
            id = if (parcel.readInt() == 0) null else parcel.readInt(),
            coordinatorName = parcel.readString(),
            coordinatorImage = parcel.readString(),
            coordinatorImageUrl = parcel.readString(),
            contentProviderName = parcel.readString(),
            media = if(parcel.readInt() == 0) null else ExternalPayload.MediaResponse.CREATOR.createFromParcel(parcel)
    )

    // Each nullable Int is written as a single 0 when null, or as 1 followed by the value. For
    // example, omId = 5 writes 1 then 5. The constructor reads the flag first and only reads the
    // value when the flag is not 0.
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (omId == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(omId)
        }
        if (type == null) out.writeInt(0)
        else{
            out.writeInt(1)
            out.writeInt(type)
        }
        // Strings get no presence flag because Parcel.writeString and readString carry null
        // themselves.
        out.writeString(name)
        out.writeString(code)
        out.writeString(key)
        out.writeString(url)
        out.writeString(email)
        out.writeString(positionName)
        out.writeString(organizationName)
        out.writeString(phoneNumber)
        if (contentId == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(contentId)
        }
        out.writeString(contentType)
        // The flag keeps a null list distinct from an empty one: null writes 0, while an empty
        // list writes 1 then size 0.
        if (accountRoles == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(accountRoles.size)
            accountRoles.forEach {
                // Items are written with no per-item flag, so each Role's writeToParcel must
                // produce exactly what Role.CREATOR.createFromParcel consumes.
                it.writeToParcel(out, flags)
            }
        }
        if (actionType == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(actionType)
        }
        if (id == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(coordinatorName)
        out.writeString(coordinatorImage)
        out.writeString(coordinatorImageUrl)
        out.writeString(contentProviderName)
        // The media object is nested inline after its flag, and MediaResponse.CREATOR reads it
        // back in the constructor.
        if (media == null) out.writeInt(0)
        else {
            out.writeInt(1)
            media.writeToParcel(out, flags)
        }
    }
    // Returning 0 declares that no special objects such as file descriptors are in the parcel.
    override fun describeContents(): Int {
        return 0
    }
    // Android looks up a static field named CREATOR to rebuild Parcelable objects, so the
    // companion object must keep this name.
    companion object CREATOR : Parcelable.Creator<ReceiverPayload> {
        override fun createFromParcel(parcel: Parcel): ReceiverPayload {
            return ReceiverPayload(parcel)
        }

        /**
         * The array comes back filled with nulls, and callers populate it afterwards.
         */
        override fun newArray(size: Int): Array<ReceiverPayload?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds one notification record from a server response (field names set by SerializedName) and
 * lets it, with its nested content, payload and training-matrix entries, be passed through an
 * Android Parcel. Each class writes its fields in a fixed order in writeToParcel and reads them
 * back in that same order in its Parcel constructor, so the two must always be changed together.
 * Nested objects are written inline into the same Parcel by their own writeToParcel and read back
 * through their CREATOR. As a result, a Notification's payload bytes sit between its isAcknowledge
 * value and its datetimeCreate string.
 */
package com.talsazo.hrd.data.model.response.success.notification

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistAccount
import com.google.gson.annotations.SerializedName

/**
 * code is the only non-nullable field. isRead is the only var, so it can be changed after
 * construction.
 */
data class Notification (
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("type_body")
    val typeBody: Int? = null,
    @SerializedName("type_body_display")
    val typeBodyDisplay: String? = null,
    @SerializedName("code")
    val code: String,
    @SerializedName("content")
    val content: NotificationContent? = NotificationContent(),
    @SerializedName("is_read")
    var isRead: Boolean? = null,
    @SerializedName("is_acknowledge")
    val isAcknowledge: Boolean? = null,
    @SerializedName("payload")
    val payload: Payload? = Payload(),
    @SerializedName("datetime_create")
    val datetimeCreate: String? = null,
    @SerializedName("datetime_update")
    val datetimeUpdate: String? = null,
    @SerializedName("is_clickable")
    val isClickable: Boolean? = null,
): Parcelable {
    data class NotificationContent (
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("body")
        val body: String? = null,
        @SerializedName("image")
        val image: String? = null,
    ): Parcelable {
        /**
         * Reads title, body and image in the order writeToParcel writes them; any of them may come
         * back null, since writeString accepts null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        /**
         * A companion object named CREATOR gives the outer class a static CREATOR field, which
         * Android needs to rebuild a Parcelable.
         */
        companion object CREATOR : Parcelable.Creator<NotificationContent> {
            override fun createFromParcel(parcel: Parcel): NotificationContent {
                return NotificationContent(parcel)
            }

            override fun newArray(size: Int): Array<NotificationContent?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(body)
            dest.writeString(image)
        }
    }

    /**
     * trainingMatrixContentList is non-null and defaults to an empty list, so it is written as a
     * bare count with no presence flag.
     */
    data class Payload(
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("parent")
        val parent: Parent? = null,
        @SerializedName("playlist_account")
        val playlistAccount: PlaylistAccount? = null,
        @SerializedName("content_list")
        val trainingMatrixContentList: ArrayList<TrainingMatrixContent> = arrayListOf(),
    ): Parcelable {
        /**
         * Each readInt tested against 0 consumes the presence flag written by writeToParcel.
         * Kotlin evaluates these arguments left to right, which keeps the reads in step with the
         * writes.
         */
        constructor(parcel: Parcel) : this(
            if(parcel.readInt() == 0) null else parcel.readInt(),
            if(parcel.readInt() == 0) null else Parent.createFromParcel(parcel),
            if(parcel.readInt() == 0) null else PlaylistAccount.createFromParcel(parcel),
            ArrayList<TrainingMatrixContent>().apply {
                // Reads the element count first, then exactly that many entries; a count of 0
                // gives an empty list, never null.
                val size = parcel.readInt()
                for(i in 0 until size) {
                    add(TrainingMatrixContent.createFromParcel(parcel))
                }
            }
        )

        companion object CREATOR : Parcelable.Creator<Payload> {
            override fun createFromParcel(parcel: Parcel): Payload {
                return Payload(parcel)
            }

            override fun newArray(size: Int): Array<Payload?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Each nullable field is written as flag 0 alone, or flag 1 followed by its value.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if(id == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(id)
            }
            if(parent == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                parent.writeToParcel(dest, flags)
            }
            if(playlistAccount == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                playlistAccount.writeToParcel(dest, flags)
            }
            // Example: two entries write 2 followed by six strings, three per entry.
            dest.writeInt(trainingMatrixContentList.size)
            for(list in trainingMatrixContentList) {
                list.writeToParcel(dest, flags)
            }
        }
    }

    data class TrainingMatrixContent(
        @SerializedName("provider")
        val provider: String? = null,
        @SerializedName("site")
        val site: String? = null,
        @SerializedName("type")
        val type: String? = null,
    ): Parcelable {
        /**
         * Reads provider, site, type, the same order writeToParcel uses below.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        companion object CREATOR : Parcelable.Creator<TrainingMatrixContent> {
            override fun createFromParcel(parcel: Parcel): TrainingMatrixContent {
                return TrainingMatrixContent(parcel)
            }

            override fun newArray(size: Int): Array<TrainingMatrixContent?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(provider)
            dest.writeString(site)
            dest.writeString(type)
        }
    }

    /**
     * The reads mirror writeToParcel field by field. A Boolean comes back as a flag and then an
     * int, so a stored false is 1 then 0 and reads as false, while null is a single 0. code is
     * read with !!, so a null string in that slot throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        if(parcel.readInt() == 0) null else parcel.readInt(),
        if(parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!,
        if(parcel.readInt() == 0) null else NotificationContent.createFromParcel(parcel),
        if(parcel.readInt() == 0) null else parcel.readInt() != 0,
        if(parcel.readInt() == 0) null else parcel.readInt() != 0,
        if(parcel.readInt() == 0) null else Payload.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else parcel.readInt() != 0,
    )

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable non-string values are preceded by a 0/1 presence flag
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        if(typeBody == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(typeBody)
        }
        dest.writeString(typeBodyDisplay)
        dest.writeString(code)
        if(content == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            content.writeToParcel(dest, flags)
        }
        if(isRead == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Writes 1 for true and 0 for false; the constructor turns any nonzero int back into
            // true.
            dest.writeInt(if(isRead == true) 1 else 0)
        }
        if(isAcknowledge == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if(isAcknowledge == true) 1 else 0)
        }
        if(payload == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The payload writes its own flags, its nested objects and its list count straight
            // after this 1.
            payload.writeToParcel(dest, flags)
        }
        dest.writeString(datetimeCreate)
        dest.writeString(datetimeUpdate)
        if(isClickable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if(isClickable == true) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Notification> {
        override fun createFromParcel(parcel: Parcel): Notification {
            return Notification(parcel)
        }

        override fun newArray(size: Int): Array<Notification?> {
            return arrayOfNulls(size)
        }
    }
}

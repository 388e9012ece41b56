/*
 * Defines a payload record that is mapped to and from JSON by Gson and can be passed between
 * Android components through a Parcel, together with nested media, file, content and code records.
 * Each type's writeToParcel writes its fields in a fixed order, and its CREATOR.createFromParcel
 * reads them back by position in that same order, so the two methods of a type form a single
 * format and must change together. Nullable numbers and nested objects are preceded by an int
 * flag, 0 for null and 1 for present, while strings and Uri values rely on Parcel's own null
 * handling. Nested records are written inline with no class name, so the reader calls the matching
 * CREATOR directly.
 */
package com.talsazo.socket.model.message

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.talsazo.socket.model.receiver.ReceiverPayload
import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient

/**
 * Only type is non-nullable, and every other field defaults to null, so callers can set just the
 * fields a given payload uses. The var fields can be reassigned after construction, and
 * writeToParcel writes whatever values they hold at that moment.
 */
data class ExternalPayload(
    @SerializedName("type") val type: Int,
    @SerializedName("key") val key: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("length") val length: Double? = null,
    @SerializedName("file_name") val fileName: String? = null,
    @SerializedName("size") val size: Long? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("sub_title") val subTitle: String? = null,
    @SerializedName("target") val target: ReceiverPayload? = null,
    @SerializedName("content_id") val contentId: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("provider") val provider: String? = null,
    @SerializedName("content_type") val contentType: String? = null,
    @SerializedName("sender_id_list") val senderIdList: List<Int>? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("collection_id") val collectionId: Int? = null,
    @SerializedName("datetime_created") val datetimeCreated: String? = null,
    @SerializedName("method") var method: Int? = null,
    @SerializedName("pin_type") var pinType: Int? = null,
    @SerializedName("datetime_pin") val datetimePin: String? = null,
    @SerializedName("message_payload") var messagePayload: MessagePayload? = null,
    @SerializedName("send_timestamp") val sendTimestamp: String? = null,
    @SerializedName("unsend_timestamp") val unsendTimestamp: String? = null,
    @SerializedName("sender_type") var senderType: Int? = null,
    @SerializedName("receiver_type") var receiverType: Int? = null,
    @SerializedName("media") val media: MediaResponse? = null,
    @SerializedName("image") val image: Content? = null,
    @SerializedName("image_list") val imageList: List<MediaListResponse>? = null,
    @Transient var uri: Uri? = null,
    @SerializedName("enrollment_id") val enrollmentId: Int? = null,
    @SerializedName("enrollment_status") val enrollmentStatus: Int? = null,
) : Parcelable {
    // Parcelable needs a static field named CREATOR; naming the companion object CREATOR makes
    // Kotlin expose the companion itself as that field.
    companion object CREATOR : Parcelable.Creator<ExternalPayload> {
        override fun createFromParcel(parcel: Parcel): ExternalPayload {
            // The arguments are positional and follow the constructor order, which is also the
            // write order in writeToParcel. A flagged field first consumes its int flag, so length
            // written as 0 reads back as null and the double read is skipped, while 1 followed by
            // 2.5 reads back as 2.5.
            return ExternalPayload(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ReceiverPayload.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                    ArrayList<Int>(count).apply {
                        // Reads exactly as many ints as the count written before them. The written
                        // sequence 1, 2, 7, 9 becomes the list [7, 9], and 1, 0 becomes an empty
                        // list, which stays distinct from null.
                        repeat(count) {
                            add(parcel.readInt())
                        }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else MessagePayload.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else MediaResponse.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Content.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                    ArrayList<MediaListResponse>(count).apply {
                        // List elements have no per-element null flag, because the writer calls
                        // writeToParcel on each element directly, so every element is parsed
                        // through the MediaListResponse CREATOR.
                        repeat(count) {
                            add(MediaListResponse.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readParcelable(ExternalPayload::class.java.classLoader),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * Returns an array of size nulls, which Parcel fills when it reads arrays of this type.
         */
        override fun newArray(size: Int): Array<ExternalPayload?> {
            return arrayOfNulls(size)
        }
    }

    // 0 means the parceled data contains no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The order of writes here is the wire format that createFromParcel reads by position.
    // Inserting, removing or reordering a write shifts every later field, so the reader and the
    // constructor order must be changed the same way.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(key)
        parcel.writeString(url)
        // Nullable primitives use a presence flag: null writes only 0, and 2.5 writes 1 and then
        // 2.5.
        if (length == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(length)
        }
        parcel.writeString(fileName)
        if (size == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(size)
        }
        parcel.writeString(title)
        parcel.writeString(subTitle)
        // The nested receiver is written inline without its class name, so createFromParcel must
        // read it with ReceiverPayload.CREATOR at this exact position.
        if (target == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            target.writeToParcel(parcel, flags)
        }
        if (contentId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(contentId)
        }
        parcel.writeString(name)
        parcel.writeString(provider)
        parcel.writeString(contentType)
        // Writes the flag, then the size, then each id. For [7, 9] the parcel gets 1, 2, 7, 9, and
        // the size tells the reader how many ints belong to the list.
        if (senderIdList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(senderIdList.size)
            senderIdList.forEach { value ->
                parcel.writeInt(value)
            }
        }
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        if (collectionId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(collectionId)
        }
        parcel.writeString(datetimeCreated)
        // The !! is needed because Kotlin does not smart-cast a mutable var property after a null
        // check, even though it was just checked.
        if (method == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(method!!)
        }
        if (pinType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pinType!!)
        }
        parcel.writeString(datetimePin)
        // messagePayload is a var, so it also needs !! after the null check. It is written inline
        // and read back with MessagePayload.CREATOR.
        if (messagePayload == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            messagePayload!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(sendTimestamp)
        parcel.writeString(unsendTimestamp)
        if (senderType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(senderType!!)
        }
        if (receiverType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(receiverType!!)
        }
        // media and image are each flagged and then written inline, and they are read back with
        // the MediaResponse and Content creators in this order.
        if (media == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            media.writeToParcel(parcel, flags)
        }
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
        // Writes the flag, then the element count, then each element's own fields with no
        // separator. An empty list writes 1 and 0.
        if (imageList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(imageList.size)
            imageList.forEach { value ->
                value.writeToParcel(parcel, flags)
            }
        }
        // uri goes after imageList, before the enrollment fields. It is parceled even though Gson
        // skips it as a transient field, so it survives parceling but not JSON.
        parcel.writeParcelable(uri, flags)
        // The enrollment fields come last, after uri, so createFromParcel reads them after its
        // readParcelable call.
        if (enrollmentId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(enrollmentId)
        }
        if (enrollmentStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(enrollmentStatus)
        }
    }

    // Holds an optional original file and an optional thumbnail file, each preceded by its own
    // presence flag when parceled.
    data class MediaResponse(
        @SerializedName("original") val original: FileResponse? = null,
        @SerializedName("thumbnail") val thumbnail: FileResponse? = null,
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<MediaResponse> {
            override fun createFromParcel(parcel: Parcel): MediaResponse {
                // Reads original first and thumbnail second, matching the write order. Sequence 0,
                // 1 followed by file data yields a null original and a present thumbnail.
                return MediaResponse(
                    if (parcel.readInt() == 0) null else FileResponse.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else FileResponse.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<MediaResponse?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (original == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                original.writeToParcel(parcel, flags)
            }

            if (thumbnail == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                thumbnail.writeToParcel(parcel, flags)
            }
        }
    }

    // Wraps one optional MediaResponse, parceled as a flag followed by the media fields when
    // present.
    data class MediaListResponse(
        @SerializedName("media") val media: MediaResponse? = null
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<MediaListResponse> {
            override fun createFromParcel(parcel: Parcel): MediaListResponse {
                return MediaListResponse(
                    if (parcel.readInt() == 0) null else MediaResponse.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<MediaListResponse?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (media == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                media.writeToParcel(parcel, flags)
            }
        }
    }

    // Describes one stored file and its pixel dimensions. Like ExternalPayload, its uri is
    // excluded from Gson as a transient field but is still parceled.
    data class FileResponse(
        @SerializedName("file_name") val fileName: String? = null,
        @SerializedName("height") val height: Int? = null,
        @SerializedName("key") val key: String? = null,
        @Transient var uri: Uri? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("width") val width: Int? = null,
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<FileResponse> {
            override fun createFromParcel(parcel: Parcel): FileResponse {
                // Read order: fileName, flagged height, key, uri, url, flagged width. This matches
                // writeToParcel exactly, so a null height consumes only its 0 flag before key is
                // read.
                return FileResponse(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readParcelable(FileResponse::class.java.classLoader),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<FileResponse?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(fileName)

            if (height == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(height)
            }

            parcel.writeString(key)
            // uri sits between key and url in the format. writeParcelable handles null itself, so
            // no separate flag is written here.
            parcel.writeParcelable(uri, flags)
            parcel.writeString(url)

            if (width == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(width)
            }
        }
    }

    // A file reference with a name, key, url and a local uri, all of which are parceled.
    data class Content(
        @SerializedName("file_name") val fileName: String? = null,
        @SerializedName("key") val key: String? = null,
        @SerializedName("url") val url: String? = null,
        var uri: Uri? = null,
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Content> {
            override fun createFromParcel(parcel: Parcel): Content {
                return Content(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable(Content::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Content?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * All four fields are nullable and written without flags. Strings and the Uri carry their
         * own null markers in the Parcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(fileName)
            parcel.writeString(key)
            parcel.writeString(url)
            parcel.writeParcelable(uri, flags)
        }
    }

    // A pair of string codes; both may be null, and both are parceled in declaration order.
    data class ContentType(
        @SerializedName("code") val code: String? = null,
        @SerializedName("external_code") val externalCode: String? = null,
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<ContentType> {
            override fun createFromParcel(parcel: Parcel): ContentType {
                return ContentType(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ContentType?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes code before externalCode, which is the order createFromParcel passes them to the
         * constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(code)
            parcel.writeString(externalCode)
        }
    }
}

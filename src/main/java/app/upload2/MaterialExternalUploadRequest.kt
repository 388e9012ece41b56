/*
 * Parcelable upload request whose fields are serialized by Gson under the names duration,
 * image_video_id, uuid and youtube_id. writeToParcel and createFromParcel must use the same order:
 * duration, a presence flag with the optional id, uuid, then youtubeId.
 */
package app.upload2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MaterialExternalUploadRequest(@SerializedName("duration") var duration: String? = "",
                                         @SerializedName("image_video_id") var imageVideoId: Int? = null,
                                         @SerializedName("uuid") var uuid: String? = "" ,
                                         @SerializedName("youtube_id") var youtubeId: String? = null):
    Parcelable
{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(duration)
        // A leading flag marks whether the optional id follows
        val id = imageVideoId
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(uuid)
        parcel.writeString(youtubeId)
    }

    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MaterialExternalUploadRequest> {
        override fun createFromParcel(parcel: Parcel): MaterialExternalUploadRequest {
            // Arguments are evaluated left to right in write order. A flag of 0 gives null and
            // reads nothing more, while any other flag reads the id next; for example, the ints 1
            // and 42 restore imageVideoId = 42.
            return MaterialExternalUploadRequest(parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<MaterialExternalUploadRequest?> {
            return arrayOfNulls(size)
        }
    }

}

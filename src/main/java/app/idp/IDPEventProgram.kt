/*
 * Holds an event program linked to IDP content, decoded from JSON by Gson and parcelled as part of
 * IDPActionDetailContent. writeToParcel and CREATOR.createFromParcel walk the eight fields in one
 * fixed order, with a 0/1 marker before id and before contentId so their nulls survive. This
 * record has no trailing marker of its own, so it ends where learnDatetimeUpdate ends and the
 * enclosing reader continues straight after it.
 */
package app.idp

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class IDPEventProgram(
        @SerializedName("id")
        val id: Int? = null,

        @SerializedName("content_type")
        val contentType: String? = null,

        @SerializedName("content_id")
        val contentId: Int? = null,

        @SerializedName("code")
        val code: String? = null,

        @SerializedName("name")
        val name: String? = null,

        @SerializedName("image")
        val image: String? = null,

        @SerializedName("image_url")
        val imageUrl: String? = null,

        @SerializedName("learn_datetime_update")
        val learnDatetimeUpdate: String? = null
):Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing 1 then the value, or only 0, lets the reader tell a null id apart from a real 0.
        if(id == null)parcel.writeInt(0)else  { parcel.writeInt(1); parcel.writeInt(id) }
        parcel.writeString(contentType)
        if(contentId == null)parcel.writeInt(0)else  { parcel.writeInt(1); parcel.writeInt(contentId) }
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeString(imageUrl)
        parcel.writeString(learnDatetimeUpdate)
    }

    override fun describeContents(): Int  = 0

    companion object CREATOR : Parcelable.Creator<IDPEventProgram> {
        override fun createFromParcel(parcel: Parcel): IDPEventProgram {
            // Reads in write order; swapping two reads would put values in the wrong fields or
            // misread the rest of the parcel.
            return IDPEventProgram(
                    id = if(parcel.readInt() == 0){ null }else{parcel.readInt() },
                    contentType = parcel.readString(),
                    contentId = if(parcel.readInt() == 0){ null }else{parcel.readInt() },
                    code = parcel.readString(),
                    name = parcel.readString(),
                    image = parcel.readString(),
                    imageUrl = parcel.readString(),
                    learnDatetimeUpdate=parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<IDPEventProgram?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Describes the content attached to an IDP action, decoded from JSON by Gson and passed between
 * components as a Parcelable. writeToParcel writes strings directly and puts a 0/1 presence marker
 * before each nullable Int and before the nested IDPEventProgram. CREATOR.createFromParcel reads
 * the identical sequence. IDPActionDetail writes and reads this object inside its own parcel, so
 * any change to the order here shifts every field that follows it.
 */
package app.idp

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class IDPActionDetailContent(

        @SerializedName("code")
        val code: String? = null,

        @SerializedName("content_id")
        val contentId: Int? = null,

        @SerializedName("content_type")
        val contentType: String? = null,

        @SerializedName("id")
        val id: Int? = null,

        @SerializedName("image")
        val image: String? = null,

        @SerializedName("image_url")
        val imageUrl: String? = null,

        @SerializedName("name")
        val name: String? = null,

        @SerializedName("event_program")
        val eventProgram: IDPEventProgram? = IDPEventProgram()
):Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        // A null contentId writes only 0; a value of 7 writes 1 then 7, and the reader takes the
        // second int only after it sees 1.
        if(contentId == null)parcel.writeInt(0)else  { parcel.writeInt(1); parcel.writeInt(contentId) }
        parcel.writeString(contentType)
        if(id == null)parcel.writeInt(0)else { parcel.writeInt(1); parcel.writeInt(id) }
        parcel.writeString(image)
        parcel.writeString(imageUrl)
        parcel.writeString(name)
        // The event program's fields follow inline in this same parcel, right after its marker.
        if(eventProgram == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            eventProgram.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int  = 0

    companion object CREATOR : Parcelable.Creator<IDPActionDetailContent> {
        override fun createFromParcel(parcel: Parcel): IDPActionDetailContent {
            return IDPActionDetailContent(
                    code = parcel.readString(),
                    contentId = if(parcel.readInt() == 0){ null }else{parcel.readInt() },
                    contentType = parcel.readString(),
                    id = if(parcel.readInt() == 0){  null }else{parcel.readInt() },
                    image  = parcel.readString(),
                    imageUrl = parcel.readString(),
                    name = parcel.readString(),
                    eventProgram = if(parcel.readInt() == 0){ null }else{ IDPEventProgram.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<IDPActionDetailContent?> {
            return arrayOfNulls(size)
        }
    }

}

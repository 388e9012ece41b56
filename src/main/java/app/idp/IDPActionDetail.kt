/*
 * Models one IDP action decoded from JSON by Gson and lets it cross Android component boundaries
 * as a Parcelable. writeToParcel flattens the object field by field. The competency list, progress
 * status and content are nested through their own writeToParcel calls. CREATOR.createFromParcel
 * reads the same sequence back, so both methods must keep exactly the same field order and marker
 * layout, because the parcel carries no field names.
 */
package app.idp

import android.os.Parcel
import android.os.Parcelable

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetencyDetail
import com.google.gson.annotations.SerializedName

data class IDPActionDetail(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("desc")
    val desc: String? = null,
    @SerializedName("period_end")
    val periodEnd: String? = null,
    @SerializedName("period_start")
    val periodStart: String? = null,
    @SerializedName("competency_list")
    val competencyList: ArrayList<NewCompetencyDetail>? = null,
    @SerializedName("progress_status")
    val progressStatus: IdpStatusPlan? = IdpStatusPlan(),
    @SerializedName("content")
    val content: IDPActionDetailContent? = IDPActionDetailContent()
):Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a marker: 0 for null, 1 for present
        if(id == null)parcel.writeInt(0)else { parcel.writeInt(1); parcel.writeInt(id) }
        parcel.writeString(name)
        parcel.writeString(desc)
        parcel.writeString(periodEnd)
        parcel.writeString(periodStart)
        // The list is written as marker 1, then its size, then each element back to back; an empty
        // list writes 1 and 0 and comes back as an empty list, not null.
        if(competencyList == null)parcel.writeInt(0)
        else  {
            parcel.writeInt(1)
            parcel.writeInt(competencyList.size)
            competencyList.forEach { it.writeToParcel(parcel, flags) }
        }
        // Nested objects use the same 0/1 marker, so a null progressStatus or content survives the
        // round trip as null instead of being replaced by the default instance.
        if(progressStatus == null)parcel.writeInt(0)
        else { parcel.writeInt(1); progressStatus.writeToParcel(parcel, flags) }
        if(content == null)parcel.writeInt(0) else {
            parcel.writeInt(1)
            content.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<IDPActionDetail> {
        override fun createFromParcel(parcel: Parcel): IDPActionDetail {
            return IDPActionDetail(
                id = if(parcel.readInt() == 0){ null }else{parcel.readInt() },
                name = parcel.readString(),
                desc = parcel.readString(),
                periodEnd = parcel.readString(),
                periodStart = parcel.readString(),
                competencyList = if(parcel.readInt() == 0){  null }else{
                    // The size read here drives repeat, so for a size of 2 exactly two
                    // NewCompetencyDetail records are consumed before the progress status marker
                    // is read.
                    parcel.readInt().run {
                        arrayListOf<NewCompetencyDetail>().apply {
                            repeat(this@run) {
                                add(NewCompetencyDetail.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                },
                progressStatus = if(parcel.readInt() == 0) { null }else{  IdpStatusPlan.CREATOR.createFromParcel(parcel) },
                content = if(parcel.readInt() == 0) null else IDPActionDetailContent.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<IDPActionDetail?> {
            return arrayOfNulls(size)
        }
    }
}

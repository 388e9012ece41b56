/*
 * A material slot is carried as a Parcelable, together with its nested content, period, progress,
 * identification and review objects. It can also hold a list of further Slots that it depends on.
 * writeToParcel and the private Parcel constructor walk the fields in the same fixed order, so
 * both must change together. Each nested object is written through its own writeToParcel and read
 * back through its type's createFromParcel. The dependency list is read back by calling CREATOR
 * once for each Slot written.
 */
package com.talsazo.hrd.data.model.response.success.material

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.base.BaseContentPeriod
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus

data class Slot (
    val id:Int,

    val section_content_type: BaseContentType?,

    val section_content_id: Int?,

    val name: String?,

    val sort:Int?,

    val is_display:Boolean?,

    val is_preview:Boolean?,

    val is_dependency:Boolean?,

    val app_label: String?,

    val model: String?,

    val content: Content?,

    val content_period_doing: BaseContentPeriod?,

    val progress: BaseProgress?,

    val attempt: Int?,

    val dependency_list:ArrayList<Slot>?,

    val is_required:Boolean?,

    val identification: IdentifyStatus?,

    val is_identification: Boolean?,

    val datetime_expire: String?,

    val material_background_image: String? = null,

    val is_new: Boolean?,

    val review: Content.Review?
) : Parcelable {
    // Each nullable value is preceded by a presence flag (0 = null).
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt().let { if (it == 0) null else BaseContentType.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else Content.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else BaseContentPeriod.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else BaseProgress.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let {
            // A non-zero flag is followed by the element count and then that many Slot records,
            // each read recursively through CREATOR. This mirrors the writer: a list of two Slots
            // appears as 1, 2, then two full Slot records.
            if (it == 0) null else {
                val count = parcel.readInt()
                ArrayList<Slot>(count).apply {
                    repeat(count) {
                        add(CREATOR.createFromParcel(parcel))
                    }
                }
            }
        },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else IdentifyStatus.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readString(),
    parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else Content.Review.createFromParcel(parcel) })

    /**
     * Values are written in exactly the order the private constructor reads them. If one field is
     * added, removed or reordered here but not there, every later field is read from the wrong
     * position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // A nested object follows its flag in its own layout, which
        // BaseContentType.createFromParcel reads back in place.
        if (section_content_type==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            section_content_type.writeToParcel(parcel, flags)
        }
        if (section_content_id==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(section_content_id)
        }
        // Strings get no presence flag, because Parcel.writeString records null itself and
        // readString returns it.
        parcel.writeString(name)
        if (sort==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(sort)
        }
        if (is_display==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            // Booleans are stored as ints after the flag. For example, false becomes 1 then 0, and
            // null becomes a single 0; the reader maps any non-zero value to true.
            parcel.writeInt(if(is_display) 1 else 0)
        }
        if (is_preview==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(if(is_preview) 1 else 0)
        }
        if (is_dependency==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(if(is_dependency) 1 else 0)
        }
        parcel.writeString(app_label)
        parcel.writeString(model)
        if (content==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            content.writeToParcel(parcel, flags)
        }
        if (content_period_doing==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            content_period_doing.writeToParcel(parcel, flags)
        }
        if (progress==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            progress.writeToParcel(parcel, flags)
        }
        if (attempt==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(attempt)
        }
        // Only the size and the elements are written, so an empty list gives 1, 0 and reads back
        // as an empty list, not as null.
        if (dependency_list==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(dependency_list.size)
            for(i in dependency_list)
                i.writeToParcel(parcel, flags)
        }
        if (is_required==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(if(is_required) 1 else 0)
        }
        if (identification==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            identification.writeToParcel(parcel, flags)
        }
        if (is_identification == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if(is_identification) 1 else 0)
        }
        parcel.writeString(datetime_expire)
        // This field has a default of null but still holds a fixed position in the layout, so it
        // is always written.
        parcel.writeString(material_background_image)
        if (is_new==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(if(is_new) 1 else 0)
        }
        if (review == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            review.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0 because no field is a file descriptor or other special object that would need a
     * flag.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR, as Parcelable requires. The constructor also calls it to
     * rebuild each dependency Slot.
     */
    companion object CREATOR : Parcelable.Creator<Slot> {
        override fun createFromParcel(parcel: Parcel): Slot {
            return Slot(parcel)
        }

        /**
         * Returns an all-null array of the requested size, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<Slot?> {
            return arrayOfNulls(size)
        }
    }
}

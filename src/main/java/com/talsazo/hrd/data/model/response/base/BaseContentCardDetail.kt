/*
 * Holds the detail data for one content card, filled by Gson from the JSON keys named in each
 * SerializedName, and passed between Android components as a Parcelable. writeToParcel flattens
 * every field in declaration order. The private Parcel constructor reads the fields back in that
 * same order, and CREATOR is the hook Android calls to rebuild an instance. Nullable numbers,
 * booleans and nested objects get an int flag first, 0 for null and 1 for present, and lists also
 * write their size before their elements. Any field that is added, removed or moved must change
 * both methods in the same way, or every later read is shifted.
 */
package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.success.classes.Room
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.google.gson.annotations.SerializedName

/**
 * Of the fields, only progress and contentRequest can be reassigned after construction. The fields
 * category, provider and duration are Any?, so they go through writeValue and readValue. Parcel
 * handles them only when their runtime type is one it knows how to write, and writeValue throws
 * for any other type.
 */
data class BaseContentCardDetail(
    @SerializedName("id") val id: Int,
    @SerializedName("image") val image: String? = "",
    @SerializedName("name") val name: String?,
    @SerializedName("name_content") val nameContent: String?,
    @SerializedName("desc") val desc: String?,
    @SerializedName("price") val price: Int?,
    @SerializedName("discount_price") val discountPrice: Int?,
    @SerializedName("datetime_start") val datetimeStart: String?,
    @SerializedName("count_item") val countItem: Int?,
    @SerializedName("datetime_end") val datetimeEnd: String?,
    @SerializedName("type_learning_path") val learningPathType: Int = 0,
    @SerializedName("duration_expire") val durationExpire: Int = 0,
    @SerializedName("event_program") val eventProgram: EventProgramLite? = null,
    @SerializedName("content_type") val contentType: ContentTypeLite? = null,
    @SerializedName("category") val category: Any?,
    @SerializedName("provider") val provider: Any?,
    @SerializedName("content_period_doing") val contentPeriodDoing: BaseContentPeriodNew?,
    @SerializedName("room_list") val roomList: List<Room>?,
    @SerializedName("count_upcoming") val countUpcoming: Int? = 0,
    @SerializedName("count_ongoing") val countOngoing: Int? = 0,
    @SerializedName("tag_list") val tagList: ArrayList<ObviLin.TagContent>?,
    @SerializedName("type") val type: Int = 1,
    @SerializedName("transaction") val transaction: Transaction?,
    @SerializedName("progress") var progress: BaseProgress?,
    @SerializedName("instructor_list") val instructorList: ArrayList<Instructor>?,
    @SerializedName("datetime_update") val datetimeUpdate: String?,
    @SerializedName("datetime_create") val datetimeCreate: String?,
    @SerializedName("count_view") val countView: Int?,
    @SerializedName("duration") val duration: Any?,
    @SerializedName("is_display") val isDisplay: Boolean?,
    @SerializedName("label") val label: Boolean?,
    @SerializedName("is_review") val isReview: Boolean?,
    @SerializedName("is_review_submit") val isReviewSubmit: Boolean?,
    @SerializedName("review") val review: ReviewScore?,
    @SerializedName("event_list") val eventList: ArrayList<Content.Event>?,
    @SerializedName("content_period_date") val contentPeriodDate: String?,
    @SerializedName("content_request") var contentRequest: Int?
) : Parcelable {
    // Each constructor argument consumes exactly what writeToParcel produced for that field. Every
    // `if (parcel.readInt() == 0) null else ...` reads the presence flag before the value. For
    // example, a price of 500 is written as 1, 500 and read back as 500, while a null price is
    // written as 0, so one int is read and null is returned without reading further. Strings need
    // no flag, because writeString and readString carry null themselves.
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else EventProgramLite.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ContentTypeLite.CREATOR.createFromParcel(parcel),
        parcel.readValue(BaseContentCardDetail::class.java.classLoader),
        parcel.readValue(BaseContentCardDetail::class.java.classLoader),
        if (parcel.readInt() == 0) null else BaseContentPeriodNew.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else arrayListOf<Room>().apply {
            // The `until` range is built once, so the size int is read a single time before the
            // loop. Flag 1 and size 2 are followed by two Room records.
            for (i in 0 until parcel.readInt()) {
                add(Room.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else arrayListOf<ObviLin.TagContent>().apply {
            // Follows the same flag, size and elements layout as the room list. Each TagContent is
            // rebuilt by its own CREATOR, which must read exactly what TagContent.writeToParcel
            // wrote.
            for (i in 0 until parcel.readInt()) {
                add(ObviLin.TagContent.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt(),
        if (parcel.readInt() == 0) null else Transaction.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else BaseProgress.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else arrayListOf<Instructor>().apply {
            // This instructor list sits after transaction and progress in the stream, matching the
            // order used in writeToParcel.
            for (i in 0 until parcel.readInt()) {
                add(Instructor.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readValue(BaseContentCardDetail::class.java.classLoader),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else ReviewScore.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else arrayListOf<Content.Event>().apply {
            // Rebuilds the event list in the same way. It is the last list, and only
            // contentPeriodDate and contentRequest follow it.
            for (i in 0 until parcel.readInt()) {
                add(Content.Event.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    // Writes the fields in the same order the private constructor reads them. The flags value is
    // passed on unchanged to every nested writeToParcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(image)
        parcel.writeString(name)
        parcel.writeString(nameContent)
        parcel.writeString(desc)
        // A 0 means null. Otherwise a 1 comes first, then the value, and the reader relies on that
        // two-int form.
        if (price == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(price)
        }
        if (discountPrice == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(discountPrice)
        }
        parcel.writeString(datetimeStart)
        if (countItem == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(countItem)
        }
        parcel.writeString(datetimeEnd)
        // learningPathType and durationExpire are non-null Ints, so each is written as one raw int
        // with no flag. The constructor reads them the same way, with a plain readInt.
        parcel.writeInt(learningPathType)
        parcel.writeInt(durationExpire)
        if (eventProgram == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            eventProgram.writeToParcel(parcel, flags)
        }
        if (contentType == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            contentType.writeToParcel(parcel, flags)
        }
        // writeValue stores a type tag before the value, and readValue uses that tag with this
        // class's class loader to rebuild it.
        parcel.writeValue(category)
        parcel.writeValue(provider)
        if (contentPeriodDoing == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            contentPeriodDoing.writeToParcel(parcel, flags)
        }
        // A list is written as the flag, then its size, then each element. An empty list becomes
        // 1, 0 and is read back as an empty list, not as null.
        if (roomList == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(roomList.size)
            roomList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (countUpcoming == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(countUpcoming)
        }
        if (countOngoing == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(countOngoing)
        }
        if (tagList == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(tagList.size)
            tagList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // type is non-null, so it is written raw with no flag, like learningPathType.
        parcel.writeInt(type)
        if (transaction == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            transaction.writeToParcel(parcel, flags)
        }
        // progress is a var, so Kotlin cannot smart-cast it after the null check. That is why the
        // code uses !! here.
        if (progress == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            progress!!.writeToParcel(parcel, flags)
        }
        if (instructorList == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(instructorList.size)
            instructorList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(datetimeUpdate)
        parcel.writeString(datetimeCreate)
        if (countView == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(countView)
        }
        parcel.writeValue(duration)
        // Each nullable Boolean is written as a flag, then 1 or 0. For example, true becomes 1, 1,
        // and the reader turns the second int back into true through `!= 0`. A null is just 0.
        if (isDisplay == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDisplay) 1 else 0)
        }
        if (label == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (label) 1 else 0)
        }
        if (isReview == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isReview) 1 else 0)
        }
        if (isReviewSubmit == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isReviewSubmit) 1 else 0)
        }
        // review is written through ReviewScore's own writeToParcel, and ReviewScore.CREATOR must
        // read it back in step with that.
        if (review == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            review.writeToParcel(parcel, flags)
        }
        if (eventList == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(eventList.size)
            eventList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // These two fields close the stream. contentRequest is a var, so it also needs !! after
        // its null check.
        parcel.writeString(contentPeriodDate)
        if (contentRequest == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(contentRequest!!)
        }
    }

    // Returns 0, meaning no parcelled content is flagged as a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // The companion object is named CREATOR so that it becomes the static field that Parcelable
    // rebuilding looks up. createFromParcel hands off to the private constructor, and newArray
    // returns an array of nulls of the requested size.
    companion object CREATOR : Parcelable.Creator<BaseContentCardDetail> {
        override fun createFromParcel(parcel: Parcel): BaseContentCardDetail {
            return BaseContentCardDetail(parcel)
        }
        override fun newArray(size: Int): Array<BaseContentCardDetail?> {
            return arrayOfNulls(size)
        }
    }
}

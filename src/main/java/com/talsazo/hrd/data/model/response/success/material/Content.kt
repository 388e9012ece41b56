/*
 * Carries one content item from a response model and lets Android pass it between components by
 * flattening it into a Parcel and rebuilding it. Content.writeToParcel writes every field in
 * declaration order, and CREATOR.createFromParcel reads them back in that same order, so the two
 * methods form one wire format that must change together. Nullable numbers, booleans and nested
 * objects are preceded by a presence int (0 for null, 1 for a value), while strings rely on
 * Parcel's own null handling. The nested Next, Event, Review and LearningDetectData types follow
 * the same pattern and are written inline inside a Content rather than as separately tagged
 * parcelables.
 */
package com.talsazo.hrd.data.model.response.success.material

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import java.io.Serializable

/**
 * Most fields are nullable, so a missing value survives a parcel round trip as null instead of
 * becoming a default. url is the only var, so it is the one field that can be reassigned after
 * construction. The last three constructor parameters default to null and can be left out by
 * callers.
 */
data class Content(
    val id: Int,
    val external_id: String?,
    val is_non_skippable: Boolean?,
    val code: String?,
    val name: String?,
    val session: Int?,
    val duration: Number?,
    val image: String?,
    val page: Int?,
    var url: String?,
    val slot_id: Int?,
    val survey_type: Int?,
    val survey_type_display: String?,
    val type: Int?,
    val type_display: String?,
    val uuid: String?,
    val content_type: BaseContentType?,
    val progress: BaseProgress?,
    val next:Next?,
    val previous:Next?,
    val is_allow_download: Boolean?,
    val event_list: ArrayList<Event>?,
    val event_program: BaseContentType?,
    val has_permission:Boolean?,
    val event: Event?,
    val datetime_start: String?,
    val provider: ContentProvider?,
    val price: Float?,
    val discount_price: Float?,
    val label: String?,
    val point:Int?,
    val rating:Int?,
    val review: Review?,
    val learning_detect_data: LearningDetectData? = null,
    val is_paused_inactive: Boolean? = null,
    val identification: IdentifyStatus? = null
):Parcelable{
    /**
     * Nested types are rebuilt here by calling their own createFromParcel directly. That works
     * only because writeToParcel writes them inline without a class name.
     */
    companion object CREATOR : Parcelable.Creator<Content> {
        override fun createFromParcel(parcel: Parcel): Content {
            // Arguments are evaluated left to right, so each read consumes the next value in the
            // parcel. For a flagged Boolean such as is_non_skippable, a leading 0 yields null
            // without a second read. Otherwise a second int is read and any nonzero value becomes
            // true, so the ints 1,0 give false and 1,1 give true.
            return Content(
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readSerializable() as Number?,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else BaseContentType.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else BaseProgress.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Next.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Next.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else mutableListOf<Event>().apply {
                    // After the presence flag comes the element count and then that many Events.
                    // For two events the parcel holds 1, 2 and then both events back to back. An
                    // empty but non-null list was written as 1, 0 and comes back as an empty list.
                    repeat(parcel.readInt()) {
                        add(Event.createFromParcel(parcel))
                    }
                } as ArrayList<Event>,
                if (parcel.readInt() == 0) null else BaseContentType.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else Event.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ContentProvider.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else Review.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else LearningDetectData.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else IdentifyStatus.createFromParcel(parcel)
            )
        }

        /**
         * Returns an array of the requested size with every slot null, so a size of 3 gives three
         * null entries.
         */
        override fun newArray(size: Int): Array<Content?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * id is not nullable, so it is written without a flag. Adding, removing or reordering a write
     * here without the matching change in createFromParcel shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(external_id)
        // Null writes 0 alone, and a value writes 1 and then the value. So false becomes 1, 0
        // rather than a bare 0, which keeps it distinct from null.
        if (is_non_skippable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_non_skippable) 1 else 0)
        }
        parcel.writeString(code)
        parcel.writeString(name)
        if (session == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(session)
        }
        // duration is a Number, which has no dedicated Parcel method, so it goes through Java
        // serialization. The reader casts the result back to Number?, and a null duration passes
        // through writeSerializable without a separate flag.
        parcel.writeSerializable(duration as Serializable?)
        parcel.writeString(image)
        if (page == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(page)
        }
        parcel.writeString(url)
        if (slot_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(slot_id)
        }
        if (survey_type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(survey_type)
        }
        parcel.writeString(survey_type_display)
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
        parcel.writeString(type_display)
        parcel.writeString(uuid)
        // Nested objects are written in place through their own writeToParcel after the flag, and
        // the same flags value is passed down.
        if (content_type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            content_type.writeToParcel(parcel, flags)
        }
        if (progress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            progress.writeToParcel(parcel, flags)
        }
        if (next == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            next.writeToParcel(parcel, flags)
        }
        if (previous == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            previous.writeToParcel(parcel, flags)
        }
        if (is_allow_download == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_allow_download) 1 else 0)
        }
        // The size is written before the elements so the reader knows how many Events to rebuild.
        // Elements get no flag of their own, since the list type holds non-null Events.
        if (event_list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(event_list.size)
            event_list.forEach { it.writeToParcel(parcel, flags) }
        }
        if (event_program == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            event_program.writeToParcel(parcel, flags)
        }
        if (has_permission == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (has_permission) 1 else 0)
        }
        if (event == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            event.writeToParcel(parcel, flags)
        }
        parcel.writeString(datetime_start)
        if (provider == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            provider.writeToParcel(parcel, flags)
        }
        // Floats use the same flag so that a null price stays distinct from 0.0 after the round
        // trip, because writeFloat alone cannot encode null.
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(price)
        }
        if (discount_price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(discount_price)
        }
        parcel.writeString(label)
        if (point == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(point)
        }
        if (rating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rating)
        }
        if (review == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            review.writeToParcel(parcel, flags)
        }
        if (learning_detect_data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            learning_detect_data.writeToParcel(parcel, flags)
        }

        if (is_paused_inactive == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_paused_inactive) 1 else 0)
        }

        // identification is written last, matching its place as the final constructor argument and
        // the final read in createFromParcel.
        if (identification == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            identification.writeToParcel(parcel, flags)
        }



    }

    /**
     * Returns 0 because no field is written as a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }


    /**
     * Both fields are non-null with defaults, so the parcel form has no presence flags: it holds
     * is_display as 1 or 0 and then slot_id. For example, Next(true, 7) writes 1, 7 and a default
     * Next writes 0, -1. Content uses this type for both next and previous.
     */
    data class Next(
        val is_display: Boolean = false,
        val slot_id: Int = -1,
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Next> {
            /**
             * Any nonzero first int becomes true, and the second int is taken as slot_id
             * unchanged.
             */
            override fun createFromParcel(parcel: Parcel): Next {
                return Next(
                    parcel.readInt() != 0,
                    parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<Next?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (is_display) 1 else 0)
            parcel.writeInt(slot_id)
        }
    }

    /**
     * Every field is nullable. The ints, the two nested content types and is_display carry a
     * presence flag, while the strings do not. Content writes Events both singly and inside
     * event_list using this same layout.
     */
    data class Event(
        val id: Int?,
        val name: String?,
        val code: String?,
        val label: String?,
        val warning_label: String?,
        val capacity: Int?,
        val content_type: BaseContentType?,
        val count_transaction: Int?,
        val datetime_start: String?,
        val datetime_end: String?,
        val event_program: BaseContentType?,
        val is_display:Boolean?,
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Event> {
            /**
             * The first flag decides whether id is read at all, so a null id consumes one int and
             * a present id consumes two. Every later read depends on that count being right.
             */
            override fun createFromParcel(parcel: Parcel): Event {
                return Event(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else BaseContentType.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else BaseContentType.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Event?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Fields are written in constructor order so createFromParcel can pass its reads straight
         * in as positional arguments.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (id == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(id)
            }
            parcel.writeString(name)
            parcel.writeString(code)
            parcel.writeString(label)
            parcel.writeString(warning_label)
            // A null capacity writes 0, while a capacity of 0 writes 1, 0, so the reader can tell
            // the two apart.
            if (capacity == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(capacity)
            }
            if (content_type == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                content_type.writeToParcel(parcel, flags)
            }
            if (count_transaction == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(count_transaction)
            }
            parcel.writeString(datetime_start)
            parcel.writeString(datetime_end)
            if (event_program == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                event_program.writeToParcel(parcel, flags)
            }
            if (is_display == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (is_display) 1 else 0)
            }
        }



    }

    /**
     * Holds a score and a count as nullable floats, each flagged, so Review(4.5, null) writes 1,
     * 4.5, 0.
     */
    data class Review(
        val score: Float?,
        val count: Float?,
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Review> {
            /**
             * A 0 flag consumes only itself and gives null, and a 1 is followed by the float.
             */
            override fun createFromParcel(parcel: Parcel): Review {
                return Review(
                     if (parcel.readInt() == 0) null else parcel.readFloat(),
                     if (parcel.readInt() == 0) null else parcel.readFloat(),
                )
            }

            override fun newArray(size: Int): Array<Review?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (score == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(score)
            }
            if (count == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(count)
            }
        }



    }

    /**
     * Three nullable ints, all defaulting to null. A LearningDetectData() built with no arguments
     * writes 0, 0, 0 and reads back equal to itself.
     */
    data class LearningDetectData(
        val continue_learning: Int? = null,
        val logout_learning: Int? = null,
        val logout_learning_duration: Int? = null,
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<LearningDetectData> {
            override fun createFromParcel(parcel: Parcel): LearningDetectData {
                // Each argument consumes its flag and, only when that flag is nonzero, the
                // following int. The reads run in the order continue_learning, logout_learning,
                // logout_learning_duration.
                return LearningDetectData(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<LearningDetectData?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the three fields in the order the reader expects. For example, continue_learning
         * = 5 with the other two null gives 1, 5, 0, 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (continue_learning == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(continue_learning)
            }
            if (logout_learning == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(logout_learning)
            }
            if (logout_learning_duration == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(logout_learning_duration)
            }
        }



    }
}

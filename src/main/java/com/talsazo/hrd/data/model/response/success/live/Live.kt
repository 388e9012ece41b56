/*
 * Holds one live session parsed from JSON, with enrollment, transaction, schedule, price,
 * progress, instructor and tag data, and carries it through a Parcel. writeToParcel writes thirty
 * values with writeValue, and CREATOR.createFromParcel reads them back in the same positions,
 * supplying a default wherever the property is non-null. Nested objects such as
 * BaseEnrollCondition, Transaction and LiveItem are handed to writeValue whole, so each must be a
 * type Parcel can write. The nested LiveItem follows the same write-then-read pattern for its own
 * two values.
 */
package com.talsazo.hrd.data.model.response.success.live

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseTagType

/**
 * The non-null properties are enroll_condition, id and four booleans: is_added_playlist,
 * is_requested, is_recommended and is_comment_enabled. All have defaults, so Kotlin generates a
 * parameterless constructor, and a reflective parser that calls it, as Gson does, keeps these
 * defaults for absent keys.
 */
data class Live(
    val enroll_condition: BaseEnrollCondition = BaseEnrollCondition(),
    val transaction: Transaction? = null,
    val live: LiveItem? = null,
    val id: Int = 0,
    val content_type: BaseContentType? = null,
    val datetime_start: String? = null,
    val datetime_end: String? = null,
    val image: String? = null,
    val status: Int? = null,
    val label: String? = null,
    val category: Category? = null,
    val name: String? = null,
    val provider: ContentProvider? = null,
    val discount_price: Float? = null,
    val progress: BaseProgress? = null,
    val is_added_playlist: Boolean = false,
    val is_requested: Boolean = false,
    val is_recommended: Boolean = false,
    val parent_content: com.talsazo.hrd.data.model.response.success.classes.Session.ParentContent? = null,
    val instructor_list: List<Instructor>? = null,
    val tag_list: ArrayList<BaseTagType.TagContent>? = null,
    val capacity: Int? = null,
    val duration: Int? = null,
    val count_material: Int? = null,
    val learner_count: Int? = null,
    val code: String? = null,
    val count_view: Int? = null,
    val is_comment_enabled: Boolean = false,
    val url: String? = null,
    val desc: String? = null,
) : Parcelable {
    /**
     * Returns 0 because no value here is flagged as a file descriptor.
     */
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The read of this first slot falls back to a fresh BaseEnrollCondition() if null comes
        // back, which matches the non-null property type.
        out.writeValue(enroll_condition)
        out.writeValue(transaction)
        // live is a LiveItem, which is Parcelable, so writeValue stores its class name followed by
        // the two values from LiveItem.writeToParcel.
        out.writeValue(live)
        // id is boxed to an Integer. The ?: 0 on the fourth read covers a null read in this slot.
        out.writeValue(id)
        out.writeValue(content_type)
        out.writeValue(datetime_start)
        out.writeValue(datetime_end)
        out.writeValue(image)
        out.writeValue(status)
        out.writeValue(label)
        out.writeValue(category)
        out.writeValue(name)
        out.writeValue(provider)
        // A null discount_price and a price of 0f are written with different tags, so the two stay
        // distinct after the round trip.
        out.writeValue(discount_price)
        out.writeValue(progress)
        // Slots 16 to 18 and slot 28 hold the four non-null booleans. Each read uses ?: false, so
        // a written true comes back true and only a null becomes false.
        out.writeValue(is_added_playlist)
        out.writeValue(is_requested)
        out.writeValue(is_recommended)
        // parent_content uses a fully qualified type from the classes package, and slot 19 on the
        // read side uses the same qualified cast.
        out.writeValue(parent_content)
        out.writeValue(instructor_list)
        // readValue rebuilds any list as an ArrayList, so the ArrayList<BaseTagType.TagContent>?
        // cast on the twenty-first read fits.
        out.writeValue(tag_list)
        out.writeValue(capacity)
        out.writeValue(duration)
        out.writeValue(count_material)
        out.writeValue(learner_count)
        out.writeValue(code)
        out.writeValue(count_view)
        out.writeValue(is_comment_enabled)
        out.writeValue(url)
        // desc is the thirtieth and last value. A new property must go at matching positions in
        // both this method and createFromParcel.
        out.writeValue(desc)
    }

    /**
     * Kotlin turns this companion into a static CREATOR field of Live, which is where Parcel looks
     * for the Creator when it rebuilds a Live from its class name.
     */
    companion object CREATOR : Parcelable.Creator<Live> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Live {
            // Live's own class loader lets readValue resolve the class names of nested Parcelable
            // values such as LiveItem.
            val loader = Live::class.java.classLoader
            // There are thirty positional arguments, so every read must follow write order. For
            // example, the fourth read must be id and the fourteenth discount_price, or values
            // land in the wrong properties or a cast fails.
            return Live(
                parcel.readValue(loader) as BaseEnrollCondition? ?: BaseEnrollCondition(),
                parcel.readValue(loader) as Transaction?,
                parcel.readValue(loader) as LiveItem?,
                parcel.readValue(loader) as Int? ?: 0,
                parcel.readValue(loader) as BaseContentType?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Category?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as ContentProvider?,
                parcel.readValue(loader) as Float?,
                parcel.readValue(loader) as BaseProgress?,
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as com.talsazo.hrd.data.model.response.success.classes.Session.ParentContent?,
                parcel.readValue(loader) as List<Instructor>?,
                parcel.readValue(loader) as ArrayList<BaseTagType.TagContent>?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
            )
        }

        /**
         * Hands Parcel an array of size null slots to fill when it reads a Live array.
         */
        override fun newArray(size: Int): Array<Live?> = arrayOfNulls(size)
    }

    /**
     * Stored in a Live's third slot. Its two values, transaction then live, form a small parcel
     * record of their own nested within the outer one.
     */
    data class LiveItem(
        val transaction: Transaction? = null,
        val live: String? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Parcel has no field names: every value is written with writeValue in constructor order
        // and read back in that same order by CREATOR.
        override fun writeToParcel(out: Parcel, flags: Int) {
            // transaction comes first and live second, both here and in createFromParcel. Swapping
            // one side only would make the String cast meet a Transaction.
            out.writeValue(transaction)
            out.writeValue(live)
        }

        /**
         * This companion becomes a static CREATOR field of LiveItem, which Parcel finds through
         * the class loader when it reads Live's third value.
         */
        companion object CREATOR : Parcelable.Creator<LiveItem> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): LiveItem {
                val loader = LiveItem::class.java.classLoader
                return LiveItem(
                    parcel.readValue(loader) as Transaction?,
                    parcel.readValue(loader) as String?,
                )
            }

            /**
             * Hands Parcel an array of size null slots when it reads a LiveItem array.
             */
            override fun newArray(size: Int): Array<LiveItem?> = arrayOfNulls(size)
        }
    }
}

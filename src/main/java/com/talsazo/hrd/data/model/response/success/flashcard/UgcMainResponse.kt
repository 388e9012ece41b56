/*
 * Holds the UgcMainResponse content record and, nested inside it, Parcelable classes for its
 * creator, request status and image or video entries, plus flashcard data, components, quiz
 * choices and answers, and several request bodies. Each class writes itself to an Android Parcel
 * field by field in writeToParcel and rebuilds itself in a secondary constructor that takes a
 * Parcel, which its companion CREATOR calls. A nullable number, Boolean or object gets a leading
 * int flag, and a list is written as a size followed by its elements. Strings go through
 * writeString and readString, which carry null themselves. Reader and writer share only the
 * parcel's read position, so each constructor has to read exactly the values, types and order that
 * the matching writeToParcel wrote.
 */
package com.talsazo.hrd.data.model.response.success.flashcard

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.google.gson.annotations.SerializedName

data class UgcMainResponse(

    val id:Int?,
    val code:String?,
    val image:String?,
    val default_image:String?,
    val name:String?,
    val name_content:String?,
    val desc:String?,
    val content_type: BaseContentType?,
    val tag_list: ArrayList<BaseTagType.TagContent>?,
    val instructor_list:ArrayList<Instructor>?,
    val category:Category?,
    val provider: ContentProvider?,
    val datetime_create:String?,
    val datetime_publish:String?,
    val created_by: CreateBy?,
    val created_from: Int?,
    val label:String?,
    val url:String?,
    val file_size:Float?,
    val is_display:Boolean?,
    val transaction: Transaction?,
    val count_view:Int?,
    val duration:Int?,
    val datetime_update:String?,
    val progress: BaseProgress?,
    val content_request:ContentRequest?,
    val image_video_list:ArrayList<ImageVideoList?>?,
    @SerializedName("upload_status")
    val uploadStatus:Int?,
    @SerializedName("image_list")
    var imageList:ArrayList<ImageVideoList>? = ArrayList(),
    @SerializedName("is_allow_download")
    val isAllowDownload:Boolean = true,
    @SerializedName("youtube_id")
    val youtubeId:String? = "",
    @SerializedName("uuid")
    val uuid:String?="",

    @SerializedName("type")
    val type:Int? =0,
    @SerializedName("content")
    val content:String?=null

) : Parcelable {
    /**
     * Kotlin evaluates constructor arguments left to right, so the reads happen in parameter
     * order, and an argument's place in this list is its place in the byte stream. For a nullable
     * field the first readInt is the presence flag. For id = 42 the writer emitted 1 and then 42,
     * so readInt() returns 1 and the branch reads 42. For a null id it emitted only 0, and the
     * expression yields null without reading another value. Adding or moving a property needs the
     * same change here and in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else BaseContentType.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ArrayList<BaseTagType.TagContent>().apply {
            // The count comes after the presence flag. An empty list written as 1 then 0 therefore
            // comes back as an empty list, not null.
            val count = parcel.readInt()
            for (i in 0 until count) {
                // Each tag reads its own fields through BaseTagType.TagContent.CREATOR and has to
                // consume exactly what its writer produced, so the next iteration starts at the
                // next tag.
                this.add(BaseTagType.TagContent.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else ArrayList<Instructor>().apply {
            // Uses the same size-then-elements layout as tag_list: a count of 3 makes this loop
            // read three instructors one after another.
            val count = parcel.readInt()
            for (i in 0 until count) {
                // Instructor.CREATOR has to read exactly the bytes Instructor.writeToParcel wrote,
                // or every later field of this object is read from the wrong position.
                this.add(Instructor.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else Category.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ContentProvider.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else CreateBy.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else Transaction.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else BaseProgress.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ContentRequest.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ArrayList<ImageVideoList?>().apply {
            // The elements of image_video_list are nullable, so each one carries its own flag
            // inside the counted run. For [A, null] the writer emitted 1, 2, 1, A's fields and
            // then 0.
            val count = parcel.readInt()
            for (i in 0 until count) {
                // A 0 flag adds a null entry and reads nothing more, so the rebuilt list has as
                // many entries as the written count, nulls included.
                this.add(if (parcel.readInt() == 0) null else ImageVideoList.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else ArrayList<ImageVideoList>().apply {
            // The elements of imageList are non-null, so unlike image_video_list each element is
            // read directly with no per-item flag.
            val count = parcel.readInt()
            for (i in 0 until count) {
                this.add(ImageVideoList.createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    ) {
    }


    /**
     * Writes the fields in declaration order, which is the order the parcel constructor reads
     * them. The flags argument is passed unchanged to every nested Parcelable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by 0 when absent and 1 when present
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        // Strings need no presence flag: writeString records a null itself and readString returns
        // it as null.
        parcel.writeString(code)
        parcel.writeString(image)
        parcel.writeString(default_image)
        parcel.writeString(name)
        parcel.writeString(name_content)
        parcel.writeString(desc)
        if (content_type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A nested object writes its own fields inline right after its flag.
            // BaseContentType.CREATOR reads them back, so both sides have to agree on that class's
            // layout.
            content_type.writeToParcel(parcel, flags)
        }
        if (tag_list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size is written before the elements so the reader's loop knows how many tags to
            // read. An empty list still writes flag 1 and size 0.
            parcel.writeInt(tag_list.size)
            for (tag in tag_list) {
                tag.writeToParcel(parcel, flags)
            }
        }
        if (instructor_list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(instructor_list.size)
            for (instructor in instructor_list) {
                instructor.writeToParcel(parcel, flags)
            }
        }
        if (category == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            category.writeToParcel(parcel, flags)
        }
        if (provider == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            provider.writeToParcel(parcel, flags)
        }
        parcel.writeString(datetime_create)
        parcel.writeString(datetime_publish)
        if (created_by == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested CreateBy class writes its four values here, and the parcel constructor
            // reads them with CreateBy.createFromParcel.
            created_by.writeToParcel(parcel, flags)
        }
        if (created_from == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(created_from)
        }
        parcel.writeString(label)
        parcel.writeString(url)
        if (file_size == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // file_size is a Float, so it uses writeFloat. The reader calls readFloat in the
            // matching slot, because reading it with readInt would misread the value.
            parcel.writeFloat(file_size)
        }
        if (is_display == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A non-null Boolean takes two ints: the flag, then 1 for true or 0 for false. So
            // false is written as 1, 0 and null as a lone 0, and the reader turns the second int
            // back into a Boolean with != 0.
            parcel.writeInt(if (is_display) 1 else 0)
        }
        if (transaction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            transaction.writeToParcel(parcel, flags)
        }
        if (count_view == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count_view)
        }
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        }
        parcel.writeString(datetime_update)
        if (progress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            progress.writeToParcel(parcel, flags)
        }
        if (content_request == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            content_request.writeToParcel(parcel, flags)
        }
        if (image_video_list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(image_video_list.size)
            // Each element gets its own 0 or 1 flag because the list type allows null entries.
            for (item in image_video_list) {
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }
        if (uploadStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(uploadStatus)
        }
        // imageList is a var, so Kotlin cannot smart-cast it after a null check. Copying it into a
        // local val gives one reference for both the check and the loop.
        val images = imageList
        if (images == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(images.size)
            for (item in images) {
                item.writeToParcel(parcel, flags)
            }
        }
        // isAllowDownload is non-null, so it is a single int with no presence flag, and the reader
        // turns it back with one readInt() != 0.
        parcel.writeInt(if (isAllowDownload) 1 else 0)
        parcel.writeString(youtubeId)
        parcel.writeString(uuid)
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
        // content is the last value written, matching the final readString in the parcel
        // constructor.
        parcel.writeString(content)

    }

    /**
     * Returns 0, reporting no special objects such as file descriptors in the parcelled form.
     */
    override fun describeContents(): Int {
        return 0
    }


    /**
     * Naming the companion object CREATOR gives the class the static CREATOR field that Android
     * looks up when unparcelling. createFromParcel only delegates to the parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<UgcMainResponse> {
        override fun createFromParcel(parcel: Parcel): UgcMainResponse {
            return UgcMainResponse(parcel)
        }

        /**
         * Creates the typed array Parcel needs when it reads an array of these objects. The slots
         * start as null and are filled afterwards.
         */
        override fun newArray(size: Int): Array<UgcMainResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A tag with a name, an id and a code, parcelled as a string, a flagged int and a string.
     * UgcMainResponse.tag_list holds BaseTagType.TagContent, not this class.
     */
    data class TagContent(

        val name: String?="",
        val id:Int?=0,
        val code:String?=""

    ):Parcelable{
        /**
         * Reads name, then the id flag and value, then code. A written null id comes back as null,
         * not as the default 0.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            if (id == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(id)
            }
            parcel.writeString(code)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Same CREATOR pattern as the outer class; it builds a TagContent through the parcel
         * constructor above.
         */
        companion object CREATOR : Parcelable.Creator<TagContent> {
            override fun createFromParcel(parcel: Parcel): TagContent {
                return TagContent(parcel)
            }

            override fun newArray(size: Int): Array<TagContent?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Request status attached to the content record. id and status are flagged ints, the three
     * strings carry their own nulls, and progress is a flagged inline object.
     */
    data class ContentRequest(
        val id:Int?,
        val type_rule:String?="",
        val status_label:String?="",
        val status:Int?=0,
        val code:String?="",
        val progress: PublicRequest.Progress?
    ): Parcelable{
        /**
         * Reads id, type_rule, status_label, status, code and progress in write order. progress is
         * rebuilt through the creator that parcelableCreator finds for PublicRequest.Progress, so
         * that creator has to read what the Progress writeToParcel call below writes.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcelableCreator<PublicRequest.Progress>().createFromParcel(parcel)
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (id == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(id)
            }
            parcel.writeString(type_rule)
            parcel.writeString(status_label)
            if (status == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(status)
            }
            parcel.writeString(code)
            if (progress == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Progress writes its fields inline right after its flag, and they are the last
                // values of a ContentRequest in the parcel.
                progress.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ContentRequest> {
            override fun createFromParcel(parcel: Parcel): ContentRequest {
                return ContentRequest(parcel)
            }

            override fun newArray(size: Int): Array<ContentRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A creator summary parcelled as name, a flagged id, code and image. The order is the same on
     * both sides.
     */
    data class CreateBy(
        val name:String?="",
        val id:Int?=0,
        val code:String?="",
        val image:String?=""
    ): Parcelable{
        /**
         * The defaults apply only to Kotlin callers that omit arguments. Here a written null id
         * comes back as null rather than 0.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            if (id == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(id)
            }
            parcel.writeString(code)
            parcel.writeString(image)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CreateBy> {
            override fun createFromParcel(parcel: Parcel): CreateBy {
                return CreateBy(parcel)
            }

            override fun newArray(size: Int): Array<CreateBy?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds name_content, image, created_by, code, data and sort. created_by and sort are the only
     * values that carry presence flags, and the rest are strings.
     */
    data class FlashResponseBody(

        val name_content:String?="",
        val image:String?=null,
        val created_by:Int?=1,
        val code:String?="",
        val data:String?="",
        val sort:Int?=null

    ):Parcelable{

        /**
         * The parcel constructor passes every value, so defaults such as created_by = 1 never
         * replace a null that was written.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name_content)
            parcel.writeString(image)
            if (created_by == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(created_by)
            }
            parcel.writeString(code)
            parcel.writeString(data)
            if (sort == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(sort)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FlashResponseBody> {
            override fun createFromParcel(parcel: Parcel): FlashResponseBody {
                return FlashResponseBody(parcel)
            }

            override fun newArray(size: Int): Array<FlashResponseBody?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * data is non-null, so it is written inline without a flag and read back directly by
     * FlashCardData.createFromParcel. The nullable parts inside it carry their own flags.
     */
    data class FlashResponseCardIdBody(
        val image:String?=null,
        val data:FlashCardData,
        val sort:Int?=null

    ):Parcelable{
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            FlashCardData.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt()
        ) {
        }

        /**
         * The order is image, data, sort. sort comes after the whole nested FlashCardData, so the
         * reader reaches it only after FlashCardData has consumed all of its own values.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(image)
            data.writeToParcel(parcel, flags)
            if (sort == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(sort)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FlashResponseCardIdBody> {
            override fun createFromParcel(parcel: Parcel): FlashResponseCardIdBody {
                return FlashResponseCardIdBody(parcel)
            }

            override fun newArray(size: Int): Array<FlashResponseCardIdBody?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds three values: a flagged id, the image string and a flagged sort, written and read in
     * that order.
     */
    data class FlashResponseCardIdResponse(
        val id:Int?,
        val image:String?,
        val sort:Int?

    ):Parcelable{
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (id == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(id)
            }
            parcel.writeString(image)
            if (sort == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(sort)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FlashResponseCardIdResponse> {
            override fun createFromParcel(parcel: Parcel): FlashResponseCardIdResponse {
                return FlashResponseCardIdResponse(parcel)
            }

            override fun newArray(size: Int): Array<FlashResponseCardIdResponse?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * results is a list of Any, so its elements are written with writeValue, which tags each value
     * with its type so readValue can rebuild it. Only types that writeValue supports can be
     * parcelled.
     */
    data class FlashCardList(
        val total:Int?=0,
        val results:List<Any>

    ):Parcelable{
        /**
         * readList reads the count and then one readValue per element into the new list, using
         * this class's class loader to resolve Parcelable classes. total is flagged, so a null
         * total stays null rather than becoming 0.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            ArrayList<Any>().apply { parcel.readList(this, FlashCardList::class.java.classLoader) }
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (total == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(total)
            }
            // A size followed by one writeValue per element is the layout readList reads back.
            // results is non-null, so a count of zero or more is always written.
            parcel.writeInt(results.size)
            for (r in results){
                parcel.writeValue(r)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FlashCardList> {
            override fun createFromParcel(parcel: Parcel): FlashCardList {
                return FlashCardList(parcel)
            }

            override fun newArray(size: Int): Array<FlashCardList?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Parcelled as a count followed by that many ints: for id_list [4, 9] the parcel holds 2, 4,
     * 9. There is no null flag because id_list is non-null.
     */
    data class DuplicateResponse(
        val id_list:ArrayList<Int>
    ): Parcelable{
        /**
         * The count read first sets how many ints are taken. A count of 0 gives an empty list and
         * reads nothing more.
         */
        constructor(parcel: Parcel) : this(
            ArrayList<Int>().apply{
                val count = parcel.readInt()
                for (i in 0 until count){
                    this.add(parcel.readInt())
                }
            }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id_list.size)
            id_list.forEach {
                parcel.writeInt(it)
            }

        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DuplicateResponse> {
            override fun createFromParcel(parcel: Parcel): DuplicateResponse {
                return DuplicateResponse(parcel)
            }

            override fun newArray(size: Int): Array<DuplicateResponse?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * Every field is non-null, so each is written directly with no flags. image is always a
     * non-null string when written here, which keeps the !! in the reader from throwing for
     * parcels this class wrote.
     */
    data class FlashCardComponentResponse(
        val id:Int,
        val image:String,
        val sort:Int,
        val data:FlashCardData

    ):Parcelable{
        /**
         * Reads id, image, sort and then the nested FlashCardData, matching the writer's order
         * exactly.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            FlashCardData.createFromParcel(parcel)
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(image)
            parcel.writeInt(sort)
            data.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FlashCardComponentResponse> {
            override fun createFromParcel(parcel: Parcel): FlashCardComponentResponse {
                return FlashCardComponentResponse(parcel)
            }

            override fun newArray(size: Int): Array<FlashCardComponentResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds an optional list of FlashCardComponent and an optional BackgroundColor. Each sits
     * behind its own flag, and the list also carries a size.
     */
    data class FlashCardData(
        val component:ArrayList<FlashCardComponent>?,
        val bg_color:BackgroundColor?

    ):Parcelable{
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else ArrayList<FlashCardComponent>().apply {
                // size is the number of components. Each component reads its own nested QuizChoice
                // before the next one starts.
                val size = parcel.readInt()
                for (i in 0 until size){
                    this.add(FlashCardComponent.createFromParcel(parcel))
                }
            },
            if (parcel.readInt() == 0) null else BackgroundColor.createFromParcel(parcel)
        ) {
        }

        /**
         * Writes the component list first and the background colour second, the same order the
         * parcel constructor reads them.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (component == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(component.size)
                component.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
            if (bg_color == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                bg_color.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
           return 0
        }

        companion object CREATOR : Parcelable.Creator<FlashCardData> {
            override fun createFromParcel(parcel: Parcel): FlashCardData {
                return FlashCardData(parcel)
            }

            override fun newArray(size: Int): Array<FlashCardData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /** One shape layer of a flashcard's shape list; the screens keep these in a list and read no field. */
    class ShapeLayerItems

    /**
     * Holds two non-null strings written with writeString. The reader asserts both with !!,
     * relying on the writer never emitting null for these fields. The defaults apply only when the
     * class is built in Kotlin with arguments left out.
     */
    data class BackgroundColor(
        val code:String ="",
        val cl_code:String="#FFFFFF"

    ):Parcelable{
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(code)
            parcel.writeString(cl_code)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<BackgroundColor> {
            override fun createFromParcel(parcel: Parcel): BackgroundColor {
                return BackgroundColor(parcel)
            }

            override fun newArray(size: Int): Array<BackgroundColor?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Fifteen values are written in declaration order: four floats for position, scale and
     * rotation, then sort, type, width and height, several strings, the optional text_style list,
     * and finally the nested QuizChoice detail.
     */
    data class FlashCardComponent(
        val position_x:Float,
        val position_y:Float,
        val scale:Float,
        val rotation:Float,
        val sort:Int,
        val type:String,
        val width:Float,
        val height:Float,
        val src:String,
        val text:String,
        val text_style:ArrayList<String>?,
        val text_color:String,
        val text_alignment:String,
        val code:String,
        val detail:QuizChoice

    ):Parcelable{
        /**
         * A Parcel carries no field names, so these floats, ints and strings have to be read in
         * the writer's exact order and with matching types.
         */
        constructor(parcel: Parcel) : this(
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.createStringArrayList(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            QuizChoice.createFromParcel(parcel)
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeFloat(position_x)
            parcel.writeFloat(position_y)
            parcel.writeFloat(scale)
            parcel.writeFloat(rotation)
            parcel.writeInt(sort)
            parcel.writeString(type)
            parcel.writeFloat(width)
            parcel.writeFloat(height)
            parcel.writeString(src)
            parcel.writeString(text)
            // writeStringList writes -1 for a null list and otherwise a count followed by each
            // string. createStringArrayList returns null for -1, so a null text_style survives the
            // round trip without an extra flag.
            parcel.writeStringList(text_style)
            parcel.writeString(text_color)
            parcel.writeString(text_alignment)
            parcel.writeString(code)
            // detail is non-null and written last, so QuizChoice.createFromParcel is the reader's
            // final step for each component.
            detail.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
           return 0
        }

        companion object CREATOR : Parcelable.Creator<FlashCardComponent> {
            override fun createFromParcel(parcel: Parcel): FlashCardComponent {
                return FlashCardComponent(parcel)
            }

            override fun newArray(size: Int): Array<FlashCardComponent?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * Holds a choice list, a value string and an answer. choice and answer are flagged, while
     * value relies on writeString's own null handling.
     */
    data class QuizChoice(
        val choice:ArrayList<QuizAnswer>?,
        val value:String?,
        val answer:QuizAnswer?


    ):Parcelable{
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else ArrayList<QuizAnswer>().apply {
                // size is the number of QuizAnswer entries. Each entry reads two strings, an int
                // and a float.
                val size = parcel.readInt()
                for (i in 0 until size) {
                    this.add(QuizAnswer.createFromParcel(parcel))
                }
            },
            parcel.readString(),
            if (parcel.readInt() == 0) null else QuizAnswer.createFromParcel(parcel)
        ) {
        }

        /**
         * Writes choice, value and answer in the order the parcel constructor reads them. The
         * answer object follows its flag inline.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (choice == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(choice.size)
                choice.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
            parcel.writeString(value)
            if (answer == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                answer.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<QuizChoice> {
            override fun createFromParcel(parcel: Parcel): QuizChoice {
                return QuizChoice(parcel)
            }

            override fun newArray(size: Int): Array<QuizChoice?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * Holds an id, a value, an is_answer flag written as 1 or 0, and a percent float. All four are
     * non-null, so none carries a presence flag.
     */
    data class QuizAnswer(
        val id:String,
        val value:String,
        val is_answer:Boolean,
        val percent:Float
    ):Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readFloat()

        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(value)
            parcel.writeInt(if (is_answer) 1 else 0)
            parcel.writeFloat(percent)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<QuizAnswer> {
            override fun createFromParcel(parcel: Parcel): QuizAnswer {
                return QuizAnswer(parcel)
            }

            override fun newArray(size: Int): Array<QuizAnswer?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds five non-null values, an account_id int followed by four strings, which the reader
     * takes back in the same order and asserts with !!.
     */
    data class QuizAnswerBody(
        val account_id:Int,
        val choice_id:String,
        val question_detail:String,
        val question_content:String,
        val value:String
    ):Parcelable{

        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(account_id)
            parcel.writeString(choice_id)
            parcel.writeString(question_detail)
            parcel.writeString(question_content)
            parcel.writeString(value)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<QuizAnswerBody> {
            override fun createFromParcel(parcel: Parcel): QuizAnswerBody {
                return QuizAnswerBody(parcel)
            }

            override fun newArray(size: Int): Array<QuizAnswerBody?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * account is written inline without a flag, then value. The reader calls
     * Account.createFromParcel first, so the account's three fields are consumed before value is
     * read.
     */
    data class UserAnswerQuiz(
        val account: Account,
        val value:String

    ):Parcelable{
        constructor(parcel: Parcel) : this(
            Account.createFromParcel(parcel),
            parcel.readString()!!
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            account.writeToParcel(parcel, flags)
            parcel.writeString(value)
        }

        override fun describeContents(): Int {
           return 0
        }

        companion object CREATOR : Parcelable.Creator<UserAnswerQuiz> {
            override fun createFromParcel(parcel: Parcel): UserAnswerQuiz {
                return UserAnswerQuiz(parcel)
            }

            override fun newArray(size: Int): Array<UserAnswerQuiz?> {
                return arrayOfNulls(size)
            }
        }
    }
    
    /**
     * Parcelled as the id int followed by the name and image strings. All three are non-null.
     */
    data class Account(
        val id:Int,
        val name:String,
        val image:String
        
    ):Parcelable{
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(name)
            parcel.writeString(image)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Account> {
            override fun createFromParcel(parcel: Parcel): Account {
                return Account(parcel)
            }

            override fun newArray(size: Int): Array<Account?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds image, name_content and desc as strings, followed by duration as a flagged int.
     */
    data class RequestApprovalBody(
        val image:String?,
        val name_content:String?,
        val desc:String?,
        val duration:Int?
    ):Parcelable{
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(image)
            parcel.writeString(name_content)
            parcel.writeString(desc)
            if (duration == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(duration)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<RequestApprovalBody> {
            override fun createFromParcel(parcel: Parcel): RequestApprovalBody {
                return RequestApprovalBody(parcel)
            }

            override fun newArray(size: Int): Array<RequestApprovalBody?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * is_available is a three-state Boolean: null is written as 0, true as 1 then 1, and false as
     * 1 then 0. id and type use the usual flag-then-value form.
     */
    data class LearningContentCover(
        val id:Int?,
        val name:String?,
        val code:String?,
        val image:String?,
        val is_available:Boolean?,
        val type:Int?
    ):Parcelable{
        /**
         * The reader turns is_available's second int back with != 0, so any nonzero value read
         * there becomes true.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (id == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(id)
            }
            parcel.writeString(name)
            parcel.writeString(code)
            parcel.writeString(image)
            if (is_available == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (is_available) 1 else 0)
            }
            if (type == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(type)
            }
        }

        override fun describeContents(): Int {
           return 0
        }

        companion object CREATOR : Parcelable.Creator<LearningContentCover> {
            override fun createFromParcel(parcel: Parcel): LearningContentCover {
                return LearningContentCover(parcel)
            }

            override fun newArray(size: Int): Array<LearningContentCover?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Used by both image_video_list and imageList in UgcMainResponse. isCover maps the is_cover
     * JSON key and is a var, so it can be reassigned after parsing.
     */
    data class ImageVideoList(
        val id:Int?,
        val name:String? = "",
        val image:String?,
        @SerializedName("is_cover")
        var isCover:Boolean? = false,
        val video:String? = null

    ):Parcelable{
        /**
         * Reads id, name, image, isCover and video in the order the writer below emits them.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (id == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(id)
            }
            parcel.writeString(name)
            parcel.writeString(image)
            // isCover is a var, so it is copied into a local val to allow the smart cast from
            // Boolean? to Boolean in the branch below.
            val cover = isCover
            if (cover == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (cover) 1 else 0)
            }
            parcel.writeString(video)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ImageVideoList> {
            override fun createFromParcel(parcel: Parcel): ImageVideoList {
                return ImageVideoList(parcel)
            }

            override fun newArray(size: Int): Array<ImageVideoList?> {
                return arrayOfNulls(size)
            }
        }

    }



}

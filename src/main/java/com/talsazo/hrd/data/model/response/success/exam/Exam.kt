/*
 * Describes an exam with its progress, pass condition, periods, tags, slot and sections, and lets
 * the whole tree cross a Parcel. Exam writes its 32 fields with writeValue. For each Parcelable
 * child, writeValue writes the class name and then calls that child's writeToParcel. CREATOR reads
 * the values back in the same sequence and uses a class loader to find each child's CREATOR.
 * Non-null fields get a fallback on read that matches their constructor default. Section, Question
 * and ContentPeriodTimer here are nested types with other fields than the top-level Section and
 * its nested classes in this package, so references must pick the right one.
 */
package com.talsazo.hrd.data.model.response.success.exam

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseContentPeriod

/**
 * Fields typed by other classes, such as BaseProgress, Category, ContentProvider, Transaction,
 * Slot and BaseContentPeriod, go through writeValue. Each must be a type Parcel can write, such as
 * a Parcelable or Serializable, or writeToParcel throws.
 */
data class Exam(
    val progress: BaseProgress = BaseProgress(),
    val pass_condition_type: Int = 0,
    val condition: Condition = Condition(),
    val name: String = "",
    val count_question: Int? = null,
    val pass_score: String? = null,
    val id: Int = 0,
    val desc: String? = null,
    val instruction: String? = null,
    val is_allow_enroll: Boolean? = null,
    val code: String? = null,
    val label: String? = null,
    val image: String? = null,
    val content_type: BaseContentType? = null,
    val category: Category? = null,
    val provider: ContentProvider? = null,
    val transaction: Transaction? = null,
    val content_period_doing: BaseContentPeriod? = null,
    val is_added_playlist: Boolean = false,
    val is_requested: Boolean = false,
    val is_recommended: Boolean = false,
    val status: Int? = null,
    val content_period_announcement: ContentPeriodAnnouncement? = null,
    val is_dependency: Boolean? = null,
    val is_passcode: Boolean? = null,
    val tag_list: List<Exam.Tag> = emptyList(),
    val slot: Slot? = null,
    val is_mandatory: Boolean? = null,
    val question_type_list: List<Int> = emptyList(),
    val content_period_enroll: BaseContentPeriod? = null,
    val section_list: ArrayList<Exam.Section>? = null,
    val content_period_timer: ContentPeriodTimer? = null,
) : Parcelable {
    /**
     * Returning 0 declares no file descriptors among the written values.
     */
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each write takes one slot tagged with its type, whether the value is null or not, so a
        // null keeps the later values aligned. For example, with count_question null, the fifth
        // slot holds a null tag and pass_score still lands in the sixth.
        out.writeValue(progress)
        // pass_condition_type is a non-null Int. It is boxed here and read back with a 0 fallback.
        out.writeValue(pass_condition_type)
        out.writeValue(condition)
        out.writeValue(name)
        out.writeValue(count_question)
        out.writeValue(pass_score)
        out.writeValue(id)
        out.writeValue(desc)
        out.writeValue(instruction)
        out.writeValue(is_allow_enroll)
        out.writeValue(code)
        out.writeValue(label)
        out.writeValue(image)
        out.writeValue(content_type)
        out.writeValue(category)
        out.writeValue(provider)
        out.writeValue(transaction)
        out.writeValue(content_period_doing)
        // is_added_playlist, is_requested and is_recommended are non-null. CREATOR restores false
        // for any of them whose slot reads null.
        out.writeValue(is_added_playlist)
        out.writeValue(is_requested)
        out.writeValue(is_recommended)
        out.writeValue(status)
        out.writeValue(content_period_announcement)
        out.writeValue(is_dependency)
        out.writeValue(is_passcode)
        // Each Exam.Tag in tag_list is written by Tag.writeToParcel, and the list comes back as an
        // ArrayList.
        out.writeValue(tag_list)
        out.writeValue(slot)
        out.writeValue(is_mandatory)
        // question_type_list holds boxed Ints. readValue rebuilds it as an ArrayList of Integer,
        // which the List<Int> cast accepts.
        out.writeValue(question_type_list)
        out.writeValue(content_period_enroll)
        // section_list is declared as an ArrayList, which matches what readValue returns for a
        // written list, so the cast on read holds. Each element is an Exam.Section, not the
        // top-level Section.
        out.writeValue(section_list)
        out.writeValue(content_period_timer)
    }

    companion object CREATOR : Parcelable.Creator<Exam> {
        /**
         * The suppression covers the casts to List<Exam.Tag>, List<Int> and
         * ArrayList<Exam.Section>, which erasure keeps from being checked. An element of the wrong
         * type would fail only when that element is used.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Exam {
            // readValue uses this loader to find the CREATOR of each nested Parcelable by its
            // class name. A null loader would not see this app's classes.
            val loader = Exam::class.java.classLoader
            // The fallbacks after ?: match the defaults of the ten non-null fields: progress,
            // pass_condition_type, condition, name, id, the three flags and the two lists. The
            // rebuilt Exam keeps them non-null even when a slot reads null.
            return Exam(
                parcel.readValue(loader) as BaseProgress? ?: BaseProgress(),
                parcel.readValue(loader) as Int? ?: 0,
                parcel.readValue(loader) as Condition? ?: Condition(),
                parcel.readValue(loader) as String? ?: "",
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int? ?: 0,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as BaseContentType?,
                parcel.readValue(loader) as Category?,
                parcel.readValue(loader) as ContentProvider?,
                parcel.readValue(loader) as Transaction?,
                parcel.readValue(loader) as BaseContentPeriod?,
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as ContentPeriodAnnouncement?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as List<Exam.Tag>? ?: emptyList(),
                parcel.readValue(loader) as Slot?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as List<Int>? ?: emptyList(),
                parcel.readValue(loader) as BaseContentPeriod?,
                parcel.readValue(loader) as ArrayList<Exam.Section>?,
                parcel.readValue(loader) as ContentPeriodTimer?,
            )
        }

        /**
         * Parcel calls this to build typed arrays, for example for a Parcelable array extra. The
         * entries start as null.
         */
        override fun newArray(size: Int): Array<Exam?> = arrayOfNulls(size)
    }

    /**
     * The exam's announcement period. Both fields are nullable, and datetime_active stays a String
     * that is not parsed here.
     */
    data class ContentPeriodAnnouncement(
        val is_active: Boolean? = null,
        val datetime_active: String? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Parcel has no field names: every value is written with writeValue in constructor order
        // and read back in that same order by CREATOR.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeValue(is_active)
            out.writeValue(datetime_active)
        }

        companion object CREATOR : Parcelable.Creator<ContentPeriodAnnouncement> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ContentPeriodAnnouncement {
                val loader = ContentPeriodAnnouncement::class.java.classLoader
                return ContentPeriodAnnouncement(
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as String?,
                )
            }

            override fun newArray(size: Int): Array<ContentPeriodAnnouncement?> = arrayOfNulls(size)
        }
    }

    /**
     * duration is a String here, unlike the Int duration in TestTime and in the top-level
     * Section.ContentPeriodTimer. It is parcelled as it is.
     */
    data class ContentPeriodTimer(
        val duration: String? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Parcel has no field names: every value is written with writeValue in constructor order
        // and read back in that same order by CREATOR.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeValue(duration)
        }

        companion object CREATOR : Parcelable.Creator<ContentPeriodTimer> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ContentPeriodTimer {
                val loader = ContentPeriodTimer::class.java.classLoader
                return ContentPeriodTimer(
                    parcel.readValue(loader) as String?,
                )
            }

            override fun newArray(size: Int): Array<ContentPeriodTimer?> = arrayOfNulls(size)
        }
    }

    /**
     * A section as listed inside an Exam. next and previous are plain Int? values,
     * content_period_timer is a String, and question_list holds Exam.Question rather than the
     * top-level Section.Question.
     */
    data class Section(
        val id: Int = 0,
        val name: String? = null,
        val question_list: List<Question>? = null,
        val number: Int? = null,
        val content_period_timer: String? = null,
        val next: Int? = null,
        val exam_name: String? = null,
        val previous: Int? = null,
        val duration: Int? = null,
        val count_question: Int? = null,
        val pass_score: String? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Parcel has no field names: every value is written with writeValue in constructor order
        // and read back in that same order by CREATOR.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeValue(id)
            out.writeValue(name)
            // Each Exam.Question in question_list is written by its own writeToParcel.
            out.writeValue(question_list)
            out.writeValue(number)
            out.writeValue(content_period_timer)
            out.writeValue(next)
            out.writeValue(exam_name)
            out.writeValue(previous)
            out.writeValue(duration)
            out.writeValue(count_question)
            out.writeValue(pass_score)
        }

        companion object CREATOR : Parcelable.Creator<Section> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Section {
                val loader = Section::class.java.classLoader
                // Only id is non-null, so it alone falls back to 0 on a null read.
                return Section(
                    parcel.readValue(loader) as Int? ?: 0,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as List<Question>?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as String?,
                )
            }

            override fun newArray(size: Int): Array<Section?> = arrayOfNulls(size)
        }
    }

    data class Tag(
        val id: Int? = null,
        val name: String? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Parcel has no field names: every value is written with writeValue in constructor order
        // and read back in that same order by CREATOR.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeValue(id)
            out.writeValue(name)
        }

        companion object CREATOR : Parcelable.Creator<Tag> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Tag {
                val loader = Tag::class.java.classLoader
                return Tag(
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as String?,
                )
            }

            override fun newArray(size: Int): Array<Tag?> = arrayOfNulls(size)
        }
    }

    data class Progress(
        val id: Int? = null,
        @SerializedName("status_text") val statusText: String? = null,
        @SerializedName("progress_bar") val progressBar: String? = null,
        @SerializedName("result_text") val resultText: String? = null,
        @SerializedName("action_text") val actionText: String? = null,
        @SerializedName("data_manager") val dataManager: String? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Parcel has no field names: every value is written with writeValue in constructor order
        // and read back in that same order by CREATOR.
        override fun writeToParcel(out: Parcel, flags: Int) {
            // @SerializedName has no effect here: the Parcel sees only values, so only the
            // sequence of writes matters.
            out.writeValue(id)
            out.writeValue(statusText)
            out.writeValue(progressBar)
            out.writeValue(resultText)
            out.writeValue(actionText)
            out.writeValue(dataManager)
        }

        companion object CREATOR : Parcelable.Creator<Progress> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Progress {
                val loader = Progress::class.java.classLoader
                return Progress(
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                )
            }

            override fun newArray(size: Int): Array<Progress?> = arrayOfNulls(size)
        }

        /** One submission of the exam: its status and when its score is announced. */
        data class Submit(
            val status: Int = 0,
            val content_period_announcement: Announcement? = null,
        ) {
            /**
             * Has the same fields as Exam.ContentPeriodAnnouncement, but neither it nor Submit is
             * Parcelable, so writeValue cannot take them.
             */
            data class Announcement(
                val is_active: Boolean? = null,
                val datetime_active: String? = null,
            )
        }
    }

    /**
     * Both fields are non-null, so CREATOR restores the constructor defaults when a slot reads
     * null.
     */
    data class Condition(
        val pass_score: String = "",
        val test_time: TestTime = TestTime(),
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Parcel has no field names: every value is written with writeValue in constructor order
        // and read back in that same order by CREATOR.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeValue(pass_score)
            // test_time is written by TestTime.writeToParcel, nested inside this Condition's data,
            // which is in turn nested in Exam's data.
            out.writeValue(test_time)
        }

        companion object CREATOR : Parcelable.Creator<Condition> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Condition {
                val loader = Condition::class.java.classLoader
                return Condition(
                    parcel.readValue(loader) as String? ?: "",
                    parcel.readValue(loader) as TestTime? ?: TestTime(),
                )
            }

            override fun newArray(size: Int): Array<Condition?> = arrayOfNulls(size)
        }
    }

    /**
     * type stays nullable, while duration is non-null with a 0 default. For example, TestTime(type
     * = null, duration = 30) writes a null and then 30, and reads back as an equal object.
     */
    data class TestTime(
        val type: Int? = null,
        val duration: Int = 0,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Parcel has no field names: every value is written with writeValue in constructor order
        // and read back in that same order by CREATOR.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeValue(type)
            out.writeValue(duration)
        }

        companion object CREATOR : Parcelable.Creator<TestTime> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): TestTime {
                val loader = TestTime::class.java.classLoader
                return TestTime(
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Int? ?: 0,
                )
            }

            override fun newArray(size: Int): Array<TestTime?> = arrayOfNulls(size)
        }
    }

    /**
     * A question entry holding type, id and an answer typed Any?.
     */
    data class Question(
        val type: Int? = null,
        val id: Int? = null,
        val answer: Any? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Parcel has no field names: every value is written with writeValue in constructor order
        // and read back in that same order by CREATOR.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeValue(type)
            out.writeValue(id)
            // answer is Any?, so its runtime type decides how it is written. Parcel throws for a
            // value it cannot write, and a List or Map comes back as an ArrayList or HashMap.
            out.writeValue(answer)
        }

        companion object CREATOR : Parcelable.Creator<Question> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Question {
                val loader = Question::class.java.classLoader
                return Question(
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Any?,
                )
            }

            override fun newArray(size: Int): Array<Question?> = arrayOfNulls(size)
        }
    }
}

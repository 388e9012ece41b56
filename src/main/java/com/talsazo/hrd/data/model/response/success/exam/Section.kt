/*
 * Models one exam section as a tree of Parcelable classes. Section holds its questions, its links
 * to the previous and next sections and a timer. Each Question holds hints, answer data and
 * material Content. A parent's writeValue calls each child's writeToParcel, so one call puts a
 * whole section and its questions into a Parcel. Section, Question and ContentPeriodTimer share
 * names with classes nested in Exam but differ in shape: here next is a SectionLink, while in
 * Exam.Section it is an Int.
 */
package com.talsazo.hrd.data.model.response.success.exam

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.base.BaseContentType

/**
 * next and previous refer to other sections only by the section_id inside a SectionLink. A Section
 * therefore never holds another Section, and parcelling it cannot loop.
 */
data class Section(
    val id: Int? = null,
    val number: Int? = null,
    val exam_name: String? = null,
    val duration: Int? = null,
    val question_list: List<Question>? = null,
    val next: SectionLink? = null,
    val previous: SectionLink? = null,
    val content_period_timer: ContentPeriodTimer? = null,
) : Parcelable {
    /**
     * Returning 0 declares no file descriptors among the written values.
     */
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeValue stores a null with its own type tag, so a null id or number still takes its
        // slot and keeps the later reads aligned.
        out.writeValue(id)
        out.writeValue(number)
        out.writeValue(exam_name)
        out.writeValue(duration)
        // question_list goes through writeList. Each Question is written by its own writeToParcel,
        // and the list comes back as an ArrayList.
        out.writeValue(question_list)
        // A null link is written as a null marker and read back as null. A non-null link is
        // written by SectionLink.writeToParcel.
        out.writeValue(next)
        out.writeValue(previous)
        out.writeValue(content_period_timer)
    }

    companion object CREATOR : Parcelable.Creator<Section> {
        /**
         * The suppression covers the List<Question> cast, which erasure keeps from being checked
         * at run time.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Section {
            // readValue uses this loader to find the CREATOR of each nested Parcelable by its
            // class name. A null loader would not see this app's classes.
            val loader = Section::class.java.classLoader
            // Every field is nullable, so no read needs a fallback, and a null that was written
            // comes back as null.
            return Section(
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as List<Question>?,
                parcel.readValue(loader) as SectionLink?,
                parcel.readValue(loader) as SectionLink?,
                parcel.readValue(loader) as ContentPeriodTimer?,
            )
        }

        override fun newArray(size: Int): Array<Section?> = arrayOfNulls(size)
    }

    data class SectionLink(
        val section_id: Int? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Parcel has no field names: every value is written with writeValue in constructor order
        // and read back in that same order by CREATOR.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeValue(section_id)
        }

        companion object CREATOR : Parcelable.Creator<SectionLink> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): SectionLink {
                val loader = SectionLink::class.java.classLoader
                return SectionLink(
                    parcel.readValue(loader) as Int?,
                )
            }

            override fun newArray(size: Int): Array<SectionLink?> = arrayOfNulls(size)
        }
    }

    /**
     * type_expire and duration are both Int here, whereas Exam.ContentPeriodTimer holds duration
     * as a String.
     */
    data class ContentPeriodTimer(
        val type_expire: Int? = null,
        val duration: Int? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Parcel has no field names: every value is written with writeValue in constructor order
        // and read back in that same order by CREATOR.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeValue(type_expire)
            out.writeValue(duration)
        }

        companion object CREATOR : Parcelable.Creator<ContentPeriodTimer> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ContentPeriodTimer {
                val loader = ContentPeriodTimer::class.java.classLoader
                return ContentPeriodTimer(
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Int?,
                )
            }

            override fun newArray(size: Int): Array<ContentPeriodTimer?> = arrayOfNulls(size)
        }
    }

    /**
     * is_change is the only var, so it can be set on an instance after creation. It is written and
     * read like the other fields, so its current value survives a Parcel round trip.
     */
    data class Question(
        val id: Int? = null,
        val number: Int? = null,
        val type: Int = 0,
        val desc: String? = null,
        val hint: Hint? = null,
        val desc_answer: Hint? = null,
        val answer: Any? = null,
        val choice_list: Any? = null,
        val material_list: List<Content> = emptyList(),
        var is_change: Boolean = false,
        val is_regrade: Boolean? = null,
        val is_correct: Boolean? = null,
        val user_answer_score: Double? = null,
        val full_score: Double? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Parcel has no field names: every value is written with writeValue in constructor order
        // and read back in that same order by CREATOR.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeValue(id)
            out.writeValue(number)
            // type is a non-null Int. writeValue boxes it, and the read falls back to 0, matching
            // its default.
            out.writeValue(type)
            out.writeValue(desc)
            out.writeValue(hint)
            out.writeValue(desc_answer)
            // answer and choice_list are Any?, so their runtime types decide how they are written.
            // writeValue throws for a value that is neither a Parcel-supported type, a Parcelable
            // nor a Serializable. A List or Map comes back as an ArrayList or HashMap.
            out.writeValue(answer)
            out.writeValue(choice_list)
            out.writeValue(material_list)
            out.writeValue(is_change)
            out.writeValue(is_regrade)
            out.writeValue(is_correct)
            out.writeValue(user_answer_score)
            out.writeValue(full_score)
        }

        companion object CREATOR : Parcelable.Creator<Question> {
            /**
             * The suppression covers the List<Content> cast, which erasure keeps from being
             * checked.
             */
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Question {
                val loader = Question::class.java.classLoader
                // type, material_list and is_change are the three non-null fields. Their reads
                // fall back to the constructor defaults, so a null slot still yields a valid
                // value.
                return Question(
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Int? ?: 0,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Hint?,
                    parcel.readValue(loader) as Hint?,
                    parcel.readValue(loader) as Any?,
                    parcel.readValue(loader) as Any?,
                    parcel.readValue(loader) as List<Content>? ?: emptyList(),
                    parcel.readValue(loader) as Boolean? ?: false,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Double?,
                    parcel.readValue(loader) as Double?,
                )
            }

            override fun newArray(size: Int): Array<Question?> = arrayOfNulls(size)
        }

        /**
         * Used for both hint and desc_answer. Its material is a Question.Content, written by that
         * class's writeToParcel.
         */
        data class Hint(
            val type: String? = null,
            val text: String? = null,
            val material: Content? = null,
        ) : Parcelable {
            override fun describeContents(): Int = 0

            // Parcel has no field names: every value is written with writeValue in constructor order
            // and read back in that same order by CREATOR.
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeValue(type)
                out.writeValue(text)
                out.writeValue(material)
            }

            companion object CREATOR : Parcelable.Creator<Hint> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): Hint {
                    val loader = Hint::class.java.classLoader
                    return Hint(
                        parcel.readValue(loader) as String?,
                        parcel.readValue(loader) as String?,
                        parcel.readValue(loader) as Content?,
                    )
                }

                override fun newArray(size: Int): Array<Hint?> = arrayOfNulls(size)
            }
        }

        /**
         * Shared by Question.material_list, Hint.material and Choice.material. Every field is
         * nullable.
         */
        data class Content(
            val code: String? = null,
            val content_type: BaseContentType? = null,
            val slot_id: Int? = null,
            val url: String? = null,
            val name: String? = null,
        ) : Parcelable {
            override fun describeContents(): Int = 0

            // Parcel has no field names: every value is written with writeValue in constructor order
            // and read back in that same order by CREATOR.
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeValue(code)
                out.writeValue(content_type)
                out.writeValue(slot_id)
                out.writeValue(url)
                out.writeValue(name)
            }

            companion object CREATOR : Parcelable.Creator<Content> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): Content {
                    val loader = Content::class.java.classLoader
                    return Content(
                        parcel.readValue(loader) as String?,
                        parcel.readValue(loader) as BaseContentType?,
                        parcel.readValue(loader) as Int?,
                        parcel.readValue(loader) as String?,
                        parcel.readValue(loader) as String?,
                    )
                }

                override fun newArray(size: Int): Array<Content?> = arrayOfNulls(size)
            }
        }

        /**
         * desc is the only non-null field. Its read replaces a null with the same default the
         * constructor uses.
         */
        data class Choice(
            val id: Int? = null,
            val text: String? = null,
            val value: String? = null,
            val is_answer: Boolean? = null,
            val is_correct: Boolean? = null,
            val type: String? = null,
            val desc: String = "",
            val material: Content? = null,
        ) : Parcelable {
            override fun describeContents(): Int = 0

            // Parcel has no field names: every value is written with writeValue in constructor order
            // and read back in that same order by CREATOR.
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeValue(id)
                out.writeValue(text)
                out.writeValue(value)
                out.writeValue(is_answer)
                out.writeValue(is_correct)
                out.writeValue(type)
                out.writeValue(desc)
                out.writeValue(material)
            }

            companion object CREATOR : Parcelable.Creator<Choice> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): Choice {
                    val loader = Choice::class.java.classLoader
                    return Choice(
                        parcel.readValue(loader) as Int?,
                        parcel.readValue(loader) as String?,
                        parcel.readValue(loader) as String?,
                        parcel.readValue(loader) as Boolean?,
                        parcel.readValue(loader) as Boolean?,
                        parcel.readValue(loader) as String?,
                        parcel.readValue(loader) as String? ?: "",
                        parcel.readValue(loader) as Content?,
                    )
                }

                override fun newArray(size: Int): Array<Choice?> = arrayOfNulls(size)
            }
        }

        /**
         * Pairs a list of Questions with a list of Choices. Unlike the classes around it, this one
         * is not Parcelable, so writeValue would throw for it.
         */
        data class ChoiceGroup(
            val question_group: List<Question> = emptyList(),
            val choice_list: List<Choice> = emptyList(),
        )
    }
}

/*
 * Holds a live question with its Detail, duration, answer, grading and scoring fields, and carries
 * it through a Parcel. writeToParcel first writes Detail as a JSON string with Gson, then the
 * seventeen other values with writeValue. createFromParcel reads the string first, parses it back
 * into a Detail, then reads the rest in the same order. Detail's Choice list therefore crosses the
 * Parcel as JSON text, not through Choice's Parcelable methods.
 */
package com.talsazo.hrd.data.model.response.success.live

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The non-null properties are detail, defaulting to an empty Detail, and duration, defaulting to
 * 0. is_change is the only var, so it can be changed on an existing instance.
 */
data class Question(
    val detail: Detail = Detail(),
    @SerializedName("last_or_null") val lastOrNull: String? = null,
    val duration: Int = 0,
    val code: String? = null,
    val answer: Any? = null,
    val id: Int? = null,
    var is_change: Boolean? = null,
    val choice_list: String? = null,
    val type: Int? = null,
    val hint: String? = null,
    val desc_answer: String? = null,
    val is_correct: Boolean? = null,
    val is_regrade: Boolean? = null,
    val number: Int? = null,
    val desc: String? = null,
    val material_list: List<Any>? = null,
    val user_answer_score: String? = null,
    val full_score: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Detail is not Parcelable: it travels as its JSON.
        out.writeString(Gson().toJson(detail))
        // The writeValue calls start right after the JSON string, so the read side must call
        // readString before its first readValue.
        out.writeValue(lastOrNull)
        out.writeValue(duration)
        out.writeValue(code)
        // answer is typed Any?, so whatever it holds must be a type writeValue can write. Gson
        // parses an untyped JSON value into a map, list, string, double or boolean.
        out.writeValue(answer)
        out.writeValue(id)
        out.writeValue(is_change)
        out.writeValue(choice_list)
        out.writeValue(type)
        out.writeValue(hint)
        out.writeValue(desc_answer)
        out.writeValue(is_correct)
        out.writeValue(is_regrade)
        out.writeValue(number)
        out.writeValue(desc)
        // material_list holds Any elements, so each element must be something Parcel can write,
        // just as answer must.
        out.writeValue(material_list)
        out.writeValue(user_answer_score)
        out.writeValue(full_score)
    }

    /**
     * Kotlin makes this companion the static CREATOR field through which Parcel rebuilds a
     * Question.
     */
    companion object CREATOR : Parcelable.Creator<Question> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Question {
            val loader = Question::class.java.classLoader
            // Gson.fromJson returns null for a null or empty string, and ?: Detail() turns that
            // into an empty Detail. For example, Detail() is written as {} and read back with all
            // fields null. duration, the third value, falls back to 0 in the same way.
            return Question(
                Gson().fromJson(parcel.readString(), Detail::class.java) ?: Detail(),
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int? ?: 0,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Any?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as List<Any>?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
            )
        }

        /**
         * Hands Parcel an array of size null slots when it reads a Question array.
         */
        override fun newArray(size: Int): Array<Question?> = arrayOfNulls(size)
    }

    /** The poll or questionnaire a live host publishes: its text, choices (poll) and, in results, an answer. */
    data class Detail(
        val id: Int? = null,
        val type: Int? = null,
        val value: String? = null,
        val choice: ArrayList<Choice>? = null,
        val answer: Answer? = null,
    )
}

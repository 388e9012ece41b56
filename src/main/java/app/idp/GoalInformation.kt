/*
 * Gson-mapped, parcelable description of one goal: its purpose code, period strings, two status
 * objects, counts and a per-content-type count list. Nested ContentCount entries make up that
 * list, and purposeLabel in GoalPurposeKt turns purposeStatus into a label.
 */
package app.idp

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor and missing keys
 * keep these defaults. goalNumber has no SerializedName and is a var, so it is not tied to a JSON
 * key and callers can assign it after parsing.
 */
@Parcelize
data class GoalInformation(
    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("desc")
    val desc: String? = null,

    @SerializedName("purpose_status")
    val purposeStatus: Int? = null,

    @SerializedName("period_start")
    val periodStart: String? = null,

    @SerializedName("period_end")
    val periodEnd: String? = null,

    @SerializedName("progress_status")
    val progressStatus: IdpStatusPlan? = IdpStatusPlan(),

    @SerializedName("result_status")
    val resultStatus: IdpStatusPlan? = IdpStatusPlan(),

    @SerializedName("count_action")
    val countAction: Int? = null,

    @SerializedName("count_competency")
    val countCompetency: Int? = null,

    @SerializedName("count_content_list")
    val countContentList: ArrayList<ContentCount> = arrayListOf(),

    var goalNumber: String? = null,

): Parcelable {

    /**
     * Prints purposeStatus under the shorter label purpose.
     */
    override fun toString(): String {
        return "IDPGoalInformation(" +
                "id=$id, name=$name, desc=$desc, " +
                "purpose=$purposeStatus, periodStart=$periodStart, periodEnd=$periodEnd, " +
                "progressStatus=$progressStatus, resultStatus=$resultStatus, " +
                "countAction=$countAction, countCompetency=$countCompetency, " +
                "countContentList=$countContentList, " +
                "goalNumber=$goalNumber" +
                ")"
    }

    /**
     * One entry of count_content_list, pairing a content type with the count read from
     * content_type_count.
     */
    @Parcelize
    data class ContentCount(
        @SerializedName("content_type")
        val contentType: String? = null,

        @SerializedName("content_type_count")
        val contentCount: Int? = null,

        ): Parcelable {

        override fun toString(): String {
            return "ContentCount(contentType=$contentType, contentCount=$contentCount)"
        }
    }
}

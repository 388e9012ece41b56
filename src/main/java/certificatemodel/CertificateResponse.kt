package certificatemodel

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One page of the learner's e-certificates. total counts all of them, count those that match the
 * current search and filters; next is null on the last page.
 */
data class CertificateResponse(
    @SerializedName("count") val count: Int? = null,
    @SerializedName("total") val total: Int? = null,
    @SerializedName("next") val next: Int? = null,
    @SerializedName("results") val results: List<Result> = emptyList(),
    @SerializedName("internal_count") val internalCount: Int? = null,
    @SerializedName("external_count") val externalCount: Int? = null,
) {
    data class Result(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String? = null,
        @SerializedName("certificate") val certificate: Certificate = Certificate(),
        @SerializedName("status") val status: Status = Status(),
        @SerializedName("expiry") val expiry: Expiry = Expiry(),
        @SerializedName("issue_date") val issueDate: String? = null,
        @SerializedName("data") val data: String? = null,
    )

    @Parcelize
    data class Certificate(
        @SerializedName("title") val title: String? = null,
        @SerializedName("code") val code: String? = null,
    ) : Parcelable

    /** key is a dictionary key of the status name. */
    data class Status(
        @SerializedName("key") val key: String = "",
    )

    data class Expiry(
        @SerializedName("date") val date: String? = null,
    )
}

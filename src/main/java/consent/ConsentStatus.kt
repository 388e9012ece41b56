package consent

import com.google.gson.annotations.SerializedName

/**
 * Whether consent documents are published, and which of them the user still has to accept.
 */
data class ConsentStatus(
    @SerializedName("is_publish") val isPublish: Boolean = false,
    @SerializedName("terms_required") val termsRequired: Boolean? = null,
    @SerializedName("privacy_required") val privacyRequired: Boolean? = null,
)

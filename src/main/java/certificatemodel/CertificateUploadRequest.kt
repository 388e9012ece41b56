package certificatemodel

import com.google.gson.annotations.SerializedName

/** Body of adding an external e-certificate: its name, what it was for, a description, the badge type and the file or link. */
data class CertificateUploadRequest(
    @SerializedName("name") val name: String,
    @SerializedName("content_name") val contentName: String,
    @SerializedName("desc") val desc: String,
    @SerializedName("user_badge_id") val userBadgeId: Int,
    @SerializedName("data") val data: String,
)

package certificatemodel

import com.google.gson.annotations.SerializedName

/** Answer to uploading an external e-certificate: the new record's id. */
data class CertificateUploadResponse(
    @SerializedName("id") val id: Int? = null,
)

package model

import com.google.gson.annotations.SerializedName

/** Answer to adding an external e-certificate (a file upload or a link): the new record's id. */
data class CertificateResponse2(
    @SerializedName("id") val id: Int? = null,
)

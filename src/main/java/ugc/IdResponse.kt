package ugc

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A UGC material: the id (and title) the server returns when it creates one, and, when built from
 * an existing material (UgcMainResponse.toUgcModel), that material's details for editing.
 */
@Parcelize
data class IdResponse(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("created_by") val created_by: Int? = null,
    @SerializedName("created_from") val created_from: Int? = null,
    @SerializedName("datetime_create") val datetime_create: String? = null,
    @SerializedName("datetime_publish") val datetime_publish: String? = null,
    @SerializedName("datetime_update") val datetime_update: String? = null,
    @SerializedName("desc") val desc: String? = null,
    @SerializedName("duration") val duration: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("is_allow_download") val isAllowDownload: Boolean = true,
    @SerializedName("is_display") val is_display: Boolean = false,
    @SerializedName("name") val name: String? = null,
    @SerializedName("name_content") val name_content: String? = null,
    @SerializedName("upload_status") val uploadStatus: Int? = null,
    @SerializedName("uuid") val uuid: String = "",
    @SerializedName("content") val content: String? = null,
) : Parcelable

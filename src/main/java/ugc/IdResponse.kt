package ugc

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The id (and title) of a UGC material the server has just created.
 */
@Parcelize
data class IdResponse(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("title") val title: String? = null,
) : Parcelable

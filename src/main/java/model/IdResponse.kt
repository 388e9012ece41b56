package model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A created material as the server answers it: its id and title. */
@Parcelize
data class IdResponse(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("title") val title: String? = null,
) : Parcelable

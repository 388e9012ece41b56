package remote

import com.google.gson.annotations.SerializedName

/** Answer of the example profile request (ExampleService.fetchProfile, account/profile/{id}). */
data class ContentData(
    @SerializedName("code") val code: String? = null,
    @SerializedName("name") val name: String? = null,
)

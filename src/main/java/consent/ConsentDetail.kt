package consent

import com.google.gson.annotations.SerializedName

/**
 * A consent document (terms, privacy notice or data consent): its title, its HTML content and
 * the items the user ticks, each labelled by a dictionary key.
 */
data class ConsentDetail(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("items") val items: List<Item>? = null,
) {
    data class Item(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("key") val key: String = "",
    )
}

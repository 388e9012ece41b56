/*
 * Parcelable Gson model pairing a total with a mutable list of account entries, each holding an
 * optional id, name, two image strings and a read time string.
 */
package com.talsazo.socket.model.message

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MessageAccountsRead(
    @SerializedName("total")
    var total: Int = 0,
    @SerializedName("results")
    val results: MutableList<MessageAccount> = ArrayList(),
) : Parcelable {
    /**
     * Every field defaults to null, so an entry may arrive with any of them unset.
     */
    @Keep
    @Parcelize
    data class MessageAccount(
        @SerializedName("account_id")
        val accountId: Int? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("image")
        val image: String? = null,
        @SerializedName("image_url")
        var imageUrl: String? = null,
        @SerializedName("datetime_read")
        val datetimeRead: String? = null
    ) : Parcelable
}

package com.talsazo.hrd.data.model.response.success.learningplaylist

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A collaborator of a learning playlist: the account shown in the avatar stack.
 */
data class CollaborateGroupList(
    val account: Account = Account(),
) : Parcelable {
    data class Account(
        val id: Int? = null,
        @SerializedName("first_name") val firstName: String? = null,
        @SerializedName("last_name") val lastName: String? = null,
        val image: String? = null,
    )

    override fun describeContents(): Int = 0

    // Parcel has no field names: the account's values are written in declaration order and read
    // back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(account.id)
        out.writeValue(account.firstName)
        out.writeValue(account.lastName)
        out.writeValue(account.image)
    }

    companion object CREATOR : Parcelable.Creator<CollaborateGroupList> {
        override fun createFromParcel(parcel: Parcel): CollaborateGroupList {
            val loader = CollaborateGroupList::class.java.classLoader
            return CollaborateGroupList(
                Account(
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                )
            )
        }

        override fun newArray(size: Int): Array<CollaborateGroupList?> = arrayOfNulls(size)
    }
}

package com.talsazo.hrd.data.model.ui

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.socket.model.receiver.Role

data class PeopleModel(
    val id: Int? = null,
    val name: String? = null,
    val image: String? = null,
    val key: String? = null,
    val position: Int? = null,
    val email: String? = null,
    val phone: String? = null,
    val department: String? = null,
    val userName: String? = null,
    val imageUrl: String? = null,
    val positionName: String? = null,
    val roleList: List<Any>? = null,
    val find: String? = null,
    val roles: List<Role>? = null,
    var isSelect: Boolean? = null,
    val isEnabled: Boolean? = null,
    val orNull: String? = null,
    var isHeader: Boolean? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        out.writeValue(name)
        out.writeValue(image)
        out.writeValue(key)
        out.writeValue(position)
        out.writeValue(email)
        out.writeValue(phone)
        out.writeValue(department)
        out.writeValue(userName)
        out.writeValue(imageUrl)
        out.writeValue(positionName)
        out.writeValue(roleList)
        out.writeValue(find)
        out.writeValue(roles)
        out.writeValue(isSelect)
        out.writeValue(isEnabled)
        out.writeValue(orNull)
        out.writeValue(isHeader)
    }

    companion object CREATOR : Parcelable.Creator<PeopleModel> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PeopleModel {
            val loader = PeopleModel::class.java.classLoader
            return PeopleModel(
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as List<Any>?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as List<Role>?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Boolean?,
            )
        }

        override fun newArray(size: Int): Array<PeopleModel?> = arrayOfNulls(size)
    }
}

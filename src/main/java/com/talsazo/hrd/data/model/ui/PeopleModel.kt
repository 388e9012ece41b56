package com.talsazo.hrd.data.model.ui

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.socket.model.receiver.Role

/**
 * A person in the people pickers and member lists. A header row (a section title) has only a
 * name. isSelect, enabled and header are changed by the lists while they show the row.
 */
data class PeopleModel(
    val id: Int? = null,
    val name: String? = null,
    val image: String? = null,
    val key: String? = null,
    val position: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val department: String? = null,
    val userName: String? = null,
    val imageUrl: String? = null,
    val positionName: String? = null,
    val roleList: List<Role>? = null,
) : Parcelable {
    var isSelect: Boolean = false
    var enabled: Boolean = true
    var header: Boolean = false

    val roles: List<Role>? get() = roleList
    @set:JvmName("setIsEnabled")
    var isEnabled: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }
    @set:JvmName("setIsHeader")
    var isHeader: Boolean
        get() = header
        set(value) {
            header = value
        }

    override fun describeContents(): Int = 0

    // Parcel has no field names: the constructor values and then the three list flags are
    // written in this order and read back in the same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        listOf(id, name, image, key, position, email, phone, department, userName, imageUrl, positionName, roleList)
            .forEach { out.writeValue(it) }
        out.writeValue(isSelect)
        out.writeValue(enabled)
        out.writeValue(header)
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
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as List<Role>?,
            ).apply {
                isSelect = parcel.readValue(loader) as Boolean
                enabled = parcel.readValue(loader) as Boolean
                header = parcel.readValue(loader) as Boolean
            }
        }

        override fun newArray(size: Int): Array<PeopleModel?> = arrayOfNulls(size)
    }
}

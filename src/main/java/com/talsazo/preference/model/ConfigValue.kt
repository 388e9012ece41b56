/*
 * Carries one configuration entry through a Parcel: an app string, an int type, a display string
 * and a value of any type.
 */
package com.talsazo.preference.model

import android.os.Parcel
import android.os.Parcelable

data class ConfigValue(val app: String,
                       val type: Int,
                       val type_display: String,
                       val value: Any?): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(app)
        out.writeInt(type)
        out.writeString(type_display)
        // writeValue tags the value with its runtime type so readValue can restore it. It accepts
        // null but throws for types Parcel cannot write.
        out.writeValue(value)
    }

    class Creator : Parcelable.Creator<ConfigValue> {
        override fun createFromParcel(parcel: Parcel): ConfigValue {
            // The class loader passed to readValue is used to resolve any Parcelable stored as the
            // value.
            return ConfigValue(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readValue(ConfigValue::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<ConfigValue?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigValue> = Creator()
    }
}

/*
 * Holds two optional login configurations that Gson fills from the JSON keys "10" and "1", and
 * lets Android pass them between components as a Parcel. Each class writes its fields in a fixed
 * order and reads them back in that same order through its Parcel constructor. The outer class
 * writes an int presence flag before each nested object, then lets that object write itself.
 * Changing the order or number of writes on one side only shifts every later read.
 */
package com.talsazo.preference.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ConfigLoginCustomDataValueType(
        @field:SerializedName("10")
        val configLoginCustomData10ValueType: ConfigLoginCustomData10ValueType? = null,
        @field:SerializedName("1")
        val configLoginCustomData1ValueType: ConfigLoginAzureValue? = null
) : Parcelable {

    data class ConfigLoginCustomData10ValueType(
            val validate_token_url: String? = null,
            val path_to_username: Boolean? = null,
            val login_url: String? = null,
            val logout_url: String? = null
    ): Parcelable {
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(validate_token_url)
            // A null is written as the single int 0. Otherwise the lambda first writes 1 and then
            // returns 1 or 0, which the outer writeInt writes. So true gives 1,1, false gives 1,0
            // and null gives 0, which matches the reads in the Parcel constructor.
            parcel.writeInt(path_to_username.let { if(it == null) 0 else { parcel.writeInt(1); if (it) 1 else 0 }  })
            parcel.writeString(login_url)
            parcel.writeString(logout_url)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ConfigLoginCustomData10ValueType> {
                override fun createFromParcel(parcel: Parcel): ConfigLoginCustomData10ValueType {
                    return ConfigLoginCustomData10ValueType(parcel)
                }

                override fun newArray(size: Int): Array<ConfigLoginCustomData10ValueType?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class ConfigLoginAzureValue(
            val site: String? = null,
            val graph_endpoint: String? = null,
            val path_authorize: String? = null,
            val path_token: String? = null,
            val response_type: String? = null,
            val grant_type: String? = null,
            val tenant: String? = null,
            val client_id: String? = null,
            val redirect_uri: String? = null
    ): Parcelable {
        /**
         * The nine strings are read in the same order writeToParcel writes them, and each one
         * written as null comes back as null.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(site)
            parcel.writeString(graph_endpoint)
            parcel.writeString(path_authorize)
            parcel.writeString(path_token)
            parcel.writeString(response_type)
            parcel.writeString(grant_type)
            parcel.writeString(tenant)
            parcel.writeString(client_id)
            parcel.writeString(redirect_uri)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ConfigLoginAzureValue> {
                override fun createFromParcel(parcel: Parcel): ConfigLoginAzureValue {
                    return ConfigLoginAzureValue(parcel)
                }

                override fun newArray(size: Int): Array<ConfigLoginAzureValue?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * A 0 flag yields null without reading further; any other value hands the parcel to the nested
     * CREATOR, which reads exactly the fields that class wrote.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt().let { if (it == 0) null else ConfigLoginCustomData10ValueType.CREATOR.createFromParcel(parcel) },
            parcel.readInt().let { if (it == 0) null else ConfigLoginAzureValue.CREATOR.createFromParcel(parcel) }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag lets the reader tell a missing object from one whose fields are all null. The
        // nested write records no class name, so the reader relies on the fixed order.
        configLoginCustomData10ValueType.let { if(it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) }  }
        configLoginCustomData1ValueType.let { if(it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) }  }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConfigLoginCustomDataValueType> {
            override fun createFromParcel(parcel: Parcel): ConfigLoginCustomDataValueType {
                return ConfigLoginCustomDataValueType(parcel)
            }

            override fun newArray(size: Int): Array<ConfigLoginCustomDataValueType?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Holds a lightweight content record mapped from JSON by the Gson field names and passes it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must stay
 * in step: fields are written and read in the same order, so changing one without the other shifts
 * every later read. The nested ContentTypeLite is written inline, while the optional Price is
 * preceded by an int flag, 1 when present and 0 when null.
 */
package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ContentLite(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("name_content")
    val nameContent: String? = "",
    @SerializedName("image")
    val image: String?,
    @SerializedName("code")
    val code: String?,
    @SerializedName("content_type")
    val contentType: ContentTypeLite,
    @SerializedName("type_learning_path")
    val learningPathType: Int = 0,
    @SerializedName("type")
    val vdoType : Int = 1,
    @SerializedName("url")
    val url: String? = "",
    @SerializedName("uuid")
    val uuid: String?,
    val price: Price?,
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them and passes every argument explicitly, so
     * the primary constructor's defaults never apply here. contentType is read with no presence
     * flag, matching its unconditional write.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        ContentTypeLite.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(nameContent)
        parcel.writeString(image)
        parcel.writeString(code)
        // No flag is written because contentType is non-null; the reader expects its fields
        // directly after code.
        contentType.writeToParcel(parcel, flags)
        parcel.writeInt(learningPathType)
        parcel.writeInt(vdoType)
        parcel.writeString(url)
        parcel.writeString(uuid)
        // Flag 0 tells the reader no Price fields follow; flag 1 means they do.
        if(price == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            price.writeToParcel(parcel, flags)
        }
    }

    data class Price(
        @SerializedName("total_price")
        val totalPrice: Double? = null,
        val price : Double? = null,
        @SerializedName("exchange_rate")
        val exchangeRate: Double? = null,
        val currency : String? = null
    ) : Parcelable{
        /**
         * Each Double has its own flag. For example, totalPrice=100.0, price=null and
         * exchangeRate=1.5 are written as 1, 100.0, 0, 1, 1.5, then currency, and are read back in
         * that order.
         */
        constructor(parcel: Parcel) : this(
            if(parcel.readInt() == 0) null else parcel.readDouble(),
            if(parcel.readInt() == 0) null else parcel.readDouble(),
            if(parcel.readInt() == 0) null else parcel.readDouble(),
            parcel.readString()
        ) {
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if(totalPrice == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(totalPrice)
            }
            if(price == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(price)
            }
            if(exchangeRate == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(exchangeRate)
            }
            // writeString accepts null, so currency needs no flag.
            parcel.writeString(currency)
        }

        companion object CREATOR : Parcelable.Creator<Price> {
            override fun createFromParcel(parcel: Parcel): Price {
                return Price(parcel)
            }

            override fun newArray(size: Int): Array<Price?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Android uses CREATOR to rebuild instances from a parcel; newArray returns a null-filled
     * array for the platform to fill.
     */
    companion object CREATOR : Parcelable.Creator<ContentLite> {
        override fun createFromParcel(parcel: Parcel): ContentLite {
            return ContentLite(parcel)
        }

        override fun newArray(size: Int): Array<ContentLite?> {
            return arrayOfNulls(size)
        }
    }
}

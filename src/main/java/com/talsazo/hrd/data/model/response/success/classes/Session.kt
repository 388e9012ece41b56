/*
 * Models one scheduled session: its time span, conference and live links, instructors, materials,
 * check-in and check-out flags, and reservation state. It is parsed from JSON and parceled between
 * screens. writeToParcel writes 27 values and CREATOR reads them in the same order; nested
 * Conference, Live and SessionQrCode objects go through their own Parcelable code. isChecked and
 * disableCard are var, so callers can flip them, and writeToParcel writes the flipped values.
 * ParentContent is a separate Parcelable that Session itself does not hold.
 */
package com.talsazo.hrd.data.model.response.success.classes

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.talsazo.hrd.data.model.response.success.material.MaterialCount
import com.talsazo.hrd.data.model.response.success.instructor.Instructor

/**
 * Gson maps isChecked and disableCard from is_checked and disable_card; the other fields match
 * their JSON keys by name. material_count_list defaults to a fresh empty ArrayList for each
 * instance.
 */
data class Session(
    val type: Int? = null,
    val datetime_start: String? = null,
    val datetime_end: String? = null,
    val name: String? = null,
    val conference: Conference? = null,
    val live: Live? = null,
    val location: String? = null,
    val room: String? = null,
    val instructor_list: List<Instructor>? = null,
    val type_display: String? = null,
    val material_count_list: MutableList<MaterialCount> = arrayListOf(),
    val is_display_qr_code: Boolean? = null,
    val is_enable_check_out: Boolean? = null,
    val is_check_in: Boolean? = null,
    val is_check_out: Boolean? = null,
    val material_data2: SessionMaterial? = null,
    val desc: String? = null,
    val id: Int = 0,
    val number: Int? = null,
    val session_qr_code: SessionQrCode? = null,
    @SerializedName("is_checked") var isChecked: Boolean = false,
    val overlap_session_id_list: List<Int>? = null,
    val is_reserved: Boolean = false,
    @SerializedName("disable_card") var disableCard: Boolean = false,
    val count_reserved: Int? = null,
    val capacity: Int? = null,
    val url: String? = null,
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(type)
        out.writeValue(datetime_start)
        out.writeValue(datetime_end)
        out.writeValue(name)
        out.writeValue(conference)
        // live is the Parcelable Live, written through Live.writeToParcel, whose first value is
        // status.
        out.writeValue(live)
        out.writeValue(location)
        out.writeValue(room)
        out.writeValue(instructor_list)
        out.writeValue(type_display)
        // The material list is written as a list, so readValue returns an ArrayList, which
        // satisfies the MutableList cast.
        out.writeValue(material_count_list)
        out.writeValue(is_display_qr_code)
        out.writeValue(is_enable_check_out)
        out.writeValue(is_check_in)
        out.writeValue(is_check_out)
        // material_data2 must be a type Parcel can write. CREATOR casts it back to
        // SessionMaterial?.
        out.writeValue(material_data2)
        out.writeValue(desc)
        // id is the 18th value, and it comes back through Int? with a 0 fallback.
        out.writeValue(id)
        out.writeValue(number)
        out.writeValue(session_qr_code)
        // isChecked, is_reserved and disableCard are non-null Booleans, so each of their reads
        // ends in ?: false.
        out.writeValue(isChecked)
        out.writeValue(overlap_session_id_list)
        out.writeValue(is_reserved)
        out.writeValue(disableCard)
        out.writeValue(count_reserved)
        out.writeValue(capacity)
        out.writeValue(url)
    }

    companion object CREATOR : Parcelable.Creator<Session> {
        /**
         * Casts such as List<Instructor> check only the collection type, not its elements, hence
         * the suppression.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Session {
            // Session's class loader lets readValue find Conference, Live, SessionQrCode and the
            // other nested Parcelable classes.
            val loader = Session::class.java.classLoader
            // Positional rebuild: the 11th read is the material list, replaced by an empty
            // ArrayList if null, and the 21st is isChecked.
            return Session(
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Conference?,
                parcel.readValue(loader) as Live?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as List<Instructor>?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as MutableList<MaterialCount>? ?: arrayListOf(),
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as SessionMaterial?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int? ?: 0,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as SessionQrCode?,
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as List<Int>?,
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
            )
        }

        /**
         * Lets Parcel allocate typed Session arrays filled with null.
         */
        override fun newArray(size: Int): Array<Session?> = arrayOfNulls(size)
    }

    /**
     * Carries a label and a disable flag, both non-null, defaulting to "" and false. Its parcel
     * holds the label first and then the flag.
     */
    data class Conference(
        val label: String = "",
        val is_disable: Boolean = false,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Parcel has no field names: every value is written with writeValue in constructor order
        // and read back in that same order by CREATOR.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeValue(label)
            out.writeValue(is_disable)
        }

        companion object CREATOR : Parcelable.Creator<Conference> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Conference {
                val loader = Conference::class.java.classLoader
                // The elvis fallbacks restore the non-null types if a null is read.
                return Conference(
                    parcel.readValue(loader) as String? ?: "",
                    parcel.readValue(loader) as Boolean? ?: false,
                )
            }

            override fun newArray(size: Int): Array<Conference?> = arrayOfNulls(size)
        }
    }

    /**
     * Wraps a single nullable qr_code string and parcels just that one value.
     */
    data class SessionQrCode(
        val qr_code: String? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Parcel has no field names: every value is written with writeValue in constructor order
        // and read back in that same order by CREATOR.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeValue(qr_code)
        }

        companion object CREATOR : Parcelable.Creator<SessionQrCode> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): SessionQrCode {
                val loader = SessionQrCode::class.java.classLoader
                return SessionQrCode(
                    parcel.readValue(loader) as String?,
                )
            }

            override fun newArray(size: Int): Array<SessionQrCode?> = arrayOfNulls(size)
        }
    }

    /**
     * Pairs a nullable id and name, parceled with the id first and then the name.
     */
    data class ParentContent(
        val id: Int? = null,
        val name: String? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Parcel has no field names: every value is written with writeValue in constructor order
        // and read back in that same order by CREATOR.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeValue(id)
            out.writeValue(name)
        }

        companion object CREATOR : Parcelable.Creator<ParentContent> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ParentContent {
                val loader = ParentContent::class.java.classLoader
                return ParentContent(
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as String?,
                )
            }

            override fun newArray(size: Int): Array<ParentContent?> = arrayOfNulls(size)
        }
    }
}

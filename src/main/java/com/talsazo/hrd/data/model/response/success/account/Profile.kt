/*
 * Holds a user profile as parsed from JSON and as passed between Android components in a Parcel.
 * Under Gson's default naming, snake_case fields match their keys by name and the camelCase ones
 * use their SerializedName keys. The parcel holds exactly 26 values. Adding a constructor
 * parameter therefore needs a writeValue and a cast read at the same index.
 */
package com.talsazo.hrd.data.model.response.success.account

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.talsazo.hrd.data.model.response.base.ContentLite

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Gson can
 * build through it, which leaves keys missing from the JSON at these defaults.
 */
data class Profile(
    val id: Int = 0,
    val code: String? = null,
    val first_name: String? = null,
    val last_name: String? = null,
    val full_name: String? = null,
    val email: String? = null,
    val phone_number: String? = null,
    val image: String? = null,
    val image_url: String? = null,
    val department_name: String? = null,
    val position_name: String? = null,
    val date_joined: String? = null,
    val is_active: Boolean? = null,
    val username: String? = null,
    val payload: String? = null,
    val is_force_reset_password: Boolean? = null,
    val position: Int? = null,
    val is_accepted_data_consent: Boolean? = null,
    @SerializedName("is_accepted_privacy") val isAcceptedPrivacy: Boolean? = null,
    @SerializedName("is_accepted_terms") val isAcceptedTerms: Boolean? = null,
    val is_team_dashboard: Boolean? = null,
    val is_staff: Boolean? = null,
    @SerializedName("content_lite") val contentLite: ContentLite? = null,
    val learning_path_view: Int? = null,
    val abilities: Abilities? = null,
    @SerializedName("is_admin") val isAdmin: Boolean? = null,
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // id goes first as a boxed Int, so readValue hands back an Integer. CREATOR casts it to
        // Int? and falls back to 0 to restore the non-null type.
        out.writeValue(id)
        out.writeValue(code)
        out.writeValue(first_name)
        out.writeValue(last_name)
        out.writeValue(full_name)
        out.writeValue(email)
        out.writeValue(phone_number)
        out.writeValue(image)
        out.writeValue(image_url)
        out.writeValue(department_name)
        out.writeValue(position_name)
        out.writeValue(date_joined)
        out.writeValue(is_active)
        out.writeValue(username)
        out.writeValue(payload)
        out.writeValue(is_force_reset_password)
        out.writeValue(position)
        out.writeValue(is_accepted_data_consent)
        out.writeValue(isAcceptedPrivacy)
        out.writeValue(isAcceptedTerms)
        out.writeValue(is_team_dashboard)
        out.writeValue(is_staff)
        // contentLite and abilities are objects, so writeValue needs them to be types Parcel can
        // write. abilities goes through Abilities.writeToParcel, which writes its one field.
        out.writeValue(contentLite)
        out.writeValue(learning_path_view)
        out.writeValue(abilities)
        out.writeValue(isAdmin)
    }

    /**
     * Android looks up this companion by the name CREATOR to rebuild Profile objects from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Profile> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Profile {
            // Profile's own class loader lets readValue resolve nested Parcelable classes such as
            // ContentLite and Abilities.
            val loader = Profile::class.java.classLoader
            // Arguments are positional, so the 16th read is the Boolean? for
            // is_force_reset_password. A value read out of order fails its cast, or it swaps
            // silently between same-typed neighbours such as first_name and last_name.
            return Profile(
                parcel.readValue(loader) as Int? ?: 0,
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
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as ContentLite?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Abilities?,
                parcel.readValue(loader) as Boolean?,
            )
        }

        /**
         * Lets Parcel allocate typed Profile arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<Profile?> = arrayOfNulls(size)
    }
}

/*
 * One checkpoint of an identification flow, parsed from JSON and passed between Android components
 * as a Parcelable. Gson stores the four *_status_type keys as integer codes, and the derived
 * VerifyStatus properties turn those codes into status values on every read. writeToParcel and
 * CREATOR.createFromParcel must list all 34 constructor values in one order. Adding, removing or
 * reordering a field therefore means editing the constructor, the writes and the reads together.
 */
package com.talsazo.hrd.data.model.response.success.identification

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto.VerifyStatus

/**
 * id is the only non-null field and defaults to 0. user_send_method is the only var, so it can
 * change after parsing while every other field stays fixed.
 */
data class Checkpoint(
    val method: Int? = null,
    var user_send_method: Int? = null,
    val send_method: Int? = null,
    val datetime_resend_otp: String? = null,
    val is_active_otp: Boolean? = null,
    val duration_popup: Int? = null,
    val id: Int = 0,
    val status_label: String? = null,
    val is_submit_consent: Boolean? = null,
    val is_accepted_consent: Boolean? = null,
    @SerializedName("status_all_type") val statusAllTypeCode: Int? = null,
    val status: Int? = null,
    val is_reset: Boolean? = null,
    val is_canceled: Boolean? = null,
    val is_complete_take_photo: Boolean? = null,
    val is_selfie_with_id_card: Boolean? = null,
    val is_id_card: Boolean? = null,
    val is_selfie: Boolean? = null,
    val selfie_status: String? = null,
    val id_card_status: String? = null,
    val selfie_with_id_card_status: String? = null,
    @SerializedName("selfie_status_type") val selfieStatusTypeCode: Int? = null,
    @SerializedName("id_card_status_type") val idCardStatusTypeCode: Int? = null,
    @SerializedName("selfie_with_id_card_status_type") val selfieWithIdCardStatusTypeCode: Int? = null,
    val attempt_count: Int? = null,
    val attempt: Int? = null,
    val is_suggestion: Boolean? = null,
    val duration_left: Double? = null,
    val is_id_card_completed: Boolean? = null,
    val is_selfie_completed: Boolean? = null,
    val is_selfie_with_id_card_completed: Boolean? = null,
    val datetime_end: String? = null,
    val message_template: String? = null,
    val validate_timeout: Int? = null,
) : Parcelable {
    // These are computed getters, not stored fields: VerifyStatus.fromCode runs on each access,
    // and the result is never parcelled. Only the raw codes travel through writeToParcel, and the
    // status is rebuilt from them after unparcelling.
    val statusAllType: VerifyStatus get() = VerifyStatus.fromCode(statusAllTypeCode)
    val selfieStatusType: VerifyStatus get() = VerifyStatus.fromCode(selfieStatusTypeCode)
    val idCardStatusType: VerifyStatus get() = VerifyStatus.fromCode(idCardStatusTypeCode)
    val selfieWithIdCardStatusType: VerifyStatus get() = VerifyStatus.fromCode(selfieWithIdCardStatusTypeCode)

    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeValue prefixes each value with a type tag, so a null writes only a null tag and
        // readValue later returns null; each nullable field round-trips unchanged.
        out.writeValue(method)
        out.writeValue(user_send_method)
        out.writeValue(send_method)
        out.writeValue(datetime_resend_otp)
        out.writeValue(is_active_otp)
        out.writeValue(duration_popup)
        // id is a non-null Int, so it is always written as an Integer; createFromParcel still
        // falls back to 0 if it reads null.
        out.writeValue(id)
        out.writeValue(status_label)
        out.writeValue(is_submit_consent)
        out.writeValue(is_accepted_consent)
        out.writeValue(statusAllTypeCode)
        out.writeValue(status)
        out.writeValue(is_reset)
        out.writeValue(is_canceled)
        out.writeValue(is_complete_take_photo)
        out.writeValue(is_selfie_with_id_card)
        out.writeValue(is_id_card)
        out.writeValue(is_selfie)
        out.writeValue(selfie_status)
        out.writeValue(id_card_status)
        out.writeValue(selfie_with_id_card_status)
        out.writeValue(selfieStatusTypeCode)
        out.writeValue(idCardStatusTypeCode)
        out.writeValue(selfieWithIdCardStatusTypeCode)
        out.writeValue(attempt_count)
        out.writeValue(attempt)
        out.writeValue(is_suggestion)
        // duration_left is written tagged as a double, and the reader casts it back with as
        // Double?. Changing its type means changing that cast as well, or the cast throws
        // ClassCastException.
        out.writeValue(duration_left)
        out.writeValue(is_id_card_completed)
        out.writeValue(is_selfie_completed)
        out.writeValue(is_selfie_with_id_card_completed)
        out.writeValue(datetime_end)
        out.writeValue(message_template)
        out.writeValue(validate_timeout)
    }

    // Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that Android
    // looks up when unparcelling a Checkpoint.
    companion object CREATOR : Parcelable.Creator<Checkpoint> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Checkpoint {
            // This loader is passed to every readValue call, which uses it only for class-based
            // values.
            val loader = Checkpoint::class.java.classLoader
            // Arguments are positional and consumed in write order: the seventh read is id,
            // coerced to 0 on null. After a reorder, a mismatched cast, such as a String read
            // where Int? is expected, fails with ClassCastException.
            return Checkpoint(
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int? ?: 0,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Double?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
            )
        }

        /**
         * Returns a null-filled array of the requested size for typed array reads.
         */
        override fun newArray(size: Int): Array<Checkpoint?> = arrayOfNulls(size)
    }
}

/*
 * Describes one material with its slot list, timing and identification status, and can be passed
 * between Android components as a Parcelable.
 */
package com.talsazo.hrd.data.model.response.success.material

import android.os.Parcelable
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import kotlinx.parcelize.Parcelize

@Parcelize
data class Material(
    val id: Int,
    val session_order: String?,
    val name: String,
    val number: Int?,
    val sort: Int?,
    val desc: String?,
    val uuid: String?,
    val content_type: BaseContentType?,
    val duration: Number = 0,
    val count_slot: Int,
    val sum_duration: Int,
    val identification: IdentifyStatus?,
    val is_identification: Boolean?,
    val slot_list: ArrayList<Slot>,
    var isShownSlotList: Boolean?,
    val datetime_start: String?,
    val datetime_end: String?,
    val duration_expire: Float? = 0f,
    val datetime_expire: String? = null,
    val day_left: Int?
) : Parcelable

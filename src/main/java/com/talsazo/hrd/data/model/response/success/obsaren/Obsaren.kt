/*
 * Parcelable record of an item with its name, description, images, approval and active flags,
 * start and end datetime strings, a download duration and its download period.
 */
package com.talsazo.hrd.data.model.response.success.obsaren

import android.os.Parcelable

import com.talsazo.hrd.data.model.response.base.BaseContentPeriod
import kotlinx.parcelize.Parcelize

@Parcelize
data class Obsaren(
    val id: Int,
    val name: String?,
    val desc: String?,
    val image: String?,
    val is_approve: Boolean,
    val is_active: Boolean,
    val datetime_start: String?,
    val datetime_end: String?,
    val download_duration: Int?,
    val url_image: String?,
    val url_thumbnail: String?,
    val content_period_download: BaseContentPeriod
) : Parcelable

/*
 * A Parcelable body text and comment type, with an optional parent that defaults to null.
 */
package com.talsazo.hrd.data.model.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DiscussionRequest(
    val body: String,
    val comment_type: Int,
    val parent: Int? = null
): Parcelable

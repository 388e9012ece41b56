/*
 * A Parcelable holder for a list of integer session values, named session_list.
 */
package com.talsazo.hrd.data.model.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EnrollSessionRequest(
    val session_list: List<Int>
): Parcelable

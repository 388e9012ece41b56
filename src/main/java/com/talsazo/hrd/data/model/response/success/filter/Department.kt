/*
 * Parcelable department tree node; child_list holds nested departments, and is null when there are
 * none.
 */
package com.talsazo.hrd.data.model.response.success.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Department (
    val id: Int = 0,
    val name: String = "",
    val child_list: List<Department>? = null

) : Parcelable {
}

package com.talsazo.hrd.data.model.response.success.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Departments nest recursively. child_list defaults to null rather than empty, so check for both.
 */
@Parcelize
data class Department (
    private val id: Int = 0,
    private val name: String = "",
    private val child_list: List<Department>? = null

) : Parcelable {
    fun getChild_list(): List<Department>? = child_list
    fun getId(): Int = id
    fun getName(): String = name
}

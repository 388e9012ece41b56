/*
 * Describes one question and, through Choice, its selectable answers. The kotlinx.parcelize plugin
 * makes both Parcelable, generating writeToParcel and CREATOR from the primary-constructor
 * properties.
 */
package com.talsazo.hrd.data.model.response.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BaseQuestion(
    val type: Int = 0,
    val max_select: Int = 0,
    val id: Int = 0,
    val is_optional: Boolean = false,
    val label_max: String? = null,
    val label_min: String? = null,
    val name: String = "",
    val sort: Int? = null,
    val image: String? = null,
    val desc: String? = null,
    val value_max: Int? = null,
    val value_min: Int? = null,
    val key: String? = null,
    val is_editable: Boolean? = null,
    val placeholder: String? = null,
    val choice_list: List<Choice>? = null,
    val max_length: Int? = null,
    val min_length: Int? = null,
    val username_type: String? = null,
) : Parcelable {
    /**
     * Choice has to be Parcelable itself, because the code generated for BaseQuestion writes
     * choice_list element by element.
     */
    @Parcelize
    data class Choice(
        val name: String? = null,
        val value: String? = null,
        val id: Int? = null,
    ) : Parcelable
}

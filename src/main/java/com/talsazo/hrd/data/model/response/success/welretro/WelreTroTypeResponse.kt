/*
 * Type entry with a name and id; Gson maps section_id and is_related onto the camel-case
 * properties, and all of them are optional.
 */
package com.talsazo.hrd.data.model.response.success.welretro

import com.google.gson.annotations.SerializedName

data class WelreTroTypeResponse(
    val name: String? = null,
    val id: Int? = null,
    @field:SerializedName("section_id")
    val sectionId: Int? = null,
    @field:SerializedName("is_related")
    val isRelated: Boolean? = null,
)

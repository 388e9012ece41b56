/*
 * Gson model pairing one organization entry under "self" with a list of entries under "parents".
 * Every entry shares the same shape: an id, image fields, name parts, contact details and optional
 * counts.
 */
package com.talsazo.hrd.data.model.response.om

import com.google.gson.annotations.SerializedName

data class ParentResponse(
    @SerializedName("self")
    val self: Organization,

    @SerializedName("parents")
    val parents: List<Organization>
) {
    /**
     * Fields typed nullable or given a null default are the ones the model allows to be absent
     * from the JSON.
     */
    data class Organization(
        @SerializedName("id")
        val id: Int,

        @SerializedName("image")
        val image: String?,

        @SerializedName("image_url")
        val imageUrl: String?,

        @SerializedName("first_name")
        val firstName: String,

        @SerializedName("middle_name")
        val middleName: String,

        @SerializedName("last_name")
        val lastName: String,

        @SerializedName("email")
        val email: String?,

        @SerializedName("phone_number")
        val phoneNumber: String?,

        @SerializedName("child_count")
        val childCount: Int?,

        @SerializedName("level")
        val level: Int?,

        @SerializedName("position_name")
        val positionName: String? = null,

        @SerializedName("department_name")
        val departmentName: String? = null
    )
}

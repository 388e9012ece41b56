/*
 * Reads a request form's id and section id, nested one level down under the request_form key.
 */
package com.talsazo.hrd.data.model.response.success.externaltraining

import com.google.gson.annotations.SerializedName

data class ExternalTrainingRequestFormIdResponse(
    @SerializedName("request_form")
    val requestForm : RequestForm? = null
){
    /**
     * Either id may be absent on its own and stays null.
     */
    data class RequestForm(
        @SerializedName("id")
        val id : Int? = null,

        @SerializedName("section_id")
        val sectionId : Int? = null
    )
}

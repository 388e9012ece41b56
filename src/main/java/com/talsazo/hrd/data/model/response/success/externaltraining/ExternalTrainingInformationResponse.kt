/*
 * Describes one external training record as parsed from JSON with Gson, so that each property maps
 * to the snake_case key in its SerializedName annotation. Nested objects cover the category,
 * enrollment period, enrollment condition, instructors, request form, provider, tags and
 * transaction. Other packages supply the content type and the criteria.
 */
package com.talsazo.hrd.data.model.response.success.externaltraining

import com.talsazo.hrd.data.model.response.home5.ContentType
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so callers must null-check each one, including
 * elements of instructorList and tagList, whose item types are nullable too. criteria is the only
 * var and has no SerializedName, so Gson maps it by its field name, and code can assign it after
 * parsing.
 */
data class ExternalTrainingInformationResponse(
    @SerializedName("capacity")
    val capacity: Int? = null,
    @SerializedName("category")
    val category: ExternalTrainingCategoryResponse? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("count_transaction")
    val countTransaction: Int? = null,
    @SerializedName("count_view")
    val countView: Int? = null,
    @SerializedName("content_period_date")
    val contentPeriodDate: String? = null,
    @SerializedName("content_period_date_end")
    val contentPeriodDateEnd: String? = null,
    @SerializedName("content_period_date_start")
    val contentPeriodDateStart: String? = null,
    @SerializedName("content_period_enroll")
    val contentPeriodEnroll: ExternalTrainingContentPeriodEnrollResponse? = null,
    @SerializedName("desc")
    val desc: String? = null,
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("enroll_condition")
    val enrollCondition: ExternalTrainingEnrollConditionResponse? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("instructor_list")
    val instructorList: List<ExternalTrainingInstructorResponse?>? = null,
    @SerializedName("is_access_content")
    val isAccessContent: Boolean? = null,
    @SerializedName("is_mandatory")
    val isMandatory: Boolean? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("progress_request_form")
    val progressRequestForm: ExternalTrainingProgressRequestFormResponse? = null,
    @SerializedName("provider")
    val provider: ExternalTrainingProviderResponse? = null,
    @SerializedName("tag_list")
    val tagList: List<ExternalTrainingTagResponse?>? = null,
    @SerializedName("transaction")
    val transaction: ExternalTrainingTransactionResponse? = null,
    @SerializedName("tuition_fee_total")
    val tuitionFeeTotal: Double? = null,
    @SerializedName("content_type")
    val contentType: ContentType? = null,
    var criteria: Criteria? = null
)

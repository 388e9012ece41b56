/*
 * Gson model of a related content item, which can also be passed as a Parcelable. It carries its
 * category and provider (both typed Provider), its enrolment period and content type, timestamps
 * kept as raw strings, and tuition fee details. The fee amount and exchange rate are non-null with
 * zero defaults, so arithmetic on them needs no null check.
 */
package com.talsazo.hrd.data.model.response.success.welretro

import android.os.Parcelable

import com.talsazo.hrd.data.model.response.base.BaseContentPeriod
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class WelreTroRelatedResponse(
	@field:SerializedName("category")
	val category: Provider? = null,

	@field:SerializedName("code")
	val code: String? = null,

	@field:SerializedName("content_period_date")
	val contentPeriodDate: String? = null,

	@field:SerializedName("content_period_enroll")
	val contentPeriodEnroll: BaseContentPeriod? = null,

	@field:SerializedName("content_type")
	val contentType: BaseContentType? = null,

	@field:SerializedName("datetime_create")
	val datetimeCreate: String? = null,

	@field:SerializedName("datetime_update")
	val datetimeUpdate: String? = null,

	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("is_display")
	val isDisplay: Boolean? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("provider")
	val provider: Provider? = null,

	@field:SerializedName("tuition_fee")
	val tuitionFee: Int = 0,

	@field:SerializedName("tuition_fee_currency")
	val tuitionFeeCurrency: String? = null,

	@field:SerializedName("tuition_fee_datetime_exchange_rate")
	val tuitionFeeDatetimeExchangeRate: String? = null,

	@field:SerializedName("tuition_fee_exchange_rate")
	val tuitionFeeExchangeRate: Double = 0.0,

	@field:SerializedName("tuition_fee_total")
	val tuitionFeeTotal: Double? = null
) : Parcelable

/*
 * Carries an enrollment period's start and end as raw strings, plus an integer expiry type, each
 * null when its key is absent.
 */
package com.talsazo.hrd.data.model.response.success.externaltraining

import com.google.gson.annotations.SerializedName

data class ExternalTrainingContentPeriodEnrollResponse(
    @SerializedName("datetime_end")
    val datetimeEnd: String? = null,
    @SerializedName("datetime_start")
    val datetimeStart: String? = null,
    @SerializedName("type_expire")
    val typeExpire: Int? = null
)

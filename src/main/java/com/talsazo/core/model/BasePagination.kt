/*
 * Gson model of one page of list results, with optional progress group and filter data beside the
 * items.
 */
package com.talsazo.core.model

import com.talsazo.core.model.additional.BaseProgressFilter
import com.talsazo.core.model.additional.BaseProgressGroup
import com.google.gson.annotations.SerializedName

/**
 * Everything except pageSize, page and results is declared nullable, so code reading next or
 * totalPage must handle null.
 */
class BasePagination<T>(
    @SerializedName("page_size") val pageSize: Int,
    @SerializedName("page") val page: Int,
    @SerializedName("total_page") val totalPage: Int?,
    @SerializedName("previous") val previous: Int?,
    @SerializedName("next") val next: Int?,
    @SerializedName("count") val count: Int?,
    @SerializedName("total") val total: Int?,
    @SerializedName("results") val results: List<T>,
    @SerializedName("progress_group") val progressGroup: BaseProgressGroup?,
    @SerializedName("progress_filter") val progressFilter: BaseProgressFilter?,
)

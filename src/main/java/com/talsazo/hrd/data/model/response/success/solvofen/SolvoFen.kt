/*
 * Holds one content item as a flat set of values; every property has a default, so an instance can
 * be built from any subset of them, and equality and copying come from the data class.
 */
package com.talsazo.hrd.data.model.response.success.solvofen

import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.base.BaseContentType

/**
 * duration_expire, id and the three is_ flags fall back to 0 or false rather than null, so readers
 * need no null check for them, while is_messenger stays nullable and can tell unset apart from
 * false.
 */
data class SolvoFen(
    val code: String? = null,
    val transaction: Transaction? = null,
    val desc: String? = null,
    val image: String? = null,
    val name: String? = null,
    val provider: ContentProvider? = null,
    val source: String? = null,
    val duration_expire: Int = 0,
    val datetime_start: String? = null,
    val datetime_end: String? = null,
    val label: String? = null,
    val category: Category? = null,
    val enroll_condition: BaseEnrollCondition? = null,
    val url: String? = null,
    val content_type: BaseContentType? = null,
    val id: Int = 0,
    val is_added_playlist: Boolean = false,
    val is_requested: Boolean = false,
    val is_recommended: Boolean = false,
    val is_messenger: Boolean? = null,
)

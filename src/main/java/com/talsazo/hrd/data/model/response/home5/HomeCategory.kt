/*
 * Adds category and level counts to BaseHomeModel, so it can be used wherever a BaseHomeModel is
 * expected.
 */
package com.talsazo.hrd.data.model.response.home5

data class HomeCategory(
    val category_count: Int,
    val level_count: Int
) : BaseHomeModel()

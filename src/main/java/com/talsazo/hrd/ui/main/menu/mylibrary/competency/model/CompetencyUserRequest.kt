/*
 * Holds a user's competency list query: page, search text, group and type filters, and a date
 * range.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

class CompetencyUserRequest(
    val userId: Int,
    val page: Int? = 0,
    val searchKey: String? = null,
    var competencyGroupIdList: ArrayList<Int>? = null,
    var competencyTypeId: Int? = null,
    var startDate: String? = null,
    var endDate: String? = null
)

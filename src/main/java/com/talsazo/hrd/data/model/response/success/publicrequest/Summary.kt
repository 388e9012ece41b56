package com.talsazo.hrd.data.model.response.success.publicrequest

data class Summary(
    val key: String? = null,
    val value: Int? = null,
    val name: String? = null,
    val date_list: ArrayList<String>? = null,
    val expense_list: List<Any>? = null,
) {
    data class Expense(
        val id: Int? = null,
    )
}

/*
 * Plain holder of a key, value, name, date list and expense list; each Expense pairs an id and key
 * with a value of any type.
 */
package com.talsazo.hrd.data.model.response.success.publicrequest

data class Summary(
    val key: String? = null,
    val value: String? = null,
    val name: String? = null,
    val date_list: ArrayList<String>? = null,
    val expense_list: ArrayList<Summary.Expense> = ArrayList(),
) {
    data class Expense(
        val id: Int? = null,
        val key: String = "",
        val value: Any? = null,
    )
}

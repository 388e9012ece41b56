/*
 * Turns category and filter-option responses into Department entries for filtering.
 */
package com.talsazo.hrd.data.model.mapper

import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Department
import com.talsazo.hrd.data.model.response.success.filter.Filter

fun SubCategory.mapToFilterDepartment() : Department {
    // Children are mapped recursively, so a subcategory tree keeps its full depth. A null
    // child_list stays null.
    return Department(id = this.id, name = this.name, child_list = this.child_list?.map { it.mapToFilterDepartment() } as ArrayList<Department>?)
}
fun Filter.Option.mapToDepartment() : Department{
    // An option whose getId() returns null gets id 0.
    return Department(id = this.getId() ?: 0, name = this.name)
}

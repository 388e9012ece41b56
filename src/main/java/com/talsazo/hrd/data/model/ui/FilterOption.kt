/*
 * Options can nest children through child_list, forming a tree.
 */
package com.talsazo.hrd.data.model.ui

data class FilterOption(
  val id: Int?,
  val value: String?,
  val name: String?,
  val child_list: List<FilterOption>? = null
)

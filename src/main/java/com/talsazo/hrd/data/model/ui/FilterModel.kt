/*
 * Titled group of filter options, ready for display.
 */
package com.talsazo.hrd.data.model.ui

data class FilterModel(
  val title: String,
  val listFilter: List<FilterOption>
)

/*
 * Pairs an optional search key with whether a filter is being selected.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

data class SearchStatus(val searchKey : String ? = null, val isSelectingFilter : Boolean)

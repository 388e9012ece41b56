/*
 * Wraps a single is_require flag as the whole body of an update request.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

data class UpdateRequireRequest(
    val is_require: Boolean
)

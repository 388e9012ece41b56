/*
 * Holds eight integer counts, one per progress state, each defaulting to 0 when absent.
 */
package com.talsazo.hrd.data.model.response.success.mylibrary

data class ProgressFilter(
    val waiting_form: Int = 0,
    val not_start: Int = 0,
    val in_progress: Int = 0,
    val verifying: Int = 0,
    val completed: Int = 0,
    val failed: Int = 0,
    val waiting_list: Int = 0,
    val waiting_approve: Int = 0,
)

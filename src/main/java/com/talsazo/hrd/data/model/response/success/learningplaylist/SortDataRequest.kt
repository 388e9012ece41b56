/*
 * Holds optional from and to integers, both null by default.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

data class SortDataRequest(
    val from: Int? = null,
    val to: Int? = null,
)

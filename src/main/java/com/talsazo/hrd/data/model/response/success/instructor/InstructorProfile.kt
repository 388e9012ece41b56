/*
 * Display fields of an instructor profile, all nullable strings, including contact and overview.
 */
package com.talsazo.hrd.data.model.response.success.instructor

data class InstructorProfile(
    val image: String? = null,
    val name: String? = null,
    val position: String? = null,
    val contact: String? = null,
    val overview: String? = null,
)

/*
 * Carries only a nullable description string, with no other fields or behaviour.
 */
package com.talsazo.hrd.data.model.response.success.identification

data class IdentificationManagement(
    val description: String? = null,
)

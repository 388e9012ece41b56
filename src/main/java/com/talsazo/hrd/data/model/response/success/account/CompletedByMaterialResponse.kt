/*
 * Wraps one CompletedByMaterial under results; when absent, a default-constructed instance is
 * used.
 */
package com.talsazo.hrd.data.model.response.success.account

data class CompletedByMaterialResponse(
    val results: CompletedByMaterial = CompletedByMaterial(),
)

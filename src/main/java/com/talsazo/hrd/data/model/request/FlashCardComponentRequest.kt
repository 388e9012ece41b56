/*
 * Pairs one UgcMainResponse.FlashCardData with an optional image string and an integer sort value.
 */
package com.talsazo.hrd.data.model.request

import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse

data class FlashCardComponentRequest(
    val data: UgcMainResponse.FlashCardData,
    val image: String?,
    val sort: Int
)

/*
 * Copies a SuggestedResponse field for field into a SuggestedModel, with no defaults or
 * conversions, so every value reaches the model unchanged.
 */
package com.talsazo.hrd.data.model.mapper

import com.talsazo.hrd.data.model.response.suggested.SuggestedResponse
import com.talsazo.hrd.data.model.ui.suggested.SuggestedModel

fun SuggestedResponse.mapToDomain(): SuggestedModel =
    SuggestedModel(
        id = id,
        imageUrl = imageUrl,
        name = name,
        nameEventClass = nameEventClass,
        contentType = contentType,
        code = code,
        contentId = contentId,
    )

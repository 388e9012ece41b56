/*
 * Captures the full generic type, a Collection of FlashResponseCardIdResponse, so Gson can
 * deserialize it despite type erasure.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.google.gson.reflect.TypeToken

class FlashcardIdListTypeToken : TypeToken<Collection<UgcMainResponse.FlashResponseCardIdResponse>>()

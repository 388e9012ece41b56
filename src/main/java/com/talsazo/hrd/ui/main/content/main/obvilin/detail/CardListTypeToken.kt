/*
 * Gson type token keeping the generic Collection element type that erasure would lose.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.google.gson.reflect.TypeToken

class CardListTypeToken : TypeToken<Collection<UgcMainResponse.FlashResponseCardIdResponse>>()

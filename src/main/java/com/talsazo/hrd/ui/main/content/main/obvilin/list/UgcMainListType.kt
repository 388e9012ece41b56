/*
 * Gson type token describing a nullable collection of UgcMainResponse items.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.list

import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.google.gson.reflect.TypeToken

class UgcMainListType : TypeToken<Collection<UgcMainResponse>?>()

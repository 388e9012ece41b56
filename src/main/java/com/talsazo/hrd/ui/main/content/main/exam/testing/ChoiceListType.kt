/*
 * Gson type token for deserializing a list of question choices.
 */
package com.talsazo.hrd.ui.main.content.main.exam.testing

import com.talsazo.hrd.data.model.response.success.exam.Section
import com.google.gson.reflect.TypeToken

class ChoiceListType : TypeToken<List<Section.Question.Choice>>()

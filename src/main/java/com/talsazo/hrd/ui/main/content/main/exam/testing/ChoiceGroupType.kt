/*
 * Gson type token for deserializing a single question ChoiceGroup.
 */
package com.talsazo.hrd.ui.main.content.main.exam.testing

import com.talsazo.hrd.data.model.response.success.exam.Section
import com.google.gson.reflect.TypeToken

class ChoiceGroupType : TypeToken<Section.Question.ChoiceGroup>()

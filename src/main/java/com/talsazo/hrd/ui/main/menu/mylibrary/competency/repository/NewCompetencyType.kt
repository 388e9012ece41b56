/*
 * Captures NewCompetencyResponse as a Gson runtime type for mapping the content competency list
 * response.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetencyResponse
import com.google.gson.reflect.TypeToken

class NewCompetencyType : TypeToken<NewCompetencyResponse>()

/*
 * Captures ProficiencyTypeFilterList as a Gson runtime type for mapping the proficiency-type
 * filter response.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ProficiencyTypeFilterList
import com.google.gson.reflect.TypeToken

class ProficiencyTypeFilterType : TypeToken<ProficiencyTypeFilterList>()

/*
 * Captures UserCompetencyDetail as a Gson runtime type for mapping the add-competency response
 * body.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail
import com.google.gson.reflect.TypeToken

class UserCompetencyDetailType : TypeToken<UserCompetencyDetail>()

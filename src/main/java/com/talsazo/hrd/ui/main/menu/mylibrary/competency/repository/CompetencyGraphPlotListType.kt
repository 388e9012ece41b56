/*
 * Captures CompetencyGraphPlotListResponse as a Gson runtime type so the graph plot response body
 * can be mapped.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyGraphPlotListResponse
import com.google.gson.reflect.TypeToken

class CompetencyGraphPlotListType : TypeToken<CompetencyGraphPlotListResponse>()

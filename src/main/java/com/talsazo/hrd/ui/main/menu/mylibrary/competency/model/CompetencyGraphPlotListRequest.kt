/*
 * Holds a user id together with the selected competency filter.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

data class CompetencyGraphPlotListRequest(var userId: Int, var competencyFilterSelected: CompetencyFilterSelected)

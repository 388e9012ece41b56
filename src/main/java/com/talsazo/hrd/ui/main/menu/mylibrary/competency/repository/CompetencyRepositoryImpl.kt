/*
 * Adds a competency to a user and loads proficiency levels and a user's competency list from
 * GrowCompetencyService. Each method wraps one request in an ApiCall, whose mapResponse decodes
 * the BaseResponse body with a matching Gson TypeToken. execute() then hands the result back as a
 * Flow. Only the add call can emit null, because the two list methods replace a null mapping with
 * an empty list.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository

import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.ApiCall
import com.talsazo.hrd.data.mapResponse
import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.AddNewCompetencyRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ItemListDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail
import kotlinx.coroutines.flow.Flow

class CompetencyRepositoryImpl(
    private val service: GrowCompetencyService
) : CompetencyDetailRepository {
    override suspend fun addNewCompetency(request: AddNewCompetencyRequest): Flow<UserCompetencyDetail?> {
        return object : ApiCall<BaseResponse<UserCompetencyDetail>, UserCompetencyDetail?>() {
            override suspend fun callService(): BaseResponse<UserCompetencyDetail>? {
                return service.postAddNewCompetencyUser(
                    userId = request.userId,
                    request = request.request
                )
            }

            override fun mapResponse(from: BaseResponse<UserCompetencyDetail>): UserCompetencyDetail? {
                // There is no fallback here, so if mapping yields null the Flow carries null. The
                // list methods below substitute an empty list instead.
                return from.mapResponse(type = UserCompetencyDetailType().type)
            }
        }.execute()
    }

    override suspend fun getItemListDetails(competencyId: Int): Flow<ArrayList<ItemListDetail>?> {
        return object :
            ApiCall<BaseResponse<ArrayList<ItemListDetail>>, ArrayList<ItemListDetail>?>() {
            override suspend fun callService(): BaseResponse<ArrayList<ItemListDetail>>? {
                // Requests the proficiency levels of one competency; an empty list replaces a null
                // mapping.
                return service.callCompetencyProficiencyLevelList(competencyId = competencyId)
            }

            override fun mapResponse(from: BaseResponse<ArrayList<ItemListDetail>>): ArrayList<ItemListDetail>? {
                return from.mapResponse(type = ProficiencyLevelListType().type) ?: ArrayList()
            }
        }.execute()
    }

    override suspend fun getItemListDetailsFiltered(competencyId: Int): Flow<ArrayList<ItemListDetail>?> {
        return object :
            ApiCall<BaseResponse<ArrayList<ItemListDetail>>, ArrayList<ItemListDetail>?>() {
            override suspend fun callService(): BaseResponse<ArrayList<ItemListDetail>>? {
                // Loads the user competency list for the id passed in; a null mapping becomes an
                // empty list.
                return service.callAllUserCompetencyList(userId = competencyId)
            }

            override fun mapResponse(from: BaseResponse<ArrayList<ItemListDetail>>): ArrayList<ItemListDetail>? {
                return from.mapResponse(type = AllUserCompetencyListType().type) ?: ArrayList()
            }
        }.execute()
    }
}

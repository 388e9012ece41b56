/*
 * Fetches competency groups, competency types, graph plot data, proficiency-type filters and a
 * content item's competencies from GrowCompetencyService. Each suspend method builds an ApiCall:
 * callService issues the request, and mapResponse turns the BaseResponse body into a model through
 * a Gson TypeToken. When mapping yields null, mapResponse substitutes an empty list or an empty
 * model, and execute() returns the result as a Flow. The content competency call stays on RxJava
 * instead, chaining the Retrofit Single through toSingleResponse.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository

import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.ApiCall
import com.talsazo.hrd.data.mapResponse
import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyGraphPlotListRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyGraphPlotListResponse
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ItemListDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetencyResponse
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ProficiencyTypeFilterList
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ProficiencyTypeListRequest
import kotlinx.coroutines.flow.Flow
import retrofit2.Response
import io.reactivex.Single
import java.lang.reflect.Type

class CompetencyListRepositoryImpl(
    private val service: GrowCompetencyService
) : CompetencyGraphRepository {
    /**
     * Converts a raw Retrofit BaseResponse into a Single of Response holding the body mapped with
     * the given Gson Type. It serves the RxJava path only.
     */
    private fun <T> toSingleResponse(
        type: Type,
        response: Response<BaseResponse<T>>
    ) = response.mapSingleResponse(type)

    override suspend fun getItemListDetails(): Flow<ArrayList<ItemListDetail>?> {
        return object :
            ApiCall<BaseResponse<ArrayList<ItemListDetail>>, ArrayList<ItemListDetail>?>() {
            override suspend fun callService(): BaseResponse<ArrayList<ItemListDetail>>? {
                return service.callAllCompetencyGroupList()
            }

            override fun mapResponse(from: BaseResponse<ArrayList<ItemListDetail>>): ArrayList<ItemListDetail>? {
                // A null mapping result becomes an empty list, so the Flow emits an empty
                // collection rather than null.
                return from.mapResponse(type = CompetencyGroupListType().type) ?: ArrayList()
            }
        }.execute()
    }

    override suspend fun getItemListDetailsByType(): Flow<ArrayList<ItemListDetail>?> {
        return object :
            ApiCall<BaseResponse<ArrayList<ItemListDetail>>, ArrayList<ItemListDetail>?>() {
            override suspend fun callService(): BaseResponse<ArrayList<ItemListDetail>>? {
                return service.callAllCompetencyTypeList()
            }

            override fun mapResponse(from: BaseResponse<ArrayList<ItemListDetail>>): ArrayList<ItemListDetail>? {
                // Uses the same empty-list fallback as the group list but decodes with
                // CompetencyTypeListType; both tokens describe ArrayList<ItemListDetail>.
                return from.mapResponse(type = CompetencyTypeListType().type) ?: ArrayList()
            }
        }.execute()
    }

    override suspend fun getCompetencyGraphPlotList(request: CompetencyGraphPlotListRequest): Flow<CompetencyGraphPlotListResponse> {
        return object :
            ApiCall<BaseResponse<CompetencyGraphPlotListResponse>, CompetencyGraphPlotListResponse>() {
            override fun mapResponse(from: BaseResponse<CompetencyGraphPlotListResponse>): CompetencyGraphPlotListResponse {
                // Falls back to a response built from two empty lists, which keeps the non-null
                // return type when mapping yields null.
                return from.mapResponse(type = CompetencyGraphPlotListType().type)
                    ?: CompetencyGraphPlotListResponse(ArrayList(), ArrayList())
            }

            override suspend fun callService(): BaseResponse<CompetencyGraphPlotListResponse>? {
                // Every filter field is optional. A null proficiency type or competency type
                // passes a null id, and a null group list passes null. Group ids are joined with
                // commas, so [3, 7] is sent as "3,7".
                return service.callCompetencyCompareGraphItemList(
                    request.userId,
                    proficiencyType = request.competencyFilterSelected.proficiencyType?.id,
                    competencyGroup = request.competencyFilterSelected.competencyGroupIdList?.joinToString(
                        ","
                    ),
                    competencyTypes = request.competencyFilterSelected.competencyType?.id,
                    competencyFrom = request.competencyFilterSelected.competencySet
                )
            }

        }.execute()
    }

    override fun callContentCompetencyList(
        id: Int,
        contentTypeCode: String
    ): Single<Response<NewCompetencyResponse>> {
        // The token is built once, before the request, so the flatMap lambda can reuse it when
        // mapping the response.
        val type = NewCompetencyType().type
        return service.callContentCompetencyList(
            contentId = id,
            contentType = contentTypeCode
        ).flatMap {
            toSingleResponse(type, it)
        }
    }

    override suspend fun getProficiencyTypeFilters(request: ProficiencyTypeListRequest): Flow<ProficiencyTypeFilterList?> {
        return object :
            ApiCall<BaseResponse<ProficiencyTypeFilterList>, ProficiencyTypeFilterList?>() {
            override fun mapResponse(from: BaseResponse<ProficiencyTypeFilterList>): ProficiencyTypeFilterList? {
                // A null mapping yields a default-constructed ProficiencyTypeFilterList instead of
                // null, so collectors always receive an object.
                return from.mapResponse(type = ProficiencyTypeFilterType().type)
                    ?: ProficiencyTypeFilterList()
            }

            override suspend fun callService(): BaseResponse<ProficiencyTypeFilterList>? {
                return service.callAllUserProficiencyTypeList(
                    userId = request.userId,
                    isReview = request.isReview
                )
            }

        }.execute()
    }
}

/*
 * Backs a paged list of pathways. Creation starts collecting the total count, each filter change
 * starts a new paged query, and a refresh loads provider and subcategory options together to fill
 * both department lists. All results reach the UI through LiveData, and the class serves as its
 * own action handler via getActions.
 */
package com.talsazo.hrd.ui.main.content.main.pathway.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.talsazo.hrd.data.model.mapper.mapToDepartment
import com.talsazo.hrd.data.model.mapper.mapToFilterDepartment
import com.talsazo.hrd.data.model.request.PathwayRequest
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Department
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.repository.FilterRepository
import com.talsazo.hrd.data.repository.LearningPathRepository
import kotlinx.coroutines.launch
import retrofit2.Response

class PathwayViewModelImpl(
    private val learningPathRepository: LearningPathRepository,
    private val filterRepository: FilterRepository
) : PathwayListViewModel(),
    PathwayListViewModel.PathwayListActions {

    private val _totalCount = MutableLiveData<Int>()
    override fun getCount(): LiveData<Int> = _totalCount

    private val _pathway = MutableLiveData<PagingData<LearningPath>>()
    override fun getLearningPathPages(): MutableLiveData<PagingData<LearningPath>> = _pathway

    private val _departments = MutableLiveData<ArrayList<Department>>()
    override fun getDepartments(): MutableLiveData<ArrayList<Department>> = _departments

    private val _filterDepartments = MutableLiveData<ArrayList<Department>>()
    override fun getFilterDepartments(): MutableLiveData<ArrayList<Department>> = _filterDepartments

    override fun getActions(): PathwayListViewModel.PathwayListActions
        = this

    /**
     * Runs once per instance, so the total is loaded at creation and not again on refresh or
     * filter change.
     */
    init {
        viewModelScope.launch {
            learningPathRepository.getTotal()
                .collectFlow { _totalCount.value = it }
        }
    }

    override fun onFilterChanged(filter: HashMap<String, Any>) {
        viewModelScope.launch {
            // The whole filter map goes into PathwayRequest; an empty map still launches a query.
            learningPathRepository.fetchPathwayList(PathwayRequest(map = filter))
                .cachedIn(this)
                .collectFlow { _pathway.value = it }
        }
    }

    override fun onRefresh() {
        // zipWith waits for one provider response and one subcategory response and hands the pair
        // to mapDepartments; the subscriber lambda is empty because all the work happens there.
        filterRepository.callFilterProvider()
            .zipWith(filterRepository.callFilterSubcategory(), ::mapDepartments)
            .subscribeObservable { }
    }

    /**
     * Subcategories fill departments and provider options fill filterDepartments. A response
     * without a body, as Retrofit gives for non-2xx codes, sets that list to null. zipWith runs
     * this on the io thread, so the lists are posted to the main thread.
     */
    private fun mapDepartments(
        providerResponse: Response<ArrayList<Filter.Option>>,
        subCategoryResponse: Response<ArrayList<SubCategory>>
    ) {
        // Example: three subcategories post a list of three departments, while a null body posts
        // null and replaces the earlier value.
        _departments.postValue(subCategoryResponse.body()?.mapTo(arrayListOf()) { it.mapToFilterDepartment() })
        _filterDepartments.postValue(providerResponse.body()?.mapTo(arrayListOf()) { it.mapToDepartment() })
    }
}

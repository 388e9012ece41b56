package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.graphoverview.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyGraphPlotListRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyGraphPlotListResponse
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ItemListDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ProficiencyTypeFilterList
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ProficiencyTypeListRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyGraphRepository
import kotlinx.coroutines.launch

/**
 * Loads competency graph data from the repository and publishes it through read-only LiveData, and
 * it also acts as its own Callbacks object.
 */
class CompetencyOverviewViewModelImpl(
    private val competencyOverViewRepository: CompetencyGraphRepository
) : GraphOverviewViewModel(), GraphOverviewViewModel.Callbacks {

    /**
     * Each mutable holder is paired with a read-only LiveData view, so observers can read the data
     * but only this class can write it.
     */
    private val mutableFilterList = MutableLiveData<ProficiencyTypeFilterList>()
    private val filterList: LiveData<ProficiencyTypeFilterList> = mutableFilterList

    private val mutableItemList = MutableLiveData<ArrayList<ItemListDetail>>()
    private val itemList: LiveData<ArrayList<ItemListDetail>> = mutableItemList

    /**
     * Exposed through getFilteredItems and filled from the by-type item request, kept apart from
     * the plain item list.
     */
    private val mutableSecondItemList = MutableLiveData<ArrayList<ItemListDetail>>()
    private val secondItemList: LiveData<ArrayList<ItemListDetail>> = mutableSecondItemList

    private val mutableGraphPlotResponse = MutableLiveData<CompetencyGraphPlotListResponse>()
    private val graphPlotResponse: LiveData<CompetencyGraphPlotListResponse> = mutableGraphPlotResponse

    /**
     * Each call launches a separate coroutine and overwrites the same holder, so if calls overlap,
     * whichever response arrives last is what observers see.
     */
    override fun requestGraphPlot(request: CompetencyGraphPlotListRequest) {
        viewModelScope.launch {
            val graphPlotList = competencyOverViewRepository.getCompetencyGraphPlotList(request)
            collectFlow(graphPlotList){ response ->
                mutableGraphPlotResponse.value = response
            }
        }
    }

    override fun getGraphPlot(): LiveData<CompetencyGraphPlotListResponse> = graphPlotResponse

    override fun getItemList(): LiveData<ArrayList<ItemListDetail>> = itemList

    override fun getFilteredItems(): LiveData<ArrayList<ItemListDetail>> = secondItemList

    override fun getProficiencyFilters(): LiveData<ProficiencyTypeFilterList> = filterList

    /**
     * userId and isReview only go into the proficiency filter request, since the two item list
     * requests take no arguments. All three requests are made one after another inside one
     * viewModelScope coroutine, so they are cancelled together when the ViewModel is cleared.
     */
    override fun setItemSelected(userId: Int, isReview: Boolean) {
        viewModelScope.launch {
            val proficiencyFilters = competencyOverViewRepository.getProficiencyTypeFilters(ProficiencyTypeListRequest(userId, isReview))
            collectFlow(proficiencyFilters){
                mutableFilterList.value = it
            }

            val itemDetailList = competencyOverViewRepository.getItemListDetails()
            collectFlow(itemDetailList){ list ->
                mutableItemList.value = list
            }

            val itemListByType = competencyOverViewRepository.getItemListDetailsByType()
            collectFlow(itemListByType){ list ->
                mutableSecondItemList.value = list
            }
        }
    }

    /**
     * Returns this instance, so callers use one object for both callbacks and data.
     */
    override fun getCallbacks(): Callbacks = this
}

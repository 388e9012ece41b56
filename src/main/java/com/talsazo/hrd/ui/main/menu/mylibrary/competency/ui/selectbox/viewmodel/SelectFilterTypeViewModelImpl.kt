/*
 * Loads competency list data and sends competency changes for a select-box screen, exposing each
 * result as LiveData. Every input method launches a coroutine in viewModelScope and collects a
 * repository flow through collectFlow. Whatever arrives is written into one private
 * MutableLiveData, and a matching getter hands that field out read-only. Each loader writes its
 * own field, so calls may come in any order, but a getter shows nothing until its loader has run,
 * and a later call replaces the earlier value.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.selectbox.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.AddNewCompetencyRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EditCompetencyTargetLevelRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ItemListDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyDetailRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyGraphRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyLevelRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.ItemListRepository

import kotlinx.coroutines.launch

/**
 * The class is both the view model and its own Callbacks, so the view calls loaders on the same
 * object whose getters it observes.
 */
class SelectFilterTypeViewModelImpl(
    private val competencyOverViewRepository: CompetencyGraphRepository,
    private val addNewCompetencyRepository: CompetencyDetailRepository,
    private val editCompetencyRepository: CompetencyLevelRepository,
    private val callContentTypeListRepo: ItemListRepository
) : CompetencySelectBoxViewModel(), CompetencySelectBoxViewModel.Callbacks {

    override fun getInputs(): Callbacks
        = this

    /**
     * Each field holds the latest result of one loader and stays null until that loader's flow
     * emits.
     */
    private val competencyTypeList = MutableLiveData<ArrayList<ItemListDetail>>()
    private val competencyGroupList = MutableLiveData<ArrayList<ItemListDetail>>()
    private val competencyList = MutableLiveData<ArrayList<ItemListDetail>>()
    private val proficiencyLevelList = MutableLiveData<ArrayList<ItemListDetail>>()
    private val updateResult = MutableLiveData<Unit>()
    private val userCompetencyDetail = MutableLiveData<UserCompetencyDetail>()
    private val contentTypeList = MutableLiveData<ArrayList<ItemListDetail>>()

    /**
     * Selections are not touched here; it refetches the list from the graph repository into
     * competencyTypeList, read through getCategoryItems.
     */
    override fun resetSelection() {
        viewModelScope.launch {
            competencyOverViewRepository.getItemListDetails().collectFlow {
                competencyTypeList.value = it
            }
        }
    }

    override fun loadItems() {
        viewModelScope.launch {
            competencyOverViewRepository.getItemListDetailsByType().collectFlow {
                competencyGroupList.value = it
            }
        }
    }

    /**
     * Loads the content type list from the item list repository into contentTypeList, read through
     * getRoleItems.
     */
    override fun clearSelection() {
        viewModelScope.launch {
            callContentTypeListRepo.getItemList().collectFlow {
                contentTypeList.value = it
            }
        }
    }

    /**
     * The flow yields Unit, so observers of getResult learn only that an update finished, not what
     * changed.
     */
    override fun editTargetLevel(editRequest: EditCompetencyTargetLevelRequest) {
        viewModelScope.launch {
            editCompetencyRepository.updateTargetLevel(editRequest).collectFlow {
                updateResult.value = it
            }
        }
    }

    /**
     * userId filters the list; the result lands in competencyList, read through getTypeItems.
     */
    override fun selectItem(userId: Int) {
        viewModelScope.launch {
            addNewCompetencyRepository.getItemListDetailsFiltered(userId).collectFlow {
                competencyList.value = it
            }
        }
    }

    /**
     * Only fetches proficiency levels for competencyId into proficiencyLevelList; no repository
     * delete is called.
     */
    override fun deleteItem(competencyId: Int) {
        viewModelScope.launch {
            addNewCompetencyRepository.getItemListDetails(competencyId).collectFlow {
                proficiencyLevelList.value = it
            }
        }
    }

    /**
     * The created detail arrives in userCompetencyDetail, read through getUserDetail.
     */
    override fun addCompetency(request: AddNewCompetencyRequest) {
        viewModelScope.launch {
            addNewCompetencyRepository.addNewCompetency(request).collectFlow {
                userCompetencyDetail.value = it
            }
        }
    }

    /**
     * Getters return the same MutableLiveData instances typed as LiveData, so observers cannot set
     * values themselves.
     */
    override fun getCategoryItems(): LiveData<ArrayList<ItemListDetail>> = competencyTypeList

    override fun getTypeItems(): LiveData<ArrayList<ItemListDetail>> = competencyList

    /**
     * The competency types, filled by loadItems.
     */
    override fun getLevelItems(): LiveData<ArrayList<ItemListDetail>> = competencyGroupList

    /**
     * The proficiency levels of a competency, filled by deleteItem.
     */
    override fun getProficiencyItems(): LiveData<ArrayList<ItemListDetail>> = proficiencyLevelList

    override fun getRoleItems(): LiveData<ArrayList<ItemListDetail>> = contentTypeList

    /**
     * Setting a LiveData value notifies observers on every call, so each emitted Unit reaches them
     * although the value never differs.
     */
    override fun getResult(): LiveData<Unit> = updateResult

    override fun getUserDetail(): LiveData<UserCompetencyDetail> = userCompetencyDetail

}

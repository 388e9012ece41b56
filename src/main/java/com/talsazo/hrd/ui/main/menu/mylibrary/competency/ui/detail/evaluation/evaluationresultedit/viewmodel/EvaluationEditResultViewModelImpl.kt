/*
 * Backs the evaluation result edit screen with two LiveData streams: a competency's item list
 * details and a signal that a current-level update returned. The view reads them through the
 * getters and starts work through the Callbacks, which are this same instance. Each callback
 * launches a coroutine in viewModelScope and pushes every value from collectFlow into the matching
 * LiveData.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationresultedit.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EditCompetencyCurrentLevelRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ItemListDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyDetailRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyLevelRepository
import kotlinx.coroutines.launch

class EvaluationEditResultViewModelImpl(
    private val competencyRepo: CompetencyDetailRepository,
    private val editCompetencyRepository: CompetencyLevelRepository
) : EvaluationResultEditViewModel(),
    EvaluationResultEditViewModel.Callbacks {

    /**
     * Set only by removeItem, which loads details for the given competency id and replaces the
     * whole list.
     */
    private val proficiencyLevels = MutableLiveData<ArrayList<ItemListDetail>>()
    /**
     * Holds Unit, so observers learn only that an update result arrived, not what it contained.
     */
    private val updateResult = MutableLiveData<Unit>()


    //LiveData
    override fun getItemList(): LiveData<ArrayList<ItemListDetail>>
        = proficiencyLevels
    override fun getSaveResult(): LiveData<Unit>
        = updateResult

    //Callbacks
    override fun getCallbacks(): Callbacks {
        return this
    }

    override fun updateCurrentLevel(editRequest: EditCompetencyCurrentLevelRequest) {
        viewModelScope.launch {
            editCompetencyRepository.updateCurrentLevel(editRequest)
                .collectFlow {
                    updateResult.value = it
                }
        }
    }

    override fun removeItem(competencyId: Int) {
        viewModelScope.launch {
            competencyRepo.getItemListDetails(competencyId)
                .collectFlow {
                    proficiencyLevels.value = it
                }
        }
    }
}

package com.talsazo.hrd.ui.main.content.main.welretro.form

import androidx.lifecycle.MutableLiveData
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.model.BasePagination
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroRelatedResponse

/**
 * The request form of WelreTroFormActivity (built through WelreTroFormViewModelDefinition with the
 * form id, form type id and form type section id).
 */
abstract class WelreTroFormViewModel : BaseViewModel() {
    /** One page of the external trainings related to the form type, as asked by setSectionPosition. */
    val relatedRequests = MutableLiveData<BasePagination<WelreTroRelatedResponse>>()

    /** Loads page [page] of the external trainings related to form type [requestFormTypeId] into relatedRequests. */
    abstract fun setSectionPosition(requestFormTypeId: Int, page: Int)
}

package com.talsazo.hrd.ui.main.content.main.welretro.form

import com.talsazo.hrd.data.repository.WelreTroRepository
import com.talsazo.storage.domain.UploadFileDispatchUseCase

/**
 * The request form's view model, built by WelreTroFormViewModelDefinition with the user, group and
 * country counts of the form. The data layer has no call for the external trainings related to a
 * form type yet (WelreTroRepository only lists requests and types), so setSectionPosition leaves
 * relatedRequests as it is.
 */
class WelreTroFormViewModelImpl(
    private val welreTroRepository: WelreTroRepository,
    private val userCount: Int,
    private val groupCount: Int,
    private val countryCount: Int,
    private val uploadFileDispatchUseCase: UploadFileDispatchUseCase
) : WelreTroFormViewModel() {

    override fun setSectionPosition(requestFormTypeId: Int, page: Int) {
    }
}

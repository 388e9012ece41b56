package com.talsazo.hrd.ui.main.content.main.welretro.form

import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.data.repository.WelreTroRepository
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroUploadFilePathResponse
import com.talsazo.storage.domain.UploadFileDispatchUseCase
import com.talsazo.storage.model.request.UploadUrlRequest
import kotlinx.coroutines.launch
import java.io.File
import java.util.UUID

/**
 * The request form's view model, built by WelreTroFormViewModelDefinition with the form's three
 * ids, in the order WelreTroFormActivity passes them: the request form, the form type and the
 * type's first section (the definition names them user, group and country counts).
 */
class WelreTroFormViewModelImpl(
    private val welreTroRepository: WelreTroRepository,
    private val userCount: Int,
    private val groupCount: Int,
    private val countryCount: Int,
    private val uploadFileDispatchUseCase: UploadFileDispatchUseCase
) : WelreTroFormViewModel() {
    /** The ids of the sections reached so far, by section number: the first from the intent, the others as each answer names them. */
    private val sectionIds = arrayListOf(countryCount)

    override fun setSectionPosition(requestFormTypeId: Int, page: Int) {
        viewModelScope.launch {
            welreTroRepository.getWelreTroRelated(requestFormTypeId, page).collectFlow { result ->
                result?.let { relatedRequests.postValue(it) }
            }
        }
    }

    override fun loadSection(sectionNumber: Int) {
        val sectionId = sectionIds.getOrNull(sectionNumber) ?: return
        viewModelScope.launch {
            welreTroRepository.getWelreTroSection(groupCount, sectionId).collectFlow { response ->
                response?.let { section.postValue(sectionNumber to it) }
            }
        }
    }

    override fun submitSection(sectionNumber: Int, answers: HashMap<String, Any?>) {
        val sectionId = sectionIds.getOrNull(sectionNumber) ?: return
        viewModelScope.launch {
            welreTroRepository.submitWelreTroSection(groupCount, sectionId, answers).collectFlow { next ->
                val nextId = next?.id
                // A section answered again drops the sections reached after it: the new answer names the next one.
                while (sectionIds.size > sectionNumber + 1) sectionIds.removeAt(sectionIds.lastIndex)
                nextId?.let { sectionIds.add(it) }
                nextSection.postValue(sectionNumber to nextId?.let { sectionNumber + 1 })
            }
        }
    }

    override fun uploadFile(file: File, name: String, mime: String?) {
        // Stored under a new key of its own, as the chat stores its files.
        val key = "welretro/requestForm/${UUID.randomUUID()}.${file.extension}"
        viewModelScope.launch {
            uploadFileDispatchUseCase.execute(UploadUrlRequest(contentType = mime, filePath = key) to file).collectFlow { result ->
                if (result.isSuccessful) uploadedFile.postValue(WelreTroUploadFilePathResponse(file = key, file_name = name))
            }
        }
    }
}

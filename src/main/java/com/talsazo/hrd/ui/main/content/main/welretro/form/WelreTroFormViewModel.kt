package com.talsazo.hrd.ui.main.content.main.welretro.form

import androidx.lifecycle.MutableLiveData
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.model.BasePagination
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroRelatedResponse
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroSectionResponse
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroUploadFilePathResponse
import java.io.File

/**
 * The request form of WelreTroFormActivity (built through WelreTroFormViewModelDefinition with the
 * form id, form type id and form type section id). Its fragments share it: each shows the section
 * of its sectionNumber, sections numbered from 0 in the order the server hands them on.
 */
abstract class WelreTroFormViewModel : BaseViewModel() {
    /** One page of the external trainings related to the form type, as asked by setSectionPosition. */
    val relatedRequests = MutableLiveData<BasePagination<WelreTroRelatedResponse>>()

    /** The section loaded by loadSection, with its number. */
    val section = MutableLiveData<Pair<Int, WelreTroSectionResponse>>()

    /** After submitSection: the number of the next section, or null once the last one was answered. */
    val nextSection = MutableLiveData<Pair<Int, Int?>>()

    /** The file of an upload question once stored: its storage key and its name. */
    val uploadedFile = MutableLiveData<WelreTroUploadFilePathResponse>()

    /** Stores [file] (named [name], of type [mime]) for an upload question; the result goes to uploadedFile. */
    abstract fun uploadFile(file: File, name: String, mime: String?)

    /** Loads page [page] of the external trainings related to form type [requestFormTypeId] into relatedRequests. */
    abstract fun setSectionPosition(requestFormTypeId: Int, page: Int)

    /** Loads section number [sectionNumber] into section. */
    abstract fun loadSection(sectionNumber: Int)

    /** Sends the [answers] (question key to answer) of section number [sectionNumber]; the reply goes to nextSection. */
    abstract fun submitSection(sectionNumber: Int, answers: HashMap<String, Any?>)
}

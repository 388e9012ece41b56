package com.talsazo.hrd.data.repository

import androidx.paging.PagingData
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.core.model.BasePagination
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroNextResponse
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroRelatedResponse
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroSectionResponse
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroTypeResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The user's welfare requests: the paged list for a search keyword, its total count and the
 * request types the user can start; a request form's sections, their answers and the external
 * trainings related to the form.
 */
interface WelreTroRepository {
    fun getWelreTroList(keyword: String): Flow<PagingData<PublicRequest>>

    fun getWelreTroCount(): MutableStateFlow<Int>

    suspend fun getWelreTroType(): Flow<List<WelreTroTypeResponse>>

    suspend fun getWelreTroSection(requestFormId: Int, sectionId: Int): Flow<WelreTroSectionResponse?>

    suspend fun submitWelreTroSection(requestFormId: Int, sectionId: Int, answers: HashMap<String, Any?>): Flow<WelreTroNextResponse?>

    suspend fun getWelreTroRelated(requestFormId: Int, page: Int): Flow<BasePagination<WelreTroRelatedResponse>?>
}

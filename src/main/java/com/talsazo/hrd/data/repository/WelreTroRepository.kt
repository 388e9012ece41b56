package com.talsazo.hrd.data.repository

import androidx.paging.PagingData
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroTypeResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The user's welfare requests: the paged list for a search keyword, its total count and the
 * request types the user can start.
 */
interface WelreTroRepository {
    fun getWelreTroList(keyword: String): Flow<PagingData<PublicRequest>>

    fun getWelreTroCount(): MutableStateFlow<Int>

    suspend fun getWelreTroType(): Flow<List<WelreTroTypeResponse>>
}

package com.talsazo.hrd.ui.main.content.main.welretro.list.welretro

import androidx.paging.PagingData
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** The user's requests, paged and filtered by a search keyword, with their total count. */
abstract class WelreTroListViewModel : BaseViewModel() {
    abstract val requestPages: Flow<PagingData<PublicRequest>>
    abstract val requestCount: MutableStateFlow<Int>
    abstract val keywordState: MutableStateFlow<String>

    abstract fun updateKeyword(newKeyword: String)
}

/*
 * Produces search suggestions for a keyword as an RxJava Observable by calling the repository and
 * mapping its single result through mapResponse.
 */
package com.talsazo.hrd.data.domain

import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.mapResponse
import com.talsazo.hrd.data.model.request.SearchRequest
import com.talsazo.hrd.data.model.response.base.BaseSearch
import com.talsazo.hrd.data.repository.SearchRepository
import io.reactivex.Observable

class FetchSearchUseCase(private val repository: SearchRepository) : UseCase<SearchRequest, BaseSearch>() {
    /**
     * The keyword is passed as-is with no null default, unlike the playlist search variant.
     */
    override fun createObservable(request: SearchRequest): Observable<BaseSearch> {
        return repository
            .callNewSearchSuggestions(request.keyword)
            .map { it.mapResponse() }.toObservable()
    }
}

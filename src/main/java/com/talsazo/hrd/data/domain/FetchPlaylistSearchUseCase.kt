/*
 * Produces playlist search suggestions as an RxJava Observable. It calls the repository, maps the
 * single result through mapResponse, and converts it to an Observable.
 */
package com.talsazo.hrd.data.domain

import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.mapResponse
import com.talsazo.hrd.data.model.request.SearchRequest
import com.talsazo.hrd.data.model.response.base.BaseSearch
import com.talsazo.hrd.data.repository.PlayListRepository
import io.reactivex.Observable

class FetchPlaylistSearchUseCase(private val repository: PlayListRepository) : UseCase<SearchRequest, BaseSearch>() {
    override fun createObservable(request: SearchRequest): Observable<BaseSearch> {
        // A null playlist id is sent as 0 and a null keyword as an empty string, so the repository
        // call never receives null for either.
        return repository
            .callPlaylistSearchSuggestions(request.playlist_id ?: 0, request.keyword ?: "")
            .map { it.mapResponse() }
            .toObservable()
    }
}

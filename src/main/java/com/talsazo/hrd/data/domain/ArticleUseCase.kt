/*
 * Forwards an ArticleRequest to UGCRepository.getArticle and returns that Observable of
 * UgcMainResponse unchanged, adding no mapping, validation or threading of its own.
 */
package com.talsazo.hrd.data.domain

import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.request.ugc.ArticleRequest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.repository.UGCRepository
import io.reactivex.Observable

class ArticleUseCase(private val repository: UGCRepository) :
    UseCase<ArticleRequest, UgcMainResponse>() {

    override fun createObservable(request: ArticleRequest): Observable<UgcMainResponse> {
        return repository.getArticle(request)
    }

}

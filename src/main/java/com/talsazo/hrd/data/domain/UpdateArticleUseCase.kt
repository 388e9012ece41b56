/*
 * Sends an edited article to the UGC repository and returns its response stream. It extends
 * UseCase rather than ObservableDataUseCase.
 */
package com.talsazo.hrd.data.domain

import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.request.ugc.ArticleRequest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.repository.UGCRepository
import io.reactivex.Observable

class UpdateArticleUseCase(private val repository: UGCRepository)
    : UseCase<ArticleRequest, UgcMainResponse>() {
    /**
     * The whole ArticleRequest is passed on unchanged.
     */
    override fun createObservable(request: ArticleRequest): Observable<UgcMainResponse> =
        repository.updateArticle(request)
}

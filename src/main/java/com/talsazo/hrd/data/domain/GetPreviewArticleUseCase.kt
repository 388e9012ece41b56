/*
 * Returns the repository's preview-article Observable for an article request, unchanged.
 */
package com.talsazo.hrd.data.domain

import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.request.ugc.ArticleRequest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.repository.UGCRepository
import io.reactivex.Observable

class GetPreviewArticleUseCase(private val repository: UGCRepository) :
    UseCase<ArticleRequest, UgcMainResponse>() {
    override fun createObservable(request: ArticleRequest): Observable<UgcMainResponse> {
        return repository.getPreviewArticle(request)
    }
}

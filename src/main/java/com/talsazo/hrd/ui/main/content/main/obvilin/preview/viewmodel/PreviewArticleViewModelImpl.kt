/*
 * Keeps one article in LiveData and refreshes it by id from two page callbacks: a selected page
 * loads through articleUseCase, and a changed page loads through previewArticleUseCase. Both
 * callbacks write into the same holder, so observers see whichever result is delivered last. The
 * view model passes itself out as the preview listener.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.preview.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.talsazo.hrd.data.domain.ArticleUseCase
import com.talsazo.hrd.data.domain.GetPreviewArticleUseCase
import com.talsazo.hrd.data.model.request.ugc.ArticleRequest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse

class PreviewArticleViewModelImpl(
        private val previewArticleUseCase: GetPreviewArticleUseCase,
        private val articleUseCase: ArticleUseCase
) : TorbeDexViewModel(), TorbeDexViewModel.PreviewListener {

    private val mutableArticle = MutableLiveData<UgcMainResponse>()
    /**
     * Read-only view of the same holder, handed to observers so that only this class sets the
     * value.
     */
    private val article = mutableArticle as LiveData<UgcMainResponse>

    override fun getPreviewData(): LiveData<UgcMainResponse> {
        return article
    }

    override fun onPageSelected(id: Int) {
        subscribeWithAction(articleUseCase.execute(ArticleRequest(id))) { data: UgcMainResponse ->
            mutableArticle.value = data
        }
    }

    override fun onPageChanged(id: Int) {
        subscribeWithAction(previewArticleUseCase.execute(ArticleRequest(id))) { data: UgcMainResponse ->
            mutableArticle.value = data
        }
    }

    override fun getPreviewListener(): PreviewListener {
        return this
    }

}

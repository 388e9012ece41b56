/*
 * Fills in the article callbacks of its ArticleViewModel base by returning itself from
 * getCallbacks and running three use cases through collectResult. Each result handler writes to a
 * private MutableLiveData that is exposed only as a read-only LiveData. Colours go to
 * getColorList, update results to getUgcFlow and delete results to getArticleFlow. A Unit event
 * goes to getLoadingFlow when an update that is not posted asked to go back. The screen observes
 * these separate streams.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.article.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.talsazo.hrd.data.domain.ArticleUseCase
import com.talsazo.hrd.data.domain.ColorUseCase
import com.talsazo.hrd.data.domain.UpdateArticleUseCase
import com.talsazo.hrd.data.model.request.ugc.ArticleRequest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.ui.ColorModel

class ArticleViewModel2(private val colorUseCase: ColorUseCase,private val updateArticleUseCase: UpdateArticleUseCase, private val articleUseCase: ArticleUseCase):
    ArticleViewModel(),
    ArticleViewModel.ArticleCallbacks {

    private val colorsData = MutableLiveData<List<ColorModel>>()
    private val colorsLiveData: LiveData<List<ColorModel>> = colorsData

    /**
     * Carries no data, and each Unit written here signals the observer of getLoadingFlow to close
     * the screen.
     */
    private val closeEvent = MutableLiveData<Unit>()
    private val closeEventLiveData: LiveData<Unit> = closeEvent

    private val articleResult : MutableLiveData<UgcMainResponse> = MutableLiveData()
    private val articleResultLiveData : LiveData<UgcMainResponse> = articleResult

    private val articleDetail: MutableLiveData<UgcMainResponse> = MutableLiveData()
    private val articleDetailLiveData: LiveData<UgcMainResponse> = articleDetail

    override fun getCallbacks(): ArticleViewModel.ArticleCallbacks = this

    override fun getColorList(): LiveData<List<ColorModel>> {
        return colorsLiveData
    }

    override fun getArticleFlow() : LiveData<UgcMainResponse> {
        return articleDetailLiveData
    }

    override fun getUgcFlow() :  LiveData<UgcMainResponse> {
        return articleResultLiveData
    }

    override fun getLoadingFlow(): LiveData<Unit> {
        return closeEventLiveData
    }

    override fun fetchColor() {
        collectResult(colorUseCase.execute(Unit), { res ->
            colorsData.value = res
        })
    }

    /**
     * With isPost true, the result goes to getUgcFlow whatever isBack is. With isPost false and
     * isBack false, no LiveData is written and the response is dropped.
     */
    override fun updateArticle(updateRequest: ArticleRequest, isBack: Boolean, isPost: Boolean) {
        collectResult(updateArticleUseCase.execute(updateRequest), { res ->
            // A posted article publishes its result; otherwise a back request closes the screen
            if (isPost) {
                articleResult.value = res
            } else {
                if (isBack) {
                    closeEvent.value = Unit
                }
            }

        })
    }

    /**
     * Builds the delete request as an ArticleRequest from the id alone, sends it through
     * articleUseCase, and puts its response on getArticleFlow.
     */
    override fun deleteArticle(id: Int) {
        collectResult(articleUseCase.execute(ArticleRequest(id)), { res ->
            articleDetail.value = res
        })
    }

}

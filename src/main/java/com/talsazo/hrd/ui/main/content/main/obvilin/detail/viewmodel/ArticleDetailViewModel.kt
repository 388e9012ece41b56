/*
 * Runs article use cases and republishes each result through LiveData streams that a screen reads
 * via the getters declared by ArticleViewModel. Each request method executes one use case,
 * subscribes with subscribeWithAction and posts the emitted value with postValue, so observers
 * receive it on the main thread. The class also returns itself as the requester, which ties
 * requests and streams to one instance.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.talsazo.hrd.data.domain.ArticleUseCase
import com.talsazo.hrd.data.domain.CallArticleCancelContentRequestUseCase
import com.talsazo.hrd.data.domain.CallArticleContentRequestUseCase
import com.talsazo.hrd.data.domain.UpdateArticleUseCase
import com.talsazo.hrd.data.model.request.ugc.ArticleRequest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse

class ArticleDetailViewModel(
    private val updateArticleUseCase: UpdateArticleUseCase,
    private val callArticleContentRequestUseCase: CallArticleContentRequestUseCase,
    private val articleUseCase: ArticleUseCase,
    private val callArticleCancelContentRequestUseCase: CallArticleCancelContentRequestUseCase
) : ArticleViewModel(), ArticleViewModel.ArticleRequester {
    private val mutableCreateResult = MutableLiveData<UgcMainResponse>()
    private val mutableUpdateResult = MutableLiveData<UgcMainResponse>()
    private val mutableResponse = MutableLiveData<UgcMainResponse>()
    private val mutableEditResult = MutableLiveData<UgcMainResponse>()
    private val mutableContentResult = MutableLiveData<Unit>()

    /**
     * Exposes the stream that getArticle fills when isUpdate is false.
     */
    override fun getMaterialData(): LiveData<UgcMainResponse> =
        mutableCreateResult

    /**
     * Fed by both callArticleContentRequest and deleteArticle, which both post Unit, so observers
     * cannot tell which request finished.
     */
    override fun getArticleData(): LiveData<Unit> =
        mutableContentResult

    /**
     * Fed by updateArticle when isResponse is true.
     */
    override fun getUpdateResult(): LiveData<UgcMainResponse> =
        mutableResponse

    /**
     * Fed by getArticle when isUpdate is true.
     */
    override fun getCreateResult(): LiveData<UgcMainResponse> =
        mutableUpdateResult

    /**
     * Fed by updateArticle when isEdit is true.
     */
    override fun getDeleteResult(): LiveData<UgcMainResponse> =
        mutableEditResult

    override fun getArticleRequester(): ArticleRequester =
        this

    override fun callArticleContentRequest(articleRequest: ArticleRequest) {
        callArticleContentRequestUseCase.execute(articleRequest).subscribeWithAction {
            // postValue from a background thread can merge posts: two posts before the main thread
            // runs deliver only the last.
            mutableContentResult.postValue(Unit)
        }
    }

    override fun updateArticle(updateRequest: ArticleRequest, isResponse: Boolean, isEdit: Boolean) {
            // The two flags are checked separately: both true posts the same response to both
            // streams, and both false drops it.
            updateArticleUseCase.execute(updateRequest).subscribeWithAction {
                if(isResponse){
                    mutableResponse.postValue(it)

                }
                if(isEdit){
                    mutableEditResult.postValue(it)
                }
            }
    }


    override fun deleteArticle(articleRequest: ArticleRequest) {
        callArticleCancelContentRequestUseCase.execute(articleRequest).subscribeWithAction {
            mutableContentResult.postValue(Unit)
        }
    }

    override fun getArticle(articleRequest: ArticleRequest, isUpdate: Boolean) {
        articleUseCase.execute(articleRequest).subscribeWithAction {
            if(isUpdate){
                mutableUpdateResult.postValue(it)
            } else {
                mutableCreateResult.postValue(it)
            }
        }
    }
}

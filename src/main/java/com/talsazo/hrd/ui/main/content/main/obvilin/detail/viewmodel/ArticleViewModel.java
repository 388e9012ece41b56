/*
 * Declares the abstract contract for an article screen's view model. Its requester issues get,
 * update, delete and content requests built from an ArticleRequest, and LiveData getters carry the
 * outcomes. The requester methods all return void, so the observing screen learns results by
 * subscribing to those LiveData streams, not from return values.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewmodel;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.request.ugc.ArticleRequest;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;

import kotlin.Unit;

public abstract class ArticleViewModel extends BaseViewModel {

    public interface ArticleRequester {

        void getArticle(ArticleRequest articleRequest, boolean showLoading);
              void updateArticle(ArticleRequest articleRequest, boolean isSuggestion, boolean replaceCover);
              void deleteArticle(ArticleRequest articleRequest);
              void callArticleContentRequest(ArticleRequest articleRequest);

        // Fills in false for every flag whose default bit is set in the mask.
        final class ArticleRequesterCompanion {
            /**
             * A non-null marker throws before any request is made. With mask 2 and showLoading
             * true, the call still goes out with showLoading false, while a mask without bit 2
             * passes the caller's value through.
             */
            public static void getArticle(ArticleRequester requester, ArticleRequest articleRequest, boolean showLoading, int mask, Object marker) {
                if (marker != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getArticle");
                }
                if ((mask & 2) != 0) {
                    showLoading = false;
                }
                requester.getArticle(articleRequest, showLoading);
            }

            /**
             * Bit 2 resets isSuggestion and bit 4 resets replaceCover. Mask 6 clears both flags,
             * while mask 4 keeps isSuggestion as passed. Bit 1, which would belong to
             * articleRequest, is never read.
             */
            public static void updateArticle(ArticleRequester requester, ArticleRequest articleRequest, boolean isSuggestion, boolean replaceCover, int mask, Object marker) {
                if (marker != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateArticle");
                }
                if ((mask & 2) != 0) {
                    isSuggestion = false;
                }
                if ((mask & 4) != 0) {
                    replaceCover = false;
                }
                requester.updateArticle(articleRequest, isSuggestion, replaceCover);
            }
        }
    }

    /**
     * The payload is Unit, so this stream can only signal that something happened and carries no
     * data.
     */
    public abstract LiveData<Unit> getArticleData();
    public abstract ArticleRequester getArticleRequester();
    public abstract LiveData<UgcMainResponse> getCreateResult();
    public abstract LiveData<UgcMainResponse> getDeleteResult();
    public abstract LiveData<UgcMainResponse> getMaterialData();
    public abstract LiveData<UgcMainResponse> getUpdateResult();
}

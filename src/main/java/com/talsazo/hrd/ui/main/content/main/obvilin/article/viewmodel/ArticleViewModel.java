/*
 * Abstract view model for article editing. It exposes LiveData for UGC data, the article, a
 * loading signal and a colour list, plus an ArticleCallbacks object that updates or deletes an
 * article and fetches colours.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.article.viewmodel;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.request.ugc.ArticleRequest;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;
import com.talsazo.hrd.data.model.ui.ColorModel;

import java.util.List;

import kotlin.Unit;

public abstract class ArticleViewModel extends BaseViewModel {
    public abstract androidx.lifecycle.LiveData<UgcMainResponse> getUgcFlow();

    public abstract androidx.lifecycle.LiveData<UgcMainResponse> getArticleFlow();

    /**
     * Carries Unit, so observers learn only that a loading event happened, not any value.
     */
    public abstract androidx.lifecycle.LiveData<Unit> getLoadingFlow();

    public abstract androidx.lifecycle.LiveData<List<ColorModel>> getColorList();

    public abstract ArticleCallbacks getCallbacks();

    public interface ArticleCallbacks {
        void updateArticle(ArticleRequest request, boolean finish, boolean isDraft);

        void deleteArticle(int ugcID);

        void fetchColor();

        final class ArticleCallbacksDefaults {
            /**
             * A non-null marker throws at once. Bit 2 of the mask replaces finish with true, and
             * bit 4 replaces isDraft with false. For example, mask 6 with finish false and isDraft
             * true calls updateArticle(request, true, false). Bit 1 is not read, so request always
             * passes through unchanged.
             */
            public static void updateArticle(ArticleCallbacks articleCallbacks, ArticleRequest request, boolean finish, boolean isDraft, int mask, Object marker) {
                if (marker != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateArticle");
                }
                if ((mask & 2) != 0) {
                    finish = true;
                }
                if ((mask & 4) != 0) {
                    isDraft = false;
                }
                articleCallbacks.updateArticle(request, finish, isDraft);
            }
        }
    }
}

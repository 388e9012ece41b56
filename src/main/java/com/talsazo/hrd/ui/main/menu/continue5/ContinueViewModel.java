/*
 * Base for the continue-learning screen's view model. Subclasses supply the paged ContinueResult
 * stream, the item count, a loading flag, the content type list, the current ContinueFilterRequest
 * and the actions that fetch them. This class itself holds only two plain flags, loaded and
 * fromHome, which callers set and read directly.
 */
package com.talsazo.hrd.ui.main.menu.continue5;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.request.ContinueFilterRequest;
import com.talsazo.hrd.data.model.response.home5.ContentType;
import com.talsazo.hrd.data.model.response.home5.ContinueResult;

import java.util.List;

public abstract class ContinueViewModel extends BaseViewModel {

    /**
     * Fetches take a page number and the filter, while fetchTotalContent and
     * fetchContinueLearningContentType take no arguments.
     */
    public interface ContinueActions {
        void fetchContinueLearningList(Integer page, ContinueFilterRequest request);

        void fetchTotalContent();

        void fetchContinueLearningContentType();

        void onRetry();
    }

    public abstract LiveData<List<ContentType>> getContentTypes();

    public abstract ContinueActions getContinueActions();

    public abstract LiveData<Integer> getContinueCount();

    public abstract LiveData<Boolean> getContinueLoading();

    public abstract LiveData<PagingData<ContinueResult>> getContinueResults();

    public abstract ContinueFilterRequest getFilterRequest();

    /**
     * Plain flag with no logic attached; it starts false and changes only through setLoaded.
     */
    private boolean loaded;

    public final boolean getLoaded() {
        return this.loaded;
    }

    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Starts false and changes only through setFromHome; nothing in this class reads it.
     */
    private boolean fromHome;

    public final boolean isFromHome() {
        return this.fromHome;
    }

    public final void setFromHome(boolean fromHome) {
        this.fromHome = fromHome;
    }
}

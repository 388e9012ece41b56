/*
 * Abstract view model for search: callers start a search or a suggestion lookup through the
 * SearchActions object from getActions and observe results through the LiveData from
 * getSearchResult.
 */
package com.talsazo.hrd.ui.main.search.mvvm.viewmodel;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.request.SearchRequest;
import com.talsazo.hrd.data.model.response.base.BaseSearch;

public abstract class SearchViewModel extends BaseViewModel {

    public interface SearchActions {
        void search(SearchRequest searchRequest);
        void searchSuggestions(SearchRequest searchRequest);
    }

    public abstract SearchActions getActions();

    public abstract LiveData<BaseSearch> getSearchResult();
}

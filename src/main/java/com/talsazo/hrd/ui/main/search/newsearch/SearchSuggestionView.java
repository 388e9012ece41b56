/*
 * Single callback through which a BaseSearch result is handed to the suggestion screen.
 */
package com.talsazo.hrd.ui.main.search.newsearch;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.base.BaseSearch;

public interface SearchSuggestionView extends MvpView {

  void showSuggestions(BaseSearch search);

}

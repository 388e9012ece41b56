/*
 * The contract a category list screen implements: it takes the DataManager, shows loading and its
 * toolbar title, and displays the list response.
 */
package com.talsazo.hrd.ui.main.category.list;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;

public interface CategoryListView extends MvpView {
  void attachDataManager(DataManager dataManager);

  void showLoading();

  void showToolbarTitle();

  void showCategoryList(BaseResponseList data);
}

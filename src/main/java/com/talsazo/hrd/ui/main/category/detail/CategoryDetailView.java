/*
 * The contract a category detail screen implements for its presenter. It receives the DataManager,
 * one category, a category list and its subcategories to display, and can show loading and its
 * toolbar.
 */
package com.talsazo.hrd.ui.main.category.detail;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.category.Category;
import com.talsazo.hrd.data.model.response.success.category.SubCategory;

import java.util.ArrayList;

public interface CategoryDetailView extends MvpView {
  void attachDataManager(DataManager dataManager);

  void showCategory(Category data);

  void showLoading();

  void showCategoryList(BaseResponseList data);

  void showSubCategories(ArrayList<SubCategory> subCategoryList);

  /** The presenter's goBack: the toolbar with its back arrow. */
  void showToolbar();
}

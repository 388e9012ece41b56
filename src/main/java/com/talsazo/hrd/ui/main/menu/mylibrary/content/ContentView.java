/*
 * Defines the MVP view contract for the library content screen. It covers rendering paged and
 * plain content lists, content types, filters and progress groups, showing errors and messages,
 * and toggling empty states and progress indicators.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.content;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseContentType;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.category.SubCategory;
import com.talsazo.hrd.data.model.response.success.filter.Filter;
import com.talsazo.hrd.data.model.response.success.mylibrary.ProgressGroup;

import java.util.ArrayList;
import java.util.List;

public interface ContentView extends MvpView {

  void showPagedContent(BaseResponseList baseBaseResponseList, boolean hasFilter);

  void showError(String message);

  void showMessage(String message);

  void showContentList(BaseResponseList baseBaseResponseList);

  void showContentTypes(List<BaseContentType> mList);

  void showFilters(ArrayList<Filter> filterList, ArrayList<SubCategory> subCategoryList);

  void showProgressUpdate(ProgressGroup progressGroup);

  void showProgressGroup(ProgressGroup progress);

  void setDataManager(DataManager dataManager);

  /**
   * Takes the layout, icon and two text views as arguments, so the caller chooses which filter row
   * is updated.
   */
  void setFilterVisibility(boolean isShow, LinearLayout linearLayout, ImageView imageView, TextViewCustom filterText, TextViewCustom filterCount);

  void showEmpty();

  void hideEmpty();

  void hideProgress();

  void hideProgressDialog();

  /**
   * Like setFilterVisibility, this receives the footer's widgets from the caller rather than from
   * stored fields.
   */
  void setFooterState(LinearLayout footer, ImageView imageView, TextViewCustom name, TextViewCustom amount);
}

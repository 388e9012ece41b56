/*
 * The contract a class list screen implements: it takes the DataManager, shows loading, displays
 * the list response and sets up its toolbar.
 */
package com.talsazo.hrd.ui.main.content.main.classes.list.classes;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;

public interface ClassesListView extends MvpView {
  void attachDataManager(DataManager dataManager);

  void showLoading();

  void showClassesList(BaseResponseList data);

  void setupToolbar();
}

/*
 * Callbacks a profile screen implements: view and toolbar setup, the DataManager hand-off, profile
 * or error display, and a content-type list with its filtered position.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.profile;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseContentType;

import java.util.List;

public interface ProfileView extends MvpView {

  void setupViews();

  void initToolbar();

  void setDataManager(DataManager dataManager);

  void showProfile();

  void showError();

  void showContentTypes(List<BaseContentType> baseContentTypes, int posFiltered);

}

/*
 * Callbacks a history screen implements: a loading dialog, progress dialog setup, the DataManager
 * hand-off, and showing a response list or an empty state.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.history;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;

public interface HistoryView extends MvpView {

  void showDialogLoading();

  void setupProgressDialog();

  void setDataManager(DataManager dataManager);

  void showHistory(BaseResponseList responseHistory);

  void showEmpty();

}

/*
 * Contract the inbox screen implements: loading, message list, empty and error states, plus
 * receiving a DataManager and showing the toolbar title.
 */
package com.talsazo.hrd.ui.main.content.minor.inbox;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;

public interface InboxView extends MvpView {

  void showLoading();

  void showMessages(BaseResponseList baseResponseList);

  void showEmpty();

  void showError();

  void setDataManager(DataManager dataManager);

  void showToolbarTitle();
}

/*
 * Callbacks a notification screen implements: hiding the loader, taking the DataManager, and
 * showing notifications or a response list.
 */
package com.talsazo.hrd.ui.main.menu.notification;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;

public interface NotificationView extends MvpView {

  void hideNotificationLoading();

  void setDataManager(DataManager dataManager);

  void showNotifications();

  void showList(BaseResponseList responseList);

}

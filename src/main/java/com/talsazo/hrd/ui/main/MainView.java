/*
 * Contract for showing the profile and the notification count, each delivered as its own response
 * model.
 */
package com.talsazo.hrd.ui.main;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.success.account.Profile;
import com.talsazo.hrd.data.model.response.success.notification.NotificationCount;

public interface MainView extends MvpView {

  void showProfile(Profile data);

  void showNotificationCount(NotificationCount data);

}

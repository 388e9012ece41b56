/*
 * Callbacks for a progress-log screen: hide its loading indicator, accept the DataManager, and
 * render one ProgressLog.
 */
package com.talsazo.hrd.ui.main.progresslog;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.progresslog.ProgressLog;

public interface ProgressLogView extends MvpView {

  void hideProgressLogLoading();

  void setDataManager(DataManager dataManager);

  void showProgressLog(ProgressLog progressLog);
}

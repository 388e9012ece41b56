/*
 * Contract for the new material doc screen: show loading, take a DataManager, and render an
 * ObviLin material alongside an InputStream.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin;

import java.io.InputStream;

public interface NewMaterialDocView extends MvpView {

  void showLoading();

  void setDataManager(DataManager dataManager);

  void showMaterial(ObviLin obviLin, InputStream inputStream);

  /** Called once the view is set up (presenter.notifyViewReady). */
  void onViewReady();
}

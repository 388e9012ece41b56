package com.talsazo.hrd.ui.main.qrcode;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.classes.CheckIn;

import java.util.List;

public interface QRCodeView extends MvpView {

  void showCheckInLoading();

  void hideCheckInLoading();

  void setDataManager(DataManager dataManager);

  void showError();

  /**
   * type and message arrive as single strings beside the whole list, not one per item.
   */
  void showCheckIns(List<CheckIn.CheckInList> checkInList, String type, String message);

  void showCode(String code);

  void showEmpty();

}

/*
 * Contract the identification photo screen implements for its presenter: show or hide progress,
 * show management data, and report one of three checkpoint outcomes with its status.
 */
package com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint;
import com.talsazo.hrd.data.model.response.success.identification.IdentificationManagement;
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus;

public interface IdentificationPhotoView extends MvpView {

  void showProgress();

  void showManagement(IdentificationManagement identificationManagement);

  void showCheckpointPassed(Checkpoint checkpoint, IdentifyStatus identifyStatus);

  void showCheckpointFailed(Checkpoint checkpoint, IdentifyStatus identifyStatus);

  void showCheckpointPending(Checkpoint checkpoint, IdentifyStatus identifyStatus);

  void hideProgress();

  /**
   * Both defaults do nothing, so implementers override them only to react to a missing checkpoint
   * or an error code.
   */
  default void showNoCheckpoint() {}

  default void showResponseError(int code) {}
}

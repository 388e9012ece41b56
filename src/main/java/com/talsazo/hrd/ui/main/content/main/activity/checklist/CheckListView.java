/*
 * The contract a checklist detail screen implements. It covers showing the checklist and its QR
 * code, loading, download and upload progress, error and retry states, and setting up its toolbar,
 * bottom bar and progress dialog. DefaultImpls lets callers omit the attachment when reporting an
 * upload success.
 */
package com.talsazo.hrd.ui.main.content.main.activity.checklist;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseAttachment;
import com.talsazo.hrd.data.model.response.base.BaseQrCode;
import com.talsazo.hrd.data.model.response.success.activity.CheckList;

public interface CheckListView extends MvpView {
  void attachDataManager(DataManager dataManager);

  void showCheckList(CheckList data);

  void showLoading();

  void hideLoading();

  void updateProgress(int progress);

  void showQrCode(BaseQrCode data);

  void showDownloadProgress();

  void showError();

  void showRetry();

  void setUploadSuccess(BaseAttachment attachment);

  void finishView();

  void setupBottomBar();

  void initToolbar();

  void initProgressDialog();

  /**
   * Static helper that supplies the default argument for setUploadSuccess when a caller leaves it
   * out.
   */
  final class DefaultImpls {
    // Applies the default argument (null attachment) when bit 0 of the mask is set.
    public static void setUploadSuccess$default(CheckListView receiver, BaseAttachment attachment, int mask, Object object) {
        // A non-null last argument marks a super call, which cannot be routed here, so the method
        // throws before any argument is applied.
        if (object != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setUploadSuccess");
        }
        // For example, a mask of 1 replaces any passed attachment with null, while a mask of 0
        // forwards the attachment unchanged.
        if ((mask & 1) != 0) {
            attachment = null;
        }
        receiver.setUploadSuccess(attachment);
    }
  }
}
